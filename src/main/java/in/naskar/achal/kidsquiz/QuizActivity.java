/*
 * Runs a timed multiple-choice quiz over a cursor of quiz_questions rows. onCreate wires the three
 * option buttons and opens the cursor through queryQuestions, then showNextQuestion advances the
 * cursor, fills the views and restarts the per-question timer. Every option click and every timer
 * expiry calls showNextQuestion again, so score, answerNr, questions and timer are shared by those
 * paths. Subclasses change the rows asked and the timer used by overriding queryQuestions and
 * startTimer.
 */
package in.naskar.achal.kidsquiz;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import app.quiz.DatabaseHelper;
import app.quiz.QuizTimer;

/**
 * Practice quiz on the category stored under "org.example.gitabengali._ID". Each question has
 * COUNTDOWN_IN_MILLIS to answer; a right option scores 1. After the last question the activity
 * finishes with RESULT_OK and the score in "extraScore".
 */
public class QuizActivity extends Activity {
    /**
     * 30 seconds per question, so the countdown first reads "00:30".
     */
    public static final long COUNTDOWN_IN_MILLIS = 30000;

    public long timeLeftInMillis;
    public int score;
    /**
     * 1-based number of the right option for the current row, matched against the button's 1-based
     * position.
     */
    public int answerNr;
    public Cursor questions;
    public CountDownTimer timer;

    public TextView questionView;
    public TextView questionCountView;
    public TextView scoreView;
    public TextView countDownView;
    public Button[] optionButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity);
        questionView = findViewById(R.id.text_view_question);
        questionCountView = findViewById(R.id.text_view_question_count);
        scoreView = findViewById(R.id.text_view_score);
        countDownView = findViewById(R.id.text_view_countdown);
        optionButtons = new Button[]{findViewById(R.id.option1), findViewById(R.id.option2), findViewById(R.id.option3)};
        for (int i = 0; i < optionButtons.length; i++) {
            // Button i stands for option i + 1, so option1 counts as 1, like answer_nr.
            final int option = i + 1;
            optionButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (option == answerNr) {
                        score++;
                    }
                    showNextQuestion();
                }
            });
        }
        // A new cursor sits before its first row, so the first moveToNext lands on row 0.
        questions = queryQuestions(DatabaseHelper.getInstance(this).getReadableDatabase());
        showNextQuestion();
    }

    /**
     * With no stored category the empty default matches only rows whose category is empty.
     */
    public Cursor queryQuestions(SQLiteDatabase db) {
        String category = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("org.example.gitabengali._ID", "");
        return db.rawQuery("SELECT * FROM quiz_questions WHERE category = ? ORDER BY _id", new String[]{category});
    }

    public CountDownTimer startTimer() {
        return new QuizTimer(this, COUNTDOWN_IN_MILLIS, 1000).start();
    }

    public void showNextQuestion() {
        // Cancelling first keeps the previous question's timer from firing later and skipping the
        // new question.
        if (timer != null) {
            timer.cancel();
        }
        // Past the last row, or at once on an empty result, the activity ends with the score so
        // far, which is 0 for an empty result.
        if (!questions.moveToNext()) {
            setResult(RESULT_OK, new Intent().putExtra("extraScore", score));
            finish();
            return;
        }
        questionView.setText(questions.getString(questions.getColumnIndexOrThrow("question")));
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setText(questions.getString(questions.getColumnIndexOrThrow("option" + (i + 1))));
        }
        answerNr = questions.getInt(questions.getColumnIndexOrThrow("answer_nr"));
        // getPosition is 0-based: the second of four rows shows "Question 2/4".
        questionCountView.setText("Question " + (questions.getPosition() + 1) + "/" + questions.getCount());
        scoreView.setText("Score: " + score);
        timeLeftInMillis = COUNTDOWN_IN_MILLIS;
        updateCountDownText();
        timer = startTimer();
    }

    public void updateCountDownText() {
        // For example, 75000 ms gives 75 s, shown as "01:15".
        int seconds = (int) (timeLeftInMillis / 1000);
        countDownView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /** Time is up: the question counts as missed and the quiz moves on. */
    public static void onTimerFinished(QuizActivity activity) {
        activity.showNextQuestion();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick or finish runs after the views are gone, then closes the
        // cursor.
        if (timer != null) {
            timer.cancel();
        }
        questions.close();
        super.onDestroy();
    }
}
