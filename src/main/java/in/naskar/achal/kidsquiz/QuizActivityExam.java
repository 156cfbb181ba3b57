package in.naskar.achal.kidsquiz;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;

import app.quiz.ExamTimer;

/**
 * The exam started by QuizSetupFragment: QuizActivity's quiz on at most "noOfQuestions" questions
 * of the category "extraCategoryName" and pattern "extraDifficulty", timed by ExamTimer.
 */
public class QuizActivityExam extends QuizActivity {

    @Override
    public Cursor queryQuestions(SQLiteDatabase db) {
        Intent intent = getIntent();
        return db.rawQuery("SELECT * FROM quiz_questions WHERE category = ? AND pattern = ? ORDER BY _id LIMIT ?",
                new String[]{intent.getStringExtra("extraCategoryName"), intent.getStringExtra("extraDifficulty"),
                        intent.getStringExtra("noOfQuestions")});
    }

    @Override
    public CountDownTimer startTimer() {
        return new ExamTimer(this, COUNTDOWN_IN_MILLIS, 1000).start();
    }
}
