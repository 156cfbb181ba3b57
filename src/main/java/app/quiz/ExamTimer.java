/*
 * Counts down an exam's time: on each tick it copies the remaining milliseconds into the
 * QuizActivityExam and refreshes its display. At the end it sets the time to zero before calling
 * the static finish handler.
 */
package app.quiz;

import android.os.CountDownTimer;

import in.naskar.achal.kidsquiz.QuizActivityExam;

public class ExamTimer extends CountDownTimer {
    public final QuizActivityExam exam;

    public ExamTimer(QuizActivityExam exam, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.exam = exam;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        exam.timeLeftInMillis = millisUntilFinished;
        exam.updateCountDownText();
    }

    @Override
    public void onFinish() {
        exam.timeLeftInMillis = 0;
        exam.updateCountDownText();
        QuizActivityExam.onTimerFinished(exam);
    }
}
