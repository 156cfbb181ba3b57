/*
 * Hosts the lesson pages in a ViewPager backed by LessonPagerAdapter and starts QuizActivity from
 * the quiz button.
 */
package in.naskar.achal.kidsquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.quiz.LessonPagerAdapter;

/**
 * The lessons, one page per yoga row, and a button that starts the practice quiz.
 */
public class Course extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course);
        ViewPager pager = findViewById(R.id.pager);
        // The adapter gets the support fragment manager, which owns the page fragments.
        pager.setAdapter(new LessonPagerAdapter(getSupportFragmentManager(), this));
        findViewById(R.id.button_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras: QuizActivity reads its category from default
                // shared preferences, so a category must already be stored there.
                startActivity(new Intent(Course.this, QuizActivity.class));
            }
        });
    }
}
