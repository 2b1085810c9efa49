/*
 * Reads and writes the SQLite file datax.db in the app's database directory for a driving-theory
 * quiz: question lists, per-question learning progress, quizzes with their answers, settings, menu
 * entries and road-sign lists. Most methods call openDatabase, run one query or update, copy the
 * cursor's columns by position into Question, Menu, Quiz or SignArticle objects, close the cursor
 * and then call closeDatabse. The connection is held in the public field db, which openDatabase
 * assigns and closeDatabse closes. getQuestion, getMenu, getQuestionType and getQuizQuestions
 * query db without opening it, so the caller must call openDatabase first; each of them closes the
 * connection when it succeeds.
 */
package com.zenreno.fuhrerschein_theorie;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class sqlHelper {

    /**
     * Resolved through getDatabasePath, and openDatabase opens it without a create flag, so the
     * file must already exist there.
     */
    private final  static  String DATABASE_NAME = "datax.db";
    /**
     * Static, so every instance shares it and each openDatabase call overwrites it with the same
     * resolved path.
     */
    private static String DATABASE_PATH ;
    private Context context;
    /**
     * Null until the first openDatabase call; after closeDatabse it still refers to the closed
     * connection, so queries fail until openDatabase runs again.
     */
    public SQLiteDatabase db;
    public sqlHelper(Context context) {
        this.context = context;
    }

    public void openDatabase()  throws SQLiteException {

        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).toString();
        // OPEN_READWRITE without CREATE_IF_NECESSARY makes this throw SQLiteException when the
        // file is missing or cannot be opened. Each call assigns a new connection to db.
        db = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Returns an empty string when no category has this id.
     */
    public String getCategoryInfo(int id)
    {
        openDatabase();
        String description = "";

        // LIMIT 1 returns at most one row. When nothing matches, moveToFirst returns false and the
        // initial "" is returned.
        Cursor c = db.rawQuery("SELECT description FROM categories WHERE id='"+id+"' LIMIT 1", null);
        if (c.moveToFirst()) {
            description = c.getString(0);
        }
        c.close();
        closeDatabse();

        return description;
    }
    public List<Question> getRandomQuestions(int category, String user_license ){

        openDatabase();
        List<Question> q = new ArrayList<Question>();


        // The category argument is a group id. The subquery collects the question_type ids in that
        // group, and the outer query takes the questions of those types. The license column is
        // matched as a pipe-delimited list: for user_license "B" the pattern is "%|B|%", which
        // matches "|A|B|" but not "|BE|". GROUP BY q.id keeps one row per question, RANDOM()
        // shuffles them and LIMIT 45 caps the count, so fewer rows come back when fewer match.
        Cursor cursor = db.rawQuery("SELECT * FROM question q WHERE q.category IN (SELECT DISTINCT tmp.id FROM question_type tmp WHERE  tmp.id_group='"+category+"')  AND q.license LIKE ? GROUP BY q.id ORDER BY RANDOM() LIMIT 45", new String[]{"%|"+user_license+"|%"});
        if (cursor.moveToFirst()) {
            do {
                Question quest = new Question();
                // Columns are read by position from SELECT *, so this mapping depends on the
                // table's column order. A NULL or non-numeric value in an integer column makes
                // parseInt throw NumberFormatException.
                quest.setId( Integer.parseInt(cursor.getString( 0)) );
                quest.setCategory( Integer.parseInt(cursor.getString( 1)) );
                quest.setText(cursor.getString( 2));
                quest.setT1(cursor.getString( 3));
                quest.setT2(cursor.getString( 4));
                quest.setT3(cursor.getString( 5));
                quest.setAnswer(cursor.getString( 6));
                quest.setImage(cursor.getString( 7));
                quest.setDescription(cursor.getString( 8));
                quest.setExplanation(cursor.getString( 9));
                quest.setReference(cursor.getString( 10));
                quest.setVideoUrl(cursor.getString( 11));
                quest.setVideo(cursor.getString( 12));
                quest.setPoints( Integer.parseInt(cursor.getString( 13)) );
                // Of the methods that build a full Question, only this one reads the license
                // column at position 14.
                quest.setLicense(cursor.getString(14));

                q.add(quest);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabse();

        return q;
    }

    /**
     * Requires an open db. The result is a list because the query filters on id; a unique id gives
     * zero or one element.
     */
    public List<Question> getQuestion(int id){


        List<Question> q = new ArrayList<Question>();



        Cursor cursor = db.rawQuery("SELECT * FROM question q WHERE id='"+id+"' ", null);
        if (cursor.moveToFirst()) {
            do {
                Question quest = new Question();
                quest.setId( Integer.parseInt(cursor.getString( 0)) );
                quest.setCategory( Integer.parseInt(cursor.getString( 1)) );
                quest.setText(cursor.getString( 2));
                quest.setT1(cursor.getString( 3));
                quest.setT2(cursor.getString( 4));
                quest.setT3(cursor.getString( 5));
                quest.setAnswer(cursor.getString( 6));
                quest.setImage(cursor.getString( 7));
                quest.setDescription(cursor.getString( 8));
                quest.setExplanation(cursor.getString( 9));
                quest.setReference(cursor.getString( 10));
                quest.setVideoUrl(cursor.getString( 11));
                quest.setVideo(cursor.getString( 12));
                quest.setPoints( Integer.parseInt(cursor.getString( 13)) );

                q.add(quest);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabse();

        return q;
    }

    //mark answer in db as answered
    public void saveLearningProgress(int id,int user_answer)
    {
        openDatabase();
        // Sets answer_user to '1' and stores the user's answer code in wrong. Because
        // getQuestionsFromCategory selects only rows where answer_user is '', a saved question
        // leaves that list.
        db.execSQL("UPDATE  question  SET  answer_user = '1', wrong='"+user_answer+"' WHERE id='"+id+"' ");
        closeDatabse();
    }
    public void resetLearningCategory(int id)
    {
        openDatabase();
        // Clearing answer_user brings every question of the category back into
        // getQuestionsFromCategory and lowers the answered count in getQuestionType.
        db.execSQL("UPDATE  question  SET  answer_user = '', wrong='0' WHERE category='"+id+"' ");
        closeDatabse();
    }

    // get questions from category
    public List<Question> getQuestionsFromCategory(int category){
        openDatabase();

        List<Question> q = new ArrayList<Question>();

        // Returns only unanswered questions, so the list is empty once every question in the
        // category has been saved, until resetLearningCategory runs.
        String selectQuery = "SELECT * FROM question q WHERE q.category='"+category+"' AND q.answer_user = '' ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Question quest = new Question();
                quest.setId( Integer.parseInt(cursor.getString( 0)) );
                quest.setCategory( Integer.parseInt(cursor.getString( 1)) );
                quest.setText(cursor.getString( 2));
                quest.setT1(cursor.getString( 3));
                quest.setT2(cursor.getString( 4));
                quest.setT3(cursor.getString( 5));
                quest.setAnswer(cursor.getString( 6));
                quest.setImage(cursor.getString( 7));
                quest.setDescription(cursor.getString( 8));
                quest.setExplanation(cursor.getString( 9));
                quest.setReference(cursor.getString( 10));
                quest.setVideoUrl(cursor.getString( 11));
                quest.setVideo(cursor.getString( 12));
                quest.setPoints( Integer.parseInt(cursor.getString( 13)) );

                q.add(quest);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabse();

        return q;
    }
    // get menu
    public List<Menu> getMenu(String start_label, int category) {
        List<Menu> menu = new ArrayList<Menu>();
        try {

            String selectQuery = "";
            Cursor cursor = null;

            if(category !=0) {
                selectQuery = "SELECT id,name,icon,category, testing_time, total_answers, total_wrong_answers,description,include FROM categories WHERE id='" + category + "' ";
                Log.d("d_debug",selectQuery);
                cursor = db.rawQuery(selectQuery, null);
            }
            else {
                selectQuery = "SELECT id,name,icon,category, testing_time, total_answers, total_wrong_answers,description,include FROM categories ";
                cursor = db.rawQuery(selectQuery, null);
            }

            if (cursor.moveToFirst()) {
                do {
                    Log.d("c_debug",cursor.getString(1));
                    Menu m = new Menu();
                    m.setName(cursor.getString(1));
                    m.setIcon(cursor.getString(2));
                    // A NULL or non-numeric value throws NumberFormatException here, which the
                    // SQLiteException handler below does not catch.
                    m.setTestingTime(Integer.parseInt(cursor.getString(4)));
                    m.setTestingAnswers(Integer.parseInt(cursor.getString(5)));
                    m.setTestingWrongAnswers(Integer.parseInt(cursor.getString(6)));
                    m.setDescription(cursor.getString(7));
                    m.setCategoryInclude(cursor.getString(8));
                    menu.add(m);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabse();
        }catch (SQLiteException e)
        {
            e.printStackTrace();
            closeDatabse();
        }
        return menu;
    }

    // get questions type
    public List<Menu> getQuestionType() {
        List<Menu> menu = new ArrayList<Menu>();
        try {
            // Requires an open db. For each active question type, the first subquery counts all of
            // its questions and the second counts those with a non-empty answer_user. For example,
            // 30 questions with 12 answered give setTestingAnswers(30) and setTotalUserAnswer(12).
            String selectQuery = "SELECT id, name, icon , (SELECT COUNT(id) FROM question  WHERE category = tq.id ) total_questions, (SELECT COUNT(id) FROM question  WHERE category = tq.id  AND  answer_user != '') total_answers  FROM question_type tq WHERE status=1";
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Log.d("c_debug",cursor.getString(1));
                    Menu m = new Menu();
                    m.setId(Integer.parseInt(cursor.getString(0)));
                    m.setName(cursor.getString(1));
                    m.setIcon(cursor.getString(2));
                    m.setTestingAnswers(Integer.parseInt(cursor.getString(3)));
                    m.setTotalUserAnswer(Integer.parseInt(cursor.getString(4)));
                    menu.add(m);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabse();
        }catch (SQLiteException e)
        {
            e.printStackTrace();
            closeDatabse();
        }

        return menu;
    }

    // SAVE QUIZ
    public int saveQuiz()
    {
        openDatabase();
        // A new quiz starts with status 0 and score 0; DATETIME('now') stores the current UTC time
        // as text.
        db.execSQL("INSERT INTO quizzes (id,status,score,date) VALUES (NULL,0,0, DATETIME('now') )");
        // Reading back the highest id gives the row just inserted as the quiz id. The method
        // returns 0 when the table has no rows.
        Cursor cursor = db.rawQuery("SELECT id FROM quizzes ORDER BY id DESC LIMIT 1 ", null);
        int quiz_id = 0;
        if (cursor.moveToFirst()) {
            do {
                quiz_id = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabse();
        return quiz_id;
    }

    public void saveQuizQuestion(int quiz_id, int question_id,String answer)
    {
        openDatabase();
        // The answer is passed as a bound argument, so quotes in it need no escaping. A null
        // answer is stored as the text "null" by String.valueOf.
        db.execSQL("INSERT INTO quiz_questions (id,question_id,answer,quiz_id) VALUES (NULL,"+question_id+",?,"+quiz_id+")", new Object[]{String.valueOf(answer)});
        closeDatabse();
    }

    /**
     * Requires an open db. It returns every answer row saved under quiz_id through
     * saveQuizQuestion, in the order the cursor returns them.
     */
    public List<Quiz> getQuizQuestions(int quiz_id)
    {

        List<Quiz> q = new ArrayList<Quiz>();

        String selectQuery = "SELECT id,question_id,answer FROM quiz_questions WHERE quiz_id ='"+quiz_id+"' ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Quiz quiz = new Quiz();
                quiz.setId( Integer.parseInt(cursor.getString( 0)) );
                quiz.setQuestionId( Integer.parseInt(cursor.getString( 1)) );
                quiz.setAnswer(cursor.getString( 2));
                q.add(quiz);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabse();

        return q;
    }

    public String getSetting(String name)
    {
        openDatabase();
        String value="";

        String selectQuery = "SELECT id,name,value FROM settings WHERE name =? ";

        // If several rows share the name, the loop keeps the value of the last one. With no match,
        // the result stays "".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
        if (cursor.moveToFirst()) {
            do {
                value = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabse();
        return value;
    }

    public void changeSetting(String name,int value)
    {
        openDatabase();
        // Only existing rows change; an unknown name updates nothing and inserts no row.
        db.execSQL("UPDATE settings SET value='"+value+"' WHERE name=? ", new Object[]{String.valueOf(name)});
        closeDatabse();
    }

    public List<SignArticle> getSignsCategoriesList() {
        // This call sits outside the try, so a failure to open propagates to the caller instead of
        // being logged.
        openDatabase();
        List<SignArticle> s = new ArrayList<SignArticle>();
        try {
            // The LEFT JOIN with GROUP BY c.id gives one row per active category. In SQLite the
            // bare s.image then comes from one of that category's signs, or is NULL when the
            // category has none.
            String selectQuery = "SELECT " +
                    " c.id, c.name,s.image" +
                    " FROM road_signs_categories c" +
                    " LEFT JOIN road_signs s" +
                    " ON s.category_id=c.id" +
                    " WHERE c.status='1' " +
                    " GROUP BY c.id";
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    SignArticle signArticle = new SignArticle();
                    signArticle.setId(Integer.parseInt(cursor.getString(0)));
                    signArticle.setName( cursor.getString( 1) );
                    signArticle.setImage( cursor.getString( 2) );
                    s.add(signArticle);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabse();
        }catch (SQLiteException e)
        {
            e.printStackTrace();
            closeDatabse();
        }

        return s;
    }
    public List<SignArticle> getSignsArticlesList(int category) {
        openDatabase();
        List<SignArticle> s = new ArrayList<SignArticle>();
        try {
            // Filtering on c.status drops signs whose category is missing or inactive, even though
            // the join is a LEFT JOIN.
            String selectQuery = "SELECT " +
                    " s.id, " +
                    " s.name, " +
                    " s.image, " +
                    " s.category_id, " +
                    " c.name AS category_name" +
                    " FROM road_signs s" +
                    " LEFT JOIN road_signs_categories c" +
                    " ON s.category_id=c.id" +
                    " WHERE c.status='1'" +
                    " AND s.category_id='"+category+"' ";

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    SignArticle signArticle = new SignArticle();
                    signArticle.setId(Integer.parseInt(cursor.getString(0)));
                    signArticle.setName( cursor.getString( 1) );
                    signArticle.setImage( cursor.getString( 2) );
                    signArticle.setCategoryId( Integer.parseInt(cursor.getString( 3)) );
                    signArticle.setCategoryName( cursor.getString( 4) );

                    s.add(signArticle);
                } while (cursor.moveToNext());
            }
            cursor.close();
            closeDatabse();
        }catch (SQLiteException e)
        {
            e.printStackTrace();
            closeDatabse();
        }

        return s;
    }


    /**
     * Picks questions with the same group subquery, GROUP BY, random order and 45-row cap as
     * getRandomQuestions, but without the license filter. It fills only id and points, read from
     * the point column.
     */
    public List<Question> testq(int category){
        List<Question> q = new ArrayList<Question>();
        openDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT q.id, q.point  " +
                "FROM question q " +
                "WHERE q.category IN (SELECT DISTINCT tmp.id FROM question_type tmp WHERE  tmp.id_group='"+category+"') " +
                "GROUP BY q.id " +
                "ORDER BY RANDOM() LIMIT 45", null);
        if (cursor.moveToFirst()) {
            do {
                Question quest = new Question();
                quest.setId( Integer.parseInt(cursor.getString( 0)) );
                quest.setPoints( Integer.parseInt(cursor.getString( 1)) );
                q.add(quest);

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabse();

        return q;
    }

    public void closeDatabse()
    {
        // Throws NullPointerException if openDatabase has never been called on this instance,
        // since db is still null.
        db.close();
    }
}
