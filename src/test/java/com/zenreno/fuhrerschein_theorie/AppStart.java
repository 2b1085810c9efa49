/*
 * Runs as a JUnit method under Robolectric and ends with printed output rather than assertions.
 * The launcher activity comes from the package manager's launch intent and is set up through
 * resume. The main looper is then idled so that work posted during start-up runs. The first
 * activity the launcher started is set up the same way, and its visible view tree is printed. If
 * the launcher starts nothing, the run throws IllegalStateException.
 */
package com.zenreno.fuhrerschein_theorie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here (not a test; README: "Start the app"). Robolectric
 * creates the application class from the manifest; this does the rest of Android's part: it starts
 * the manifest's content provider, then the launcher activity, follows the activity that the
 * launcher starts and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Started before any activity, so ProcessLifecycleOwner is attached when the activities
        // begin.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The intent the manifest's launcher entry resolves to; if there is none, activityClass
        // fails on it.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup() drives the activity through create, start, postCreate, resume and visible.
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        System.out.println("started " + launcher.getClass().getName());
        // Runs what was posted to the main thread, such as a startActivity call made from a
        // handler.
        shadowOf(Looper.getMainLooper()).idle();

        // Takes the oldest recorded start, so only the first activity the launcher started is
        // followed.
        Intent next = shadowOf(application).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException("the launcher started no activity");
        }
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started " + screen.getClass().getName() + ", which shows:");
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component in the intent; an intent without one has a null component
        // and this throws.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Tested before TextView because CompoundButton extends it. A checked box prints as "[x]
        // label".
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            System.out.println("  [" + (button.isChecked() ? "x" : " ") + "] " + button.getText());
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Only groups recurse; views that are neither text nor groups, such as images, print
            // nothing.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
