/*
 * Drives Course under Robolectric against the bundled database: it checks the page count, the
 * first page's title and texts, and that the quiz button launches QuizActivity.
 */
package in.naskar.achal.kidsquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.quiz.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @After
    public void resetDatabase() {
        // Dropping the DatabaseHelper singleton makes the next test build a new helper instead of
        // reusing one bound to this test's application.
        DatabaseHelper.instance = null;
    }

    @Test
    public void showsOneLessonPageEachAndStartsQuiz() {
        Course course = Robolectric.buildActivity(Course.class).setup().get();
        ViewPager pager = course.findViewById(R.id.pager);
        // One page per yoga row, three in the bundled data.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("\u0985\u09a7\u09cd\u09af\u09be\u09df 1", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Animals", ((TextView) course.findViewById(R.id.text_view_heading)).getText().toString());
        assertEquals("Animals live on land, in water and in the air. A cow gives us milk and an elephant has a long trunk.",
                ((TextView) course.findViewById(R.id.text_view_subject)).getText().toString());

        course.findViewById(R.id.button_quiz).performClick();
        // The shadow records started intents instead of launching them, so the next one is read
        // back here.
        assertEquals(QuizActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }
}
