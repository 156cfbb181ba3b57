/*
 * Shows a container layout and, each time its view is created, puts a new CategoryListFragment
 * into the fragment12 container in place of any fragment there. It also sets the activity title to
 * the app name.
 */
package app.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.naskar.achal.kidsquiz.R;

public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.nav_lis_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment12, new CategoryListFragment());
        // commit schedules the replacement rather than running it at once.
        transaction.commit();

        getActivity().setTitle(getString(R.string.app_name));

    }


}
