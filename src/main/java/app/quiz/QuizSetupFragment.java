package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentActivity$b;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistry$a;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.naskar.achal.kidsquiz.QuizActivityExam;
import in.naskar.achal.kidsquiz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Setup screen: the user picks a category, then a difficulty pattern from that category, then a
 * question count, and starts the exam. The best returned score is kept in shared preferences.
 */
public class QuizSetupFragment extends Fragment {

    public TextView highscoreView;

    public Spinner categorySpinner;
    public Spinner difficultySpinner;
    public Spinner questionCountSpinner;


    /**
     * This is the best score so far. It is loaded from "keyHighscore" when the view is created and
     * is replaced only by a strictly higher returned score.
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
        // Request code 1 is the code the start button launches the exam with. Any other code is
        // ignored, and so is any result other than RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // If the result has no "extraScore", the score counts as 0. A 0 cannot beat a
                // stored score of 0 or more.
                int score = data.getIntExtra("extraScore", 0);
                // An equal score leaves both the label and the stored value untouched.
                if (score > highScore) {
                    highScore = score;
                    highscoreView.setText("Highscore: " + highScore);
                    SharedPreferences prefs = j().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("keyHighscore", highScore);
                    // apply() writes in the background. The field and the label already show the
                    // new score.
                    editor.apply();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        highscoreView = (TextView) view.findViewById(R.id.text_view_highscore);

        categorySpinner = view.findViewById(R.id.spinner_category);
        difficultySpinner = view.findViewById(R.id.spinner_difficulty);
        questionCountSpinner = view.findViewById(R.id.spinner_no_questions);

        // Every category selection rebuilds the difficulty list. This includes the initial
        // selection the spinner makes once its adapter is set.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // The query parameter is the selected item's toString(), so it must equal the
                // category text stored in quiz_questions.
                String strName2 = categorySpinner.getSelectedItem().toString();
                DatabaseHelper db2 = DatabaseHelper.getInstance(j());
                List<PatternItem> patternlist;
                patternlist = new ArrayList<>();
                // GROUP BY returns one row per distinct pattern. A category with no questions
                // gives an empty list and an empty difficulty spinner.
                Cursor cursor = (db2.database = db2.getReadableDatabase()).rawQuery(
                        "SELECT pattern FROM quiz_questions WHERE category = ? GROUP BY pattern ORDER BY _id",
                        new String[]{strName2});
                if (cursor.moveToFirst()) {
                    do {
                        PatternItem item = new PatternItem();
                        item.pattern = cursor.getString(cursor.getColumnIndex("pattern"));
                        patternlist.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                ArrayAdapter<PatternItem> dataAdapter2 = new PatternAdapter(QuizSetupFragment.this, j(),
                        android.R.layout.simple_spinner_item, patternlist);
                dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                difficultySpinner.setAdapter(dataAdapter2);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        DatabaseHelper db = DatabaseHelper.getInstance(j());
        List<CategoryItem> categories;
        categories = new ArrayList<>();
        // The category names come from quiz_categories, but the patterns come from quiz_questions.
        // A category listed here may therefore have no patterns.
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
        ArrayAdapter<CategoryItem> dataAdapter = new CategoryAdapter(QuizSetupFragment.this, j(),
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(dataAdapter);

        SharedPreferences prefs = j().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        highScore = prefs.getInt("keyHighscore", 0);
        highscoreView.setText("Highscore: " + highScore);

        // The counts stay strings and reach the exam as a string extra. For example, "20" is sent,
        // not the number 20.
        String[] items = {"10", "20", "30", "40", "50"};
        ArrayAdapter<String> dataAdapter3 = new QuestionCountAdapter(QuizSetupFragment.this, j(),
                android.R.layout.simple_spinner_item, items);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionCountSpinner.setAdapter(dataAdapter3);


        Button buttonStartQuiz = (Button) view.findViewById(R.id.button_start_quiz);
        buttonStartQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is read from codeLesson. Difficulty and count are read through
                // toString(). All three are passed as string extras.
                String Category = ((CategoryItem) categorySpinner.getSelectedItem()).codeLesson;
                String Difficulty = difficultySpinner.getSelectedItem().toString();
                String No = questionCountSpinner.getSelectedItem().toString();

                Intent intent = new Intent(f(), QuizActivityExam.class);
                intent.putExtra("noOfQuestions", No);
                intent.putExtra("extraCategoryName", Category);
                intent.putExtra("extraDifficulty", Difficulty);

                // Launches the exam for a result with request code 1 through the host's result registry
                if (u == null) {
                    throw new IllegalStateException("Fragment " + QuizSetupFragment.this + " not attached to Activity");
                }
                FragmentManager manager = r();
                Bundle options = null;
                // Without this check, the launch fails with IllegalStateException before anything
                // is queued or started.
                if (manager.w == null) {
                    throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
                }
                // This is recorded before launching, so a returning result can be matched to this
                // fragment with request code 1.
                manager.z.addLast(new FragmentManager.LaunchedFragmentInfo(g, 1));
                ActivityResultRegistry$a launcher = (ActivityResultRegistry$a) manager.w;
                launcher.this$0.e.add(launcher.val$a);
                Integer storedRequestCode = launcher.this$0.c.get(launcher.val$a);
                ActivityResultRegistry registry = launcher.this$0;
                int requestCode;
                // A request code already stored for this launcher key takes precedence over the
                // launcher's own code.
                if (storedRequestCode != null) {
                    requestCode = storedRequestCode;
                } else {
                    requestCode = launcher.val$b;
                }
                b.a_2 contract = launcher.val$c;
                ComponentActivity$b activityRegistry = (ComponentActivity$b) registry;
                ComponentActivity activity = activityRegistry.this$0;
                b.a_2.a_3 synchronousResult = contract.b(activity, intent);
                // A result known without starting anything is posted to a later main-loop turn
                // instead of being delivered inside the click handler.
                if (synchronousResult != null) {
                    new Handler(Looper.getMainLooper()).post(
                            new androidx.activity.d_2(activityRegistry, requestCode, synchronousResult));
                } else {
                    Intent launchIntent = contract.a(activity, intent);
                    // Extras that have no class loader get the activity's loader, so custom
                    // Parcelables inside them can be read.
                    if (launchIntent.getExtras() != null && launchIntent.getExtras().getClassLoader() == null) {
                        launchIntent.setExtrasClassLoader(activity.getClassLoader());
                    }
                    // The options bundle is carried as an extra only to get it here. It is removed
                    // so the started activity never sees it.
                    if (launchIntent.hasExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")) {
                        options = launchIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        launchIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    }
                    if ("androidx.activity.result.contract.action.REQUEST_PERMISSIONS".equals(launchIntent.getAction())) {
                        String[] permissions = launchIntent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                        // A missing permission array is treated as empty. A single null or empty
                        // entry rejects the whole request.
                        if (permissions == null) {
                            permissions = new String[0];
                        }
                        int compatState = w.c_2.b;
                        for (int i = 0; i < permissions.length; i++) {
                            if (TextUtils.isEmpty(permissions[i])) {
                                throw new IllegalArgumentException("Permission request for permissions "
                                        + Arrays.toString(permissions) + " must not contain null or empty values");
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (activity instanceof w.c_2.b_2) {
                                ((w.c_2.b_2) activity).b(requestCode);
                            }
                            activity.requestPermissions(permissions, requestCode);
                        } else if (activity instanceof w.c_2.a_2) {
                            new Handler(Looper.getMainLooper()).post(new w.a_2(permissions, activity, requestCode));
                        }
                    } else if ("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST".equals(launchIntent.getAction())) {
                        IntentSenderRequest request = (IntentSenderRequest) launchIntent
                                .getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST");
                        try {
                            IntentSender sender = request.b;
                            Intent fillInIntent = request.c;
                            int flagsMask = request.d;
                            int flagsValues = request.e;
                            int compatState = w.c_2.b;
                            activity.startIntentSenderForResult(sender, requestCode, fillInIntent, flagsMask,
                                    flagsValues, 0, options);
                        } catch (IntentSender.SendIntentException e) {
                            new Handler(Looper.getMainLooper()).post(
                                    new androidx.activity.e_2(activityRegistry, requestCode, e));
                        }
                    } else {
                        int compatState = w.c_2.b;
                        // This is the ordinary path: a plain activity start using the resolved
                        // request code and any extracted options.
                        activity.startActivityForResult(launchIntent, requestCode, options);
                    }
                }
            }
        });
    }


}
