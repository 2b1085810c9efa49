package com.zenreno.fuhrerschein_theorie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the tests: the installed question database and the activities an activity starts. */
final class TestData {

    private TestData() {
    }

    /** The first column of the first row, or null when there is none. */
    static String query(String sql, String... args) {
        // Each call opens and closes its own connection, so no handle stays open while the app
        // uses the same file.
        SQLiteDatabase db = open();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // Null when no row matches; a NULL column also reads as null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    static void execute(String sql, Object... args) {
        SQLiteDatabase db = open();
        db.execSQL(sql, args);
        db.close();
    }

    private static SQLiteDatabase open() {
        // The same datax.db file the app's sqlHelper uses.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("datax.db").getPath();
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    static void idle() {
        // Runs everything posted to the main looper, including work that clicks and lifecycle
        // calls post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the activity that activity started last, checked to be of the given class. */
    static Intent started(Activity activity, Class<? extends Activity> expected) {
        // Idles first, so starts posted by handlers have already happened.
        idle();
        // Taking the intent removes it, so a later call sees the next start instead.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // No start at all, or a start of another class, fails the test.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Starts the activity that activity started last, as Android would. */
    static <T extends Activity> T follow(Activity activity, Class<T> expected) {
        // Built from the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, started(activity, expected)).setup().get();
    }

    /** Taps the view that shows text, as a user would: the tap reaches its clickable ancestor. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // A view with no clickable ancestor makes this climb fail at the window's root.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles so the click's effects are done before the caller checks them.
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first and exact on the full text; the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
