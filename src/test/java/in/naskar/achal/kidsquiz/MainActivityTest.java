/*
 * Launches the app's launcher activity under Robolectric and checks the category list and quiz
 * setup views filled from the database. The tests cover a category tap, replacing a version-1
 * database, empty data, the difficulty refill on a category change, starting the exam and the
 * highscore kept from returned results.
 */
package in.naskar.achal.kidsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.quiz.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetDatabase() {
        // Clears the shared DatabaseHelper so a later test does not reuse this test's helper.
        DatabaseHelper.instance = null;
    }

    /** Starts the manifest's launcher activity, as the README's start command does. */
    private Activity launch() throws Exception {
        // The class comes from the manifest's launcher intent rather than a fixed name, so the
        // test follows whichever activity the manifest marks as launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs work posted to the main looper during startup so lists and spinners are filled
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Joins each spinner entry's toString with a trailing ';', e.g. "Easy;Hard;" for two patterns.
     */
    private static String items(Spinner spinner) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            text.append(spinner.getItemAtPosition(i)).append(';');
        }
        return text.toString();
    }

    @Test
    public void startShowsCategoriesSetupAndTitle() throws Exception {
        Activity activity = launch();
        assertEquals("Kids Quiz", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Animals", list.getAdapter().getItem(0));
        assertEquals("Animals;Numbers;Colours;", items(activity.findViewById(R.id.spinner_category)));
        assertEquals("Easy;Hard;", items(activity.findViewById(R.id.spinner_difficulty)));
        // Question counts offered for the exam; the first, "10", is the default passed on start.
        assertEquals("10;20;30;40;50;", items(activity.findViewById(R.id.spinner_no_questions)));
        // No saved highscore yet, so the label shows 0.
        assertEquals("Highscore: 0", ((TextView) activity.findViewById(R.id.text_view_highscore)).getText().toString());
    }

    @Test
    public void startReplacesVersion1DatabaseWithAssetCopy() throws Exception {
        // Writes a version-1 database holding only an empty quiz_categories table at the path of
        // kidsquiz.db, before the first launch.
        File file = app.getDatabasePath("kidsquiz.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE quiz_categories (category TEXT)");
        old.setVersion(1);
        old.close();
        Activity activity = launch();
        // Launch must replace it: the same three categories appear as on a fresh start.
        assertEquals("Animals;Numbers;Colours;", items(activity.findViewById(R.id.spinner_category)));
        assertEquals(3, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void tappingCategoryStoresItAndOpensCourse() throws Exception {
        Activity activity = launch();
        ListView list = activity.findViewById(R.id.list);
        // Row 1 is "Numbers"; the tap stores it under the key QuizActivity later reads.
        shadowOf(list).performItemClick(1);
        assertEquals("Numbers", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("org.example.gitabengali._ID", null));
        assertEquals(Course.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyQuestionsShowNoDataToast() throws Exception {
        // With no questions at all the setup shows a toast and the list gets no adapter.
        DatabaseHelper.getInstance(app).getWritableDatabase().execSQL("DELETE FROM quiz_questions");
        Activity activity = launch();
        assertEquals("No Data to show", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void selectingCategoryRefillsDifficulties() throws Exception {
        // Leaves Numbers with only Easy questions, so a change of category must shrink the
        // difficulty list.
        DatabaseHelper.getInstance(app).getWritableDatabase().execSQL(
                "DELETE FROM quiz_questions WHERE category = 'Numbers' AND pattern = 'Hard'");
        Activity activity = launch();
        Spinner difficulty = activity.findViewById(R.id.spinner_difficulty);
        assertEquals("Easy;Hard;", items(difficulty));
        ((Spinner) activity.findViewById(R.id.spinner_category)).setSelection(1);
        // Spinner selection callbacks are posted, so the looper is drained before the spinner is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Easy;", items(difficulty));
    }

    @Test
    public void startRunsExamOnChosenQuestions() throws Exception {
        Activity activity = launch();
        ((Spinner) activity.findViewById(R.id.spinner_difficulty)).setSelection(1);
        activity.findViewById(R.id.button_start_quiz).performClick();
        // The exam is started for a result, so it is read from the for-result record.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QuizActivityExam.class.getName(), started.getComponent().getClassName());
        assertEquals("10", started.getStringExtra("noOfQuestions"));
        assertEquals("Animals", started.getStringExtra("extraCategoryName"));
        assertEquals("Hard", started.getStringExtra("extraDifficulty"));

        // Builds the exam from the very intent the setup sent.
        QuizActivityExam exam = Robolectric.buildActivity(QuizActivityExam.class, started).setup().get();
        TextView question = exam.findViewById(R.id.text_view_question);
        assertEquals("Which animal is a mammal?", question.getText().toString());
        // Only two Animals/Hard rows exist, so LIMIT 10 still yields two questions.
        assertEquals("Question 1/2", ((TextView) exam.findViewById(R.id.text_view_question_count)).getText().toString());
        // After the full 30 s the exam timer has moved on to the second question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("How many legs does a spider have?", question.getText().toString());

        // A limit of "1" cuts the query to a single row.
        started.putExtra("noOfQuestions", "1");
        exam = Robolectric.buildActivity(QuizActivityExam.class, started).setup().get();
        assertEquals(1, exam.questions.getCount());
    }

    @Test
    public void startWithoutDifficultyOpensNoExam() throws Exception {
        DatabaseHelper.getInstance(app).getWritableDatabase().execSQL(
                "INSERT INTO quiz_categories (category) VALUES (?)", new Object[]{"Birds"});
        Activity activity = launch();
        ((Spinner) activity.findViewById(R.id.spinner_category)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_start_quiz).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("No Data to show", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyHigherScoreUpdatesHighscore() throws Exception {
        Activity activity = launch();
        // Starts with the spinners' defaults and takes the for-result intent so results can be
        // sent back to it.
        activity.findViewById(R.id.button_start_quiz).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        TextView label = activity.findViewById(R.id.text_view_highscore);

        // 5 beats the stored 0 and is saved.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("extraScore", 5));
        assertEquals("Highscore: 5", label.getText().toString());
        // 3 is lower, and the cancelled result is ignored even with 9, so 5 stays.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("extraScore", 3));
        shadow.receiveResult(started, Activity.RESULT_CANCELED, new Intent().putExtra("extraScore", 9));
        assertEquals("Highscore: 5", label.getText().toString());
        // The highscore persists in the "sharedPrefs" file under "keyHighscore".
        assertEquals(5, app.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("keyHighscore", 0));
    }
}
