/*
 * Sets up a quiz from three spinners: a category, one of that category's patterns, and a question
 * count. It then starts QuizActivityExam for a result. Categories come from quiz_categories, and
 * each category selection re-queries quiz_questions and replaces the difficulty spinner's adapter.
 * The best score returned by finished exams is kept in the sharedPrefs file and shown in
 * highscoreView.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import in.naskar.achal.kidsquiz.QuizActivityExam;
import in.naskar.achal.kidsquiz.R;

import java.util.ArrayList;
import java.util.List;

public class QuizSetupFragment extends Fragment {

    public TextView highscoreView;

    public Spinner categorySpinner;
    public Spinner difficultySpinner;
    public Spinner questionCountSpinner;


    /**
     * Loaded from keyHighscore in onViewCreated and raised only by onActivityResult.
     */
    public int highScore;

    public QuizSetupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.first_frag, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1, the code the start button uses, are handled, and only
        // with RESULT_OK. A cancelled exam leaves the high score alone.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extraScore reads as 0.
                int score = data.getIntExtra("extraScore", 0);
                // Only a strictly higher score is saved. With 7 stored, a result of 9 updates the
                // view and writes 9; a result of 7 or less changes nothing.
                if (score > highScore) {
                    highScore = score;
                    highscoreView.setText("Highscore: " + highScore);
                    SharedPreferences prefs = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("keyHighscore", highScore);
                    editor.apply();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        highscoreView = view.findViewById(R.id.text_view_highscore);

        categorySpinner = view.findViewById(R.id.spinner_category);
        difficultySpinner = view.findViewById(R.id.spinner_difficulty);
        questionCountSpinner = view.findViewById(R.id.spinner_no_questions);

        // The listener is attached before the category adapter is set, so the spinner's first
        // selection also fills the difficulty spinner.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // The selected item's string form becomes the category parameter of the query.
                String strName2 = categorySpinner.getSelectedItem().toString();
                DatabaseHelper db2 = DatabaseHelper.getInstance(getContext());
                List<PatternItem> patternlist;
                patternlist = new ArrayList<>();
                // Storing the connection in db2.database lets the helper's close method close it.
                // GROUP BY gives one entry per distinct pattern of the category.
                Cursor cursor = (db2.database = db2.getReadableDatabase()).rawQuery(
                        "SELECT pattern FROM quiz_questions WHERE category = ? GROUP BY pattern ORDER BY _id",
                        new String[]{strName2});
                // A category with no questions yields an empty list, which leaves the difficulty
                // spinner with no selection.
                if (cursor.moveToFirst()) {
                    do {
                        PatternItem item = new PatternItem();
                        item.pattern = cursor.getString(cursor.getColumnIndex("pattern"));
                        patternlist.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                ArrayAdapter<PatternItem> dataAdapter2 = new PatternAdapter(QuizSetupFragment.this, getContext(),
                        android.R.layout.simple_spinner_item, patternlist);
                dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Each category selection replaces the adapter, so the difficulty choice resets to
                // the first pattern of the new category.
                difficultySpinner.setAdapter(dataAdapter2);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        DatabaseHelper db = DatabaseHelper.getInstance(getContext());
        List<CategoryItem> categories;
        categories = new ArrayList<>();
        // Names come from quiz_categories, while patterns come from quiz_questions. A listed
        // category with no questions is caught by the null check in the start button.
        Cursor categoryCursor = (db.database = db.getReadableDatabase())
                .rawQuery("SELECT category FROM quiz_categories", null);
        if (categoryCursor.moveToFirst()) {
            do {
                CategoryItem category = new CategoryItem();
                category.codeLesson = categoryCursor.getString(categoryCursor.getColumnIndex("category"));
                categories.add(category);
            } while (categoryCursor.moveToNext());
        }
        categoryCursor.close();
        ArrayAdapter<CategoryItem> dataAdapter = new CategoryAdapter(QuizSetupFragment.this, getContext(),
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(dataAdapter);

        SharedPreferences prefs = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Defaults to 0 when no score has been saved.
        highScore = prefs.getInt("keyHighscore", 0);
        highscoreView.setText("Highscore: " + highScore);

        // The counts are passed unchanged as a String extra; choosing the second gives "20".
        String[] items = {"10", "20", "30", "40", "50"};
        ArrayAdapter<String> dataAdapter3 = new QuestionCountAdapter(QuizSetupFragment.this, getContext(),
                android.R.layout.simple_spinner_item, items);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionCountSpinner.setAdapter(dataAdapter3);


        Button buttonStartQuiz = view.findViewById(R.id.button_start_quiz);
        buttonStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category extra is the selected CategoryItem's codeLesson. This may differ
                // from the string form that the pattern query used.
                String Category = ((CategoryItem) categorySpinner.getSelectedItem()).codeLesson;
                // A category with no questions leaves the difficulty spinner empty: no exam starts.
                if (difficultySpinner.getSelectedItem() == null) {
                    Toast.makeText(getActivity(), "No Data to show", Toast.LENGTH_LONG).show();
                    return;
                }
                String Difficulty = difficultySpinner.getSelectedItem().toString();
                String No = questionCountSpinner.getSelectedItem().toString();

                Intent intent = new Intent(getActivity(), QuizActivityExam.class);
                intent.putExtra("noOfQuestions", No);
                intent.putExtra("extraCategoryName", Category);
                intent.putExtra("extraDifficulty", Difficulty);

                // Launches the exam for a result with request code 1 through the host's result registry
                startActivityForResult(intent, 1);
            }
        });
    }


}
