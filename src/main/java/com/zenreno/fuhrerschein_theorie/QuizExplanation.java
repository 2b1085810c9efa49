package com.zenreno.fuhrerschein_theorie;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists every question of a finished exam with the user's answer, the right one and why. */
public class QuizExplanation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_explanation);
        // The quiz id arrives as a string.
        int quizId = Integer.parseInt(getIntent().getStringExtra("EXTRA_QUIZ_ID"));

        // getQuizQuestions and getQuestion read the database as it stands, and each closes it
        sqlHelper mydb = new sqlHelper(this);
        mydb.openDatabase();
        List<String> rows = new ArrayList<>();
        for (Quiz quiz : mydb.getQuizQuestions(quizId)) {
            mydb.openDatabase();
            // get(0) throws when no question has this id.
            Question question = mydb.getQuestion(quiz.getQuestionId()).get(0);
            // An empty answer (nothing checked, or time ran out) is shown as "keine".
            String answer = quiz.getAnswer().isEmpty() ? "keine" : quiz.getAnswer();
            rows.add(question.getText() + "\n1) " + question.getT1() + "\n2) " + question.getT2()
                    + "\n3) " + question.getT3() + "\nIhre Antwort: " + answer
                    + "\nRichtige Antwort: " + question.getAnswer() + "\n" + question.getExplanation());
        }
        ListView quizList = findViewById(R.id.quizList);
        // Rows keep the order returned by getQuizQuestions.
        quizList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
