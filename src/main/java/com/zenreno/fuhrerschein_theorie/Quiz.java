package com.zenreno.fuhrerschein_theorie;

/** One answered question of an exam: the question's id and the user's answer. */
public class Quiz {
    private int id;
    private int questionId;
    /**
     * The checked option digits. Empty when nothing was checked or the time ran out.
     */
    private String answer;

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
