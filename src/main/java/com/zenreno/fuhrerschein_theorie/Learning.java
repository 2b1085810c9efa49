package com.zenreno.fuhrerschein_theorie;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Learning mode for one question type (EXTRA_QUESTION_CATEGORY): its unanswered questions one at a
 * time; each answer is checked, explained and stored with saveLearningProgress.
 */
public class Learning extends AppCompatActivity {

    /**
     * The order gives the option numbers 1 to 3. showQuestion and userAnswer both use position
     * plus one.
     */
    private static final int[] OPTIONS = {R.id.answer1, R.id.answer2, R.id.answer3};
    private List<Question> questions;
    private int questionIndex;
    private boolean answered;
    private TextView result;
    private Button checkAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        result = findViewById(R.id.learningResult);
        checkAnswer = findViewById(R.id.checkAnswer);

        // The extra is the type number as a string. A missing extra makes parseInt throw.
        int category = Integer.parseInt(getIntent().getStringExtra("EXTRA_QUESTION_CATEGORY"));
        questions = new sqlHelper(this).getQuestionsFromCategory(category);
        // With no unanswered questions, index 0 equals size 0, so the screen shows the toast and
        // finishes at once.
        showNextQuestion();
    }

    /** The first tap checks and stores the answer, the second moves on to the next question. */
    public void checkAnswer(View v) {
        // Progress is already stored for this question, so this tap only moves on.
        if (answered) {
            questionIndex++;
            showNextQuestion();
            return;
        }
        Question question = questions.get(questionIndex);
        // The answer is an exact string comparison. With options 1 and 3 checked, the user answer
        // is "13". With none checked it is "".
        boolean right = userAnswer(this).equals(question.getAnswer());
        // wrong is 1 for a wrong answer, 0 for a right one
        new sqlHelper(this).saveLearningProgress(question.getId(), right ? 0 : 1);
        result.setText((right ? "Richtig!" : "Falsch! Richtig ist: " + question.getAnswer())
                + "\n" + question.getExplanation());
        // Guards against storing progress a second time for the same question.
        answered = true;
        checkAnswer.setText(R.string.next);
    }

    private void showNextQuestion() {
        // The index only grows by one before this check, so it reaches size and never passes it.
        if (questionIndex == questions.size()) {
            Toast.makeText(this, "Alle Fragen dieses Themas sind beantwortet.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        showQuestion(this, questions.get(questionIndex));
        result.setText("");
        answered = false;
        checkAnswer.setText(R.string.check);
    }

    /** Shows a question and its numbered options, unchecked, in the views of question_options. */
    static void showQuestion(Activity activity, Question question) {
        ((TextView) activity.findViewById(R.id.questionText)).setText(question.getText());
        // Same order as OPTIONS: t1 is option 1.
        String[] options = {question.getT1(), question.getT2(), question.getT3()};
        for (int i = 0; i < OPTIONS.length; i++) {
            CheckBox option = activity.findViewById(OPTIONS[i]);
            option.setText((i + 1) + ") " + options[i]);
            option.setChecked(false);
        }
    }

    /** The numbers of the checked options in ascending order, the form of a question's answer. */
    static String userAnswer(Activity activity) {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < OPTIONS.length; i++) {
            if (((CheckBox) activity.findViewById(OPTIONS[i])).isChecked()) {
                // The loop runs in option order, so the digits come out ascending, e.g. 1 and 3
                // give "13".
                answer.append(i + 1);
            }
        }
        return answer.toString();
    }
}
