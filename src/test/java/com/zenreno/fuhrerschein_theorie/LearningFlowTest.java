/*
 * Tests initTesting in learning mode (extra "2") against the installed question database. Its grid
 * shows one progress bar per question type. Answering a type's questions in Learning records
 * whether each answer was right or wrong. A fully answered type opens a dialog that either keeps
 * or clears its answers. The tests read and write the database directly through TestData. They
 * re-check progress by following the initTesting intent that the overview starts again.
 */
package com.zenreno.fuhrerschein_theorie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The learning overview, learning a question type and resetting a finished one. */
@RunWith(RobolectricTestRunner.class)
public class LearningFlowTest {

    /**
     * Kept as a field so a test can drive the same overview through pause, stop and restart after
     * building it.
     */
    private final ActivityController<initTesting> controller = Robolectric.buildActivity(initTesting.class,
            new Intent(RuntimeEnvironment.getApplication(), initTesting.class).putExtra("EXTRA_TESTING_TYPE", "2"));

    /**
     * Idling lets the work posted during setup finish, so the grid has its children before any
     * assertion.
     */
    private initTesting overview() {
        initTesting overview = controller.setup().get();
        TestData.idle();
        return overview;
    }

    /**
     * position is the grid's child index, which follows the order of the types in the grid.
     */
    private static int progress(initTesting overview, int position) {
        GridView grid = overview.findViewById(R.id.gv);
        return ((ProgressBar) grid.getChildAt(position).findViewById(R.id.custom_progressBar)).getProgress();
    }

    /**
     * A question counts as answered when answer_user holds anything but the empty string.
     */
    private static String answered(int category) {
        return TestData.query("SELECT COUNT(*) FROM question WHERE category = ? AND answer_user != ''", String.valueOf(category));
    }

    @Test
    public void overviewShowsEveryActiveTypeWithItsProgress() {
        // Progress is saved before the overview is built, and only the second type's bar is
        // expected to change, to 25.
        new sqlHelper(RuntimeEnvironment.getApplication()).saveLearningProgress(5, 0);
        initTesting overview = overview();
        assertEquals(3, ((GridView) overview.findViewById(R.id.gv)).getChildCount());
        assertEquals(0, progress(overview, 0));
        assertEquals(25, progress(overview, 1));
        assertEquals(0, progress(overview, 2));
    }

    @Test
    public void learningATypeStoresEachAnswerAndTheOverviewShowsIt() {
        initTesting overview = overview();
        TestData.tap(overview, "Vorfahrt");
        Learning learning = TestData.follow(overview, Learning.class);
        // The type has four questions; only the first gets answer1 chosen and must come out right,
        // while the other three are checked with no choice and must come out wrong.
        for (int i = 0; i < 4; i++) {
            // The text is read before "Weiter" moves on; it is the key for finding this question's
            // row and its wrong flag.
            String text = ((TextView) learning.findViewById(R.id.questionText)).getText().toString();
            if (i == 0) {
                learning.findViewById(R.id.answer1).performClick();
            }
            TestData.tap(learning, "Prüfen");
            String result = ((TextView) learning.findViewById(R.id.learningResult)).getText().toString();
            assertTrue(result.startsWith(i == 0 ? "Richtig!" : "Falsch!"));
            assertEquals(i == 0 ? "0" : "1", TestData.query("SELECT wrong FROM question WHERE text = ?", text));
            TestData.tap(learning, "Weiter");
        }
        // After the fourth question, Learning finishes itself and toasts that the type is done.
        assertTrue(learning.isFinishing());
        assertEquals("Alle Fragen dieses Themas sind beantwortet.", ShadowToast.getTextOfLatestToast());

        // On restart the overview starts a fresh initTesting, and the grid of that new activity
        // shows the learned type at 100.
        controller.pause().stop().restart();
        assertEquals(100, progress(TestData.follow(overview, initTesting.class), 1));
    }

    @Test
    public void aFinishedTypeOffersTheResetInsteadOfLearning() {
        // Marking every category-3 question answered makes the third type full, so tapping it must
        // not start Learning.
        TestData.execute("UPDATE question SET answer_user = '1' WHERE category = 3");
        initTesting overview = overview();
        assertEquals(100, progress(overview, 2));

        TestData.tap(overview, "Verkehrszeichen");
        assertNull(shadowOf(overview).getNextStartedActivity());
        // The negative button keeps the answers, so all four category-3 questions stay answered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestData.idle();
        assertEquals("4", answered(3));

        TestData.tap(overview, "Verkehrszeichen");
        // The positive button clears the answers and starts the overview again; the new grid shows
        // 0 for the type.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertEquals("0", answered(3));
        assertEquals(0, progress(TestData.follow(overview, initTesting.class), 2));
    }
}
