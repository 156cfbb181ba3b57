/*
 * Counts down a quiz's time: on each tick it writes the remaining milliseconds into the
 * QuizActivity and refreshes its countdown text. When time runs out, it sets the time to zero,
 * refreshes the text and calls the activity's static finish handler.
 */
package app.quiz;

import android.os.CountDownTimer;

import in.naskar.achal.kidsquiz.QuizActivity;

public class QuizTimer extends CountDownTimer {
        public final QuizActivity activity;

        public QuizTimer(QuizActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activity.timeLeftInMillis = millisUntilFinished;
            activity.updateCountDownText();
        }

        @Override
        public void onFinish() {
            activity.timeLeftInMillis = 0;
            activity.updateCountDownText();
            QuizActivity.onTimerFinished(activity);
        }
    }
