/*
 * Plays the practice quiz on the Animals category: two clicks score one right and one wrong, the
 * timer runs out on the third question, and the last right answer ends the activity with the
 * score.
 */
package in.naskar.achal.kidsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.quiz.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    @After
    public void resetDatabase() {
        // Clears the DatabaseHelper singleton between tests.
        DatabaseHelper.instance = null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scoresAnswersMovesOnWhenTimeIsUpAndReturnsScore() {
        // commit writes the category synchronously, before QuizActivity reads it in onCreate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("org.example.gitabengali._ID", "Animals").commit();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertEquals("Which animal says \"moo\"?", text(quiz, R.id.text_view_question));
        // Animals holds four questions in all.
        assertEquals("Question 1/4", text(quiz, R.id.text_view_question_count));

        quiz.findViewById(R.id.option1).performClick(); // right
        quiz.findViewById(R.id.option1).performClick(); // wrong: the answer is option 2
        assertEquals("Score: 1", text(quiz, R.id.text_view_score));
        assertEquals("Question 3/4", text(quiz, R.id.text_view_question_count));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 30000 - 10000 ms left gives 20 s, shown as "00:20".
        assertEquals("00:20", text(quiz, R.id.text_view_countdown));
        // The remaining 20 s expire, so the timer skips question 3 unscored and the score stays 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("Question 4/4", text(quiz, R.id.text_view_question_count));

        quiz.findViewById(R.id.option2).performClick(); // right
        // The right answer makes the score 2 and the cursor has no further row, so the quiz
        // finishes.
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
        assertEquals(2, shadowOf(quiz).getResultIntent().getIntExtra("extraScore", -1));
    }
}
