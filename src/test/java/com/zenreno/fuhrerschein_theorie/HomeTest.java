/*
 * Robolectric tests of the home activity: each tap on a labelled entry is checked by the intent it
 * starts or the setting it writes. TestData.tap finds the view by its shown text and idles the
 * main looper, so the started intent or the database write is visible right after.
 */
package com.zenreno.fuhrerschein_theorie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own fully
     * set-up activity.
     */
    private final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void opensTheExamChoiceAndTheLearningOverview() {
        TestData.tap(home, "Prüfung");
        // The intent is taken off the started queue, so the later check sees only the intent from
        // the second tap; type "1" means exam and "2" means learning.
        Intent exam = TestData.started(home, initTesting.class);
        assertEquals("1", exam.getStringExtra("EXTRA_TESTING_TYPE"));

        TestData.tap(home, "Lernen");
        Intent learning = TestData.started(home, initTesting.class);
        assertEquals("2", learning.getStringExtra("EXTRA_TESTING_TYPE"));
    }

    @Test
    public void switchesTheDarkThemeOnAndOff() {
        sqlHelper mydb = new sqlHelper(home);
        // The setting is stored as the string "1" or "0", and each tap flips it.
        TestData.tap(home, "Dunkles Design");
        assertEquals("1", mydb.getSetting("dark_theme"));
        TestData.tap(home, "Dunkles Design");
        assertEquals("0", mydb.getSetting("dark_theme"));
    }
}
