package com.zenreno.fuhrerschein_theorie;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Sets up the question database before anything else in the app opens it.
 */
public class MyApplication extends Application {

    private static final String DATABASE_NAME = "datax.db";
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the ad manager and before any activity, so sqlHelper always finds the file.
        installDatabase();
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * On the first start, builds the question database from the SQL asset datax.sql, whose
     * statements end with ";" at the end of a line. sqlHelper only opens the file.
     */
    private void installDatabase() {
        File file = getDatabasePath(DATABASE_NAME);
        // An existing file counts as installed and is never rebuilt.
        if (file.exists()) {
            return;
        }
        String sql;
        try (InputStream in = getAssets().open("datax.sql")) {
            // The \A delimiter reads the whole asset as one token. An empty asset makes next
            // throw.
            sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException("The question database asset cannot be read", e);
        }
        // On the first start the databases folder may not exist yet.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Splits only where ";" ends a line. A ";" inside a line stays part of its statement.
        for (String statement : sql.split(";\n")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
        db.close();
    }
}
