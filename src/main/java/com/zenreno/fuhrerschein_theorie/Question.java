/*
 * Plain holder for one question row, filled field by field through setters. Learning shows text
 * and t1 to t3 and compares the checked option numbers with answer. Timetest adds points to its
 * error or correct total, and QuizExplanation prints the texts next to the user's answer.
 */
package com.zenreno.fuhrerschein_theorie;

/**
 * A question row. The answer holds the numbers of the right options (1-3) in ascending order, such
 * as "2" or "13"; points are the error points that a wrong answer costs.
 */
public class Question {
    /**
     * Key passed to saveLearningProgress, saveQuizQuestion and getQuestion.
     */
    private int id;
    private int category;
    private String text;
    /**
     * t1, t2 and t3 are shown as options 1), 2) and 3), so option n matches the digit n in answer.
     */
    private String t1;
    private String t2;
    private String t3;
    /**
     * Compared by exact String equality with Learning.userAnswer. Checking options 1 and 3 gives
     * "13", which matches "13"; checking only 1 gives "1" and counts as wrong.
     */
    private String answer;
    private String image;
    private String description;
    /**
     * Shown after a check in Learning and in each row of QuizExplanation.
     */
    private String explanation;
    private String reference;
    private String videoUrl;
    private String video;
    /**
     * Counted in full on any mismatch, so a partly right answer costs all of it. The single BE
     * question in ExamFlowTest costs 5.
     */
    private int points;
    private String license;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getT2() {
        return t2;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public String getT3() {
        return t3;
    }

    public void setT3(String t3) {
        this.t3 = t3;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
