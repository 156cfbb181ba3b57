/*
 * Shows one lesson page: it inflates lesson_fragment and fills its heading and subject TextViews
 * from the "object1" and "object2" strings in the fragment's arguments.
 */
package app.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.naskar.achal.kidsquiz.R;

/**
 * One lesson page: the heading ("object1") and the subject ("object2") of a yoga row.
 */
public class LessonFragment extends Fragment {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lesson_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.text_view_heading)).setText(getArguments().getString("object1"));
        ((TextView) view.findViewById(R.id.text_view_subject)).setText(getArguments().getString("object2"));
    }
}
