/*
 * Drives the exam screens under Robolectric against the installed question database. open builds
 * initTesting with a testing type, and exam builds Timetest directly with string extras. The right
 * options are found by looking up each shown question's text with TestData.query. Later assertions
 * compare the totals from Timetest with point sums read from the same tables, and the result
 * screens are built from the intents that TestData.started returns. The last test stores the dark
 * theme first and then checks colours on the class choice, learning and result screens.
 */
package com.zenreno.fuhrerschein_theorie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The exam: class choice, timed exam, result, answer review and the dark theme. */
@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {

    /**
     * The same option views Learning uses; answer digit '1' maps to index 0.
     */
    private static final int[] OPTIONS = {R.id.answer1, R.id.answer2, R.id.answer3};
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * "1" opens the exam class choice and "2" the learning overview.
     */
    private initTesting open(String testingType) {
        Intent intent = new Intent(application, initTesting.class).putExtra("EXTRA_TESTING_TYPE", testingType);
        initTesting activity = Robolectric.buildActivity(initTesting.class, intent).setup().get();
        TestData.idle();
        return activity;
    }

    /**
     * Skips the class choice. All extras are strings because Timetest parses them, and the time is
     * fixed at 15 minutes.
     */
    private Timetest exam(String licence, String questions, String limit) {
        Intent intent = new Intent(application, Timetest.class)
                .putExtra("EXTRA_TEST_CATEGORY", licence)
                .putExtra("EXTRA_TOTAL_QUESTIONS", questions)
                .putExtra("EXTRA_LIMIT_WRONG_ANSWERS", limit)
                .putExtra("EXTRA_TESTING_TIME", "15");
        return Robolectric.buildActivity(Timetest.class, intent).setup().get();
    }

    /**
     * position is a child index of the grid, which here matches the class order because every cell
     * is on screen.
     */
    private static CheckedTextView cell(initTesting activity, int position) {
        GridView grid = activity.findViewById(R.id.gv);
        return grid.getChildAt(position).findViewById(R.id.checkbox_select_category);
    }

    @Test
    public void classChoiceSelectsTheTappedClassAndGoesBack() {
        initTesting choice = open("1");
        GridView grid = choice.findViewById(R.id.gv);
        // This data set offers two exam classes.
        assertEquals(2, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.imageViewList)).getDrawable());
        TextView description = choice.findViewById(R.id.category_description);
        // The first class, whose description lists Pkw, is selected before any tap.
        assertTrue(cell(choice, 0).isChecked());
        assertTrue(description.getText().toString().contains("Es enthält:\nPkw"));

        TestData.tap(choice, "A");
        assertFalse(cell(choice, 0).isChecked());
        assertTrue(cell(choice, 1).isChecked());
        assertTrue(description.getText().toString().contains("Es enthält:\nKrafträder"));
        // The selected cell's fill is the opaque ARGB value 0xFFBBDEFB.
        assertEquals(0xFFBBDEFB, ((GradientDrawable) grid.getChildAt(1).getBackground()).getColor().getDefaultColor());

        // the grid builds its cells again, as after a scroll
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        // After the cells are rebuilt, the selection still follows the tapped class and not the
        // recycled view.
        TestData.idle();
        assertFalse(cell(choice, 0).isChecked());
        assertTrue(cell(choice, 1).isChecked());
        TestData.tap(choice, "Prüfung starten");
        // The started exam gets the class last tapped.
        assertEquals("A", TestData.started(choice, Timetest.class).getStringExtra("EXTRA_TEST_CATEGORY"));

        TestData.tap(choice, "Zurück");
        TestData.started(choice, MainActivity.class);
        // Zurück starts the home screen and also finishes the choice.
        assertTrue(choice.isFinishing());
    }

    @Test
    public void anExamRunsFromTheClassChoiceToTheAnswerReview() {
        initTesting choice = open("1");
        TestData.tap(choice, "Prüfung starten");
        Timetest exam = TestData.follow(choice, Timetest.class);
        assertEquals("B", exam.getIntent().getStringExtra("EXTRA_TEST_CATEGORY"));
        // The default class B sends 8 questions, a limit of 10 error points and 15 minutes.
        assertEquals("8", exam.getIntent().getStringExtra("EXTRA_TOTAL_QUESTIONS"));
        assertEquals("10", exam.getIntent().getStringExtra("EXTRA_LIMIT_WRONG_ANSWERS"));
        assertEquals("15", exam.getIntent().getStringExtra("EXTRA_TESTING_TIME"));

        int points = 0;
        for (int i = 0; i < 8; i++) {
            String text = ((TextView) exam.findViewById(R.id.questionText)).getText().toString();
            for (char option : TestData.query("SELECT answer FROM question WHERE text = ?", text).toCharArray()) {
                // Each digit of the stored answer clicks its option; "13" clicks answer1 and
                // answer3.
                exam.findViewById(OPTIONS[option - '1']).performClick();
            }
            // The sum of all 8 questions' points is the expected correct total.
            points += Integer.parseInt(TestData.query("SELECT point FROM question WHERE text = ?", text));
            TestData.tap(exam, "Weiter");
        }
        Intent result = TestData.started(exam, FinishTest.class);
        assertEquals("1", result.getStringExtra("EXTRA_TEST_STATUS"));
        // With every answer right there are no error points at all.
        assertEquals("0", result.getStringExtra("EXTRA_WRONG_ANSWER"));
        assertEquals(String.valueOf(points), result.getStringExtra("EXTRA_CORRECT_ANSWER"));

        FinishTest finish = Robolectric.buildActivity(FinishTest.class, result).setup().get();
        assertEquals("Bestanden!", ((TextView) finish.findViewById(R.id.filishHeading)).getText());
        assertEquals("Richtig punkte: " + points, ((TextView) finish.findViewById(R.id.totalCorrectPoints)).getText());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("SendReview=Complete")));

        TestData.tap(finish, "Antworten ansehen");
        QuizExplanation review = TestData.follow(finish, QuizExplanation.class);
        ListView list = review.findViewById(R.id.quizList);
        // One row for each of the 8 answered questions.
        assertEquals(8, list.getAdapter().getCount());
        String row = (String) list.getAdapter().getItem(0);
        // 14 is the length of "Ihre Antwort: ", so this cuts out the user's answer.
        String answer = row.substring(row.indexOf("Ihre Antwort: ") + 14, row.indexOf("\nRichtige Antwort"));
        assertTrue(row.contains("Richtige Antwort: " + answer + "\n"));
    }

    private Intent resultOfOneWrongAnswer(String limit) {
        // the one BE question costs 5 points
        Timetest exam = exam("BE", "1", limit);
        // Nothing is checked, so the answer is "" and the question's 5 points count as errors.
        TestData.tap(exam, "Weiter");
        return TestData.started(exam, FinishTest.class);
    }

    @Test
    public void errorPointsAtTheLimitPassAndOneMoreFails() {
        assertEquals("1", resultOfOneWrongAnswer("5").getStringExtra("EXTRA_TEST_STATUS"));
        Intent failed = resultOfOneWrongAnswer("4");
        // 5 error points against a limit of 4 fail.
        assertEquals("0", failed.getStringExtra("EXTRA_TEST_STATUS"));
        assertEquals("5", failed.getStringExtra("EXTRA_WRONG_ANSWER"));

        FinishTest finish = Robolectric.buildActivity(FinishTest.class, failed).setup().get();
        assertEquals("Nicht bestanden", ((TextView) finish.findViewById(R.id.filishHeading)).getText());
        assertEquals("Fehler punkte: 5", ((TextView) finish.findViewById(R.id.totalWrongPoints)).getText());
        TestData.tap(finish, "Neuer Test");
        // Each button is checked by the next started intent, taken in tap order.
        TestData.started(finish, initTesting.class);
        TestData.tap(finish, "Startseite");
        TestData.started(finish, MainActivity.class);
    }

    @Test
    public void runningOutOfTimeEndsTheExamWithTheRestAsErrors() {
        Timetest exam = exam("B", "8", "10");
        // The first question is answered empty by hand; the other 7 are left to the timer.
        TestData.tap(exam, "Weiter");
        // Advancing the main looper clock by the full 15 minutes lets the countdown reach
        // onFinish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));

        Intent result = TestData.started(exam, FinishTest.class);
        String quizId = result.getStringExtra("EXTRA_QUIZ_ID");
        // 8 stored answers: 1 from the tap and 7 from onFinish.
        assertEquals("8", TestData.query("SELECT COUNT(*) FROM quiz_questions WHERE quiz_id = ?", quizId));
        // Both the tapped answer and the timed-out ones are empty, so the error points equal the
        // points of all 8 questions.
        assertEquals(TestData.query("SELECT SUM(q.point) FROM quiz_questions z JOIN question q ON q.id = z.question_id"
                + " WHERE z.quiz_id = ?", quizId), result.getStringExtra("EXTRA_WRONG_ANSWER"));
        // Failing holds only while those 8 questions' points exceed the limit of 10.
        assertEquals("0", result.getStringExtra("EXTRA_TEST_STATUS"));
    }

    @Test
    public void theDarkThemeColoursClassChoiceLearningCellsAndResult() {
        // Stored before any screen is built, so every screen below starts in the dark theme.
        new sqlHelper(application).changeSetting("dark_theme", 1);
        int blackText = application.getColor(R.color.black_text);

        initTesting choice = open("1");
        assertEquals(application.getColor(R.color.black_bg),
                ((ColorDrawable) choice.findViewById(R.id.activityInitTesting).getBackground()).getColor());
        assertEquals(blackText, cell(choice, 1).getCurrentTextColor());
        int cellColour = ((GradientDrawable) ((GridView) choice.findViewById(R.id.gv)).getChildAt(1).getBackground())
                .getColor().getDefaultColor();
        // The cell's fill may be either of two dark shades.
        assertTrue(cellColour == application.getColor(R.color.light_dark)
                || cellColour == application.getColor(R.color.super_light_dark));

        // The learning overview's cells use the same dark text colour.
        assertEquals(blackText, cell(open("2"), 0).getCurrentTextColor());

        // Only a status extra is given; the heading and background are still checked.
        FinishTest finish = Robolectric.buildActivity(FinishTest.class,
                new Intent(application, FinishTest.class).putExtra("EXTRA_TEST_STATUS", "1")).setup().get();
        assertEquals(application.getColor(R.color.black_bg),
                ((ColorDrawable) finish.findViewById(R.id.finishActivity).getBackground()).getColor());
        assertEquals(blackText, ((TextView) finish.findViewById(R.id.filishHeading)).getCurrentTextColor());
    }
}
