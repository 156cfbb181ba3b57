/*
 * Builds one LessonFragment page per row of the yoga table, giving each page that row's heading
 * and subject. getCount counts subject rows through the shared DatabaseHelper. getItem first
 * checks the database file with a separate helper, then reads all headings and all subjects and
 * takes the entries at the page position.
 */
package app.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class LessonPagerAdapter extends FragmentPagerAdapter {

    public Context context;


    public LessonPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }
    @SuppressLint("Range")
    @Override
    public int getCount() {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).getString("org.example.gitabengali._ID", "");
            DatabaseHelper myDb = DatabaseHelper.getInstance(context);
            // Going through getWritableDatabase lets any pending asset copy in the helper run
            // before the query.
            SQLiteDatabase sql = myDb.getWritableDatabase();

            ArrayList<String> arrayList = new ArrayList<String>();
            Cursor cursor = sql.rawQuery("SELECT subject FROM yoga", new String[]{});

            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(cursor.getColumnIndex("subject")));
            }
            int arraySize = arrayList.size();
            cursor.close();

            // The page count equals the number of yoga rows; zero rows give an empty pager.
            return arraySize;


        } finally {
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles count from one: position 0 gets the fixed prefix followed by 1.
        return "\u0985\u09a7\u09cd\u09af\u09be\u09df " + (position + 1);
    }

    @SuppressLint("Range")
    @Override
    public Fragment getItem(int position) {
        PreferenceManager.getDefaultSharedPreferences(context).getString("org.example.gitabengali._ID", "");

        ArrayList<String> arrayList1 = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();

        // As in CategoryListFragment, a separate helper copies the asset if it is missing, checks
        // that it opens read-only, then closes.
        DatabaseHelper myDb = new DatabaseHelper(context);

        try {
            myDb.ensureDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");

        }

        try {
            myDb.openDatabase();
        }catch(SQLException sqle){
            throw sqle;

        }
        myDb.close();


        try {
            DatabaseHelper db = DatabaseHelper.getInstance(context);

            // Headings and subjects come from two queries without ORDER BY, and pages pair them by
            // index. The pairing therefore relies on both queries returning rows in the same
            // order.
            Cursor cursor = db.getWritableDatabase().rawQuery("SELECT heading FROM yoga", new String[]{});
            // An empty table shows a toast and leaves the list empty, so the get call below
            // throws.
            if (cursor.getCount() == 0) {
                Toast.makeText(context, "No Data to show", Toast.LENGTH_LONG).show();
            } else {
                while (cursor.moveToNext()) {
                    arrayList1.add(cursor.getString(cursor.getColumnIndex("heading")));
                }
                cursor.close();
            }
        } finally {
        }

        try {
            DatabaseHelper db = DatabaseHelper.getInstance(context);

            Cursor cursor = db.getWritableDatabase().rawQuery("SELECT subject FROM yoga", new String[]{});
            if (cursor.getCount() == 0) {
                Toast.makeText(context, "No Data to show", Toast.LENGTH_LONG).show();
            } else {
                while (cursor.moveToNext()) {
                    arrayList2.add(cursor.getString(cursor.getColumnIndex("subject")));
                }
                cursor.close();
            }
        } finally {
        }

        Fragment fragment = new LessonFragment();
        Bundle args = new Bundle();
        // position must be below the row count that getCount reported. With 5 rows, positions 0 to
        // 4 map to rows 1 to 5.
        args.putString("object1", arrayList1.get(position));
        args.putString("object2", arrayList2.get(position));


        fragment.setArguments(args);
        return fragment;

    }
}
