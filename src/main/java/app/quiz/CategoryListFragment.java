/*
 * Lists the distinct quiz categories in a ListView and opens the Course screen for the one tapped.
 * When the view is created, it enlarges the cursor window and checks that the bundled database
 * file opens. It then reads one row per category through the shared DatabaseHelper. Finally it
 * attaches a click handler that stores the chosen category in default shared preferences before
 * starting Course.
 */
package app.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import in.naskar.achal.kidsquiz.Course;
import in.naskar.achal.kidsquiz.R;

import java.io.IOException;
import java.util.ArrayList;

public class CategoryListFragment extends Fragment {


    public CategoryListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.nav_list_layout, container, false);
    }

    @Override
    @SuppressLint("Range")
    public void onViewCreated(View view, Bundle savedInstanceState) {

        try {
            // Raises the private static cursor window size through reflection, to 100 * 1024 *
            // 1024 = 104857600 bytes. Any failure is printed and the default size stays.
            java.lang.reflect.Field field = android.database.CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024); //the 100MB is the new size
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> arrayList = new ArrayList<String>();
        ListView lv = view.findViewById(R.id.list);
        DatabaseHelper myDb = new DatabaseHelper(getContext());

        try {
            // A separate helper checks the file: its constructor copies the asset when no file
            // exists, and ensureDatabase copies again if a read-only open fails. An IOException
            // becomes an Error.
            myDb.ensureDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");

        }

        try {
            // Opening read-only and closing right away only proves the file opens. An SQLException
            // from this check propagates unchanged.
            myDb.openDatabase();
        }catch(SQLException sqle){
            throw sqle;

        }
        myDb.close();
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(getContext());
            Cursor cursor = db.getReadableDatabase().rawQuery(
                    "SELECT category FROM quiz_questions GROUP BY category ORDER BY _id", new String[]{});
            // With no rows, a toast is shown and the list gets no adapter, so nothing can be
            // tapped.
            if (cursor.getCount() == 0) {
                Toast.makeText(getActivity(), "No Data to show", Toast.LENGTH_LONG).show();
            } else {

                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(cursor.getColumnIndex("category")));
                }
                lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arrayList));
                cursor.close();
            }
        } finally {
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                String result = (String)parent.getItemAtPosition(position);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores the tapped category name under the shared _ID key, which
                // LessonPagerAdapter also reads.
                editor.putString("org.example.gitabengali._ID", result);
                editor.apply();
                view.setSelected(true);
                Intent in = new Intent(getActivity(),Course.class);
                // ArrayAdapter ids equal positions, so tapping the first row sends "0" as this
                // extra.
                in.putExtra("org.example.gitabengali._ID", String.valueOf(id));
                startActivity(in);


            }
        });

        getActivity().setTitle(getString(R.string.app_name));
    }


}
