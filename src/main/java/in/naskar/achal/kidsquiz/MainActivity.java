package in.naskar.achal.kidsquiz;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Launcher: the quiz setup above the category list (QuizSetupFragment and MainFragment).
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
