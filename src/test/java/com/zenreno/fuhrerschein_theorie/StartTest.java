/*
 * Covers the app start. The launcher DownloadData fetches the question data through Firebase
 * Storage and then opens MainActivity, whether or not the download succeeds. Running
 * Application.onCreate again keeps the installed database, and coming to the foreground logs an
 * app-open ad request. StorageReference copies objects from the folder named by the
 * firebase.storage.dir system property. Pointing that property at an empty folder makes the
 * download fail.
 */
package com.zenreno.fuhrerschein_theorie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zenreno.fuhrerschein_theorie.Notification.DownloadData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

/** The start through the launcher, and the app-open ad on coming to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void launcherFetchesTheDataThenOpensHome() {
        // The database is already installed by the application's start, before the launcher runs.
        assertTrue(application.getDatabasePath("datax.db").exists());
        Robolectric.buildActivity(DownloadData.class).setup();
        // Idling runs the download's completion callbacks, which are posted to the main looper.
        TestData.idle();

        assertEquals(MainActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        // A log carrying the snapshot's byte count proves the copy took the success path.
        assertTrue(ShadowLog.getLogsForTag("firebaseStorage").stream()
                .anyMatch(log -> log.msg.startsWith("TaskSnapshot{bytes=")));
    }

    @Test
    public void launcherOpensHomeWhenTheDataIsMissing() throws Exception {
        String storage = System.getProperty("firebase.storage.dir");
        // In an empty folder the object is no file, so getFile fails with FileNotFoundException.
        System.setProperty("firebase.storage.dir", Files.createTempDirectory("empty").toString());
        try {
            Robolectric.buildActivity(DownloadData.class).setup();
            TestData.idle();
        } finally {
            // Restored in finally so that later tests still read from the real data folder.
            System.setProperty("firebase.storage.dir", storage);
        }
        assertEquals(MainActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterStartKeepsTheInstalledDatabase() {
        // If onCreate copied the database again, the setting would fall back to the shipped "0".
        new sqlHelper(application).changeSetting("dark_theme", 1);
        application.onCreate();
        assertEquals("1", new sqlHelper(application).getSetting("dark_theme"));
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAd() {
        // Registering this provider makes the process lifecycle track activities, so the
        // foreground event fires. AppOpenAd.load answers every request with a failure, so only the
        // log shows the request.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestData.idle();
        assertFalse(ShadowLog.getLogsForTag("AppOpenManager").isEmpty());
    }
}
