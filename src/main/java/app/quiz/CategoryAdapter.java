/*
 * Centres the text of each category row that a spinner shows, both in the closed spinner and in
 * its drop-down list. The inherited ArrayAdapter still binds each CategoryItem's string form to
 * the row.
 */
package app.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<CategoryItem> {
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);
        // The item layout must contain a TextView with id text1, as the platform spinner layouts
        // do. Otherwise tv is null here.
        TextView tv = v.findViewById(android.R.id.text1);
        tv.setGravity(Gravity.CENTER);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = v.findViewById(android.R.id.text1);
        tv.setGravity(Gravity.CENTER);
        return v;
    }

    public CategoryAdapter(QuizSetupFragment quizSetupFragment, Context context, int simpleSpinnerItem, List<CategoryItem> categories) {
        super(context, simpleSpinnerItem, categories);
    }
}
