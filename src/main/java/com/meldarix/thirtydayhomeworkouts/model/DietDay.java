/*
 * Holds one diet-plan day as plain strings: a day label, plus a title and a description for each
 * of three meals. DietPlanFragment shows the label as it is (e.g. "Day 2") and prints each meal as
 * "title: description" on its own line.
 */
package com.meldarix.thirtydayhomeworkouts.model;

/**
 * One day of the diet plan with its three meals.
 */
public class DietDay {

    /**
     * The order of WorkoutUtils.dietPlan decides which done flag a day uses, not this label.
     */
    private String day;
    /**
     * Each meal is a title-and-description pair. A null member shows up as "null", because
     * DietPlanFragment joins the parts with string concatenation.
     */
    private String firstMealTitle, firstMealDescription;
    private String secondMealTitle, secondMealDescription;
    private String thirdMealTitle, thirdMealDescription;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFirstMealTitle() {
        return firstMealTitle;
    }

    public void setFirstMealTitle(String firstMealTitle) {
        this.firstMealTitle = firstMealTitle;
    }

    public String getFirstMealDescription() {
        return firstMealDescription;
    }

    public void setFirstMealDescription(String firstMealDescription) {
        this.firstMealDescription = firstMealDescription;
    }

    public String getSecondMealTitle() {
        return secondMealTitle;
    }

    public void setSecondMealTitle(String secondMealTitle) {
        this.secondMealTitle = secondMealTitle;
    }

    public String getSecondMealDescription() {
        return secondMealDescription;
    }

    public void setSecondMealDescription(String secondMealDescription) {
        this.secondMealDescription = secondMealDescription;
    }

    public String getThirdMealTitle() {
        return thirdMealTitle;
    }

    public void setThirdMealTitle(String thirdMealTitle) {
        this.thirdMealTitle = thirdMealTitle;
    }

    public String getThirdMealDescription() {
        return thirdMealDescription;
    }

    public void setThirdMealDescription(String thirdMealDescription) {
        this.thirdMealDescription = thirdMealDescription;
    }
}
