package com.zenreno.fuhrerschein_theorie;

/**
 * An exam class (sqlHelper.getMenu) or a question type (sqlHelper.getQuestionType). For an exam
 * class the answers are the question count and the wrong answers the error-point limit; for a
 * question type the answers are its question count and the user answers those answered.
 */
public class Menu {
    private int id;
    private String name;
    private String icon;
    /**
     * Read through getTestingTime. No unit is applied here.
     */
    private int testingTime;
    private int testingAnswers;
    private int testingWrongAnswers;
    /**
     * Used only for a question type: the number of its questions already answered.
     */
    private int totalUserAnswer;
    private String description;
    private String categoryInclude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTestingTime() {
        return testingTime;
    }

    public void setTestingTime(int testingTime) {
        this.testingTime = testingTime;
    }

    /**
     * Pairs with setTestingAnswers. The getter's name differs from the field's.
     */
    public int getTotalAnswers() {
        return testingAnswers;
    }

    public void setTestingAnswers(int testingAnswers) {
        this.testingAnswers = testingAnswers;
    }

    /**
     * Pairs with setTestingWrongAnswers. For an exam class this is the error-point limit, not a
     * count of answers.
     */
    public int getTotalWrongAnswers() {
        return testingWrongAnswers;
    }

    public void setTestingWrongAnswers(int testingWrongAnswers) {
        this.testingWrongAnswers = testingWrongAnswers;
    }

    public int getTotalUserAnswer() {
        return totalUserAnswer;
    }

    public void setTotalUserAnswer(int totalUserAnswer) {
        this.totalUserAnswer = totalUserAnswer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryInclude() {
        return categoryInclude;
    }

    public void setCategoryInclude(String categoryInclude) {
        this.categoryInclude = categoryInclude;
    }
}
