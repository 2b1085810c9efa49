/*
 * onCreate parses its extras, which arrive as strings, and opens a quiz row through saveQuiz. It
 * then loads the class's questions, trims the list to the asked count and starts a countdown. Each
 * Weiter tap runs nextQuestion and then saveAnswer, which stores the answer under quizId, advances
 * questionIndex and adds the question's points to one of two totals. After the last question, or
 * when the timer ends, finishTest hands the status and both totals to FinishTest. The UI and the
 * timer share questionIndex, and only saveAnswer moves it.
 */
package com.zenreno.fuhrerschein_theorie;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

/**
 * The timed exam of one class: its questions one at a time against the clock. A wrong answer adds
 * the question's points to the error points, a right one to the correct points; the exam is passed
 * when the error points stay within the class's limit.
 */
public class Timetest extends AppCompatActivity {

    private String category;
    private List<Question> questions;
    private int questionIndex;
    private int quizId;
    /**
     * A limit of error points, not of wrong answers: the exam passes while wrongPoints stays at or
     * below it.
     */
    private int limitWrongAnswers;
    private int wrongPoints;
    private int correctPoints;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetest);

        Intent intent = getIntent();
        category = intent.getStringExtra("EXTRA_TEST_CATEGORY");
        int totalQuestions = Integer.parseInt(intent.getStringExtra("EXTRA_TOTAL_QUESTIONS"));
        limitWrongAnswers = Integer.parseInt(intent.getStringExtra("EXTRA_LIMIT_WRONG_ANSWERS"));
        int testingTime = Integer.parseInt(intent.getStringExtra("EXTRA_TESTING_TIME"));

        sqlHelper mydb = new sqlHelper(this);
        // Created before any answer, so every saveQuizQuestion call can link its row to this quiz.
        quizId = mydb.saveQuiz();
        // the question types of id_group 1 hold the exam questions
        questions = mydb.getRandomQuestions(1, category);
        if (questions.size() > totalQuestions) {
            // Keeps the first totalQuestions of the list getRandomQuestions returned; a shorter
            // list stays whole. For example, with 8 asked and 12 returned, questions 9 to 12 are
            // dropped.
            questions = questions.subList(0, totalQuestions);
        }
        // An empty question list makes questions.get(0) throw here.
        showQuestion();

        final TextView timerView = findViewById(R.id.timer);
        // Minutes become milliseconds, so 15 gives 900000, and the display ticks once a second.
        timer = new CountDownTimer(testingTime * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // With 754 seconds left this shows "12:34".
                timerView.setText(String.format(Locale.GERMANY, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // time is up: the unanswered questions count as errors
                while (questionIndex < questions.size()) {
                    // Each call advances questionIndex, so the loop ends. An empty answer differs
                    // from any answer made of option numbers, so every unanswered question adds
                    // its points to wrongPoints.
                    saveAnswer("");
                }
                finishTest();
            }
        }.start();
    }

    private void showQuestion() {
        Question question = questions.get(questionIndex);
        ((TextView) findViewById(R.id.testInfo)).setText("Klasse " + category + " · Frage "
                + (questionIndex + 1) + " von " + questions.size() + " · " + question.getPoints()
                + " Punkte · höchstens " + limitWrongAnswers + " Fehlerpunkte");
        Learning.showQuestion(this, question);
    }

    public void nextQuestion(View v) {
        saveAnswer(Learning.userAnswer(this));
        // saveAnswer has already advanced the index. With 8 questions, the eighth tap leaves it at
        // 8 and the exam ends.
        if (questionIndex < questions.size()) {
            showQuestion();
        } else {
            finishTest();
        }
    }

    private void saveAnswer(String answer) {
        // Post-increment reads the current question and moves on in one step; both callers rely on
        // this.
        Question question = questions.get(questionIndex++);
        new sqlHelper(this).saveQuizQuestion(quizId, question.getId(), answer);
        if (answer.equals(question.getAnswer())) {
            correctPoints += question.getPoints();
        } else {
            wrongPoints += question.getPoints();
        }
    }

    private void finishTest() {
        Intent intent = new Intent(this, FinishTest.class);
        // The limit itself passes: 5 error points pass with limit 5 and fail with limit 4.
        intent.putExtra("EXTRA_TEST_STATUS", wrongPoints <= limitWrongAnswers ? "1" : "0");
        intent.putExtra("EXTRA_QUIZ_ID", String.valueOf(quizId));
        intent.putExtra("EXTRA_WRONG_ANSWER", String.valueOf(wrongPoints));
        intent.putExtra("EXTRA_CORRECT_ANSWER", String.valueOf(correctPoints));
        startActivity(intent);
        // Finishing removes the exam activity once the result screen starts.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from running after the activity is gone and starting a second
        // FinishTest.
        timer.cancel();
        super.onDestroy();
    }
}
