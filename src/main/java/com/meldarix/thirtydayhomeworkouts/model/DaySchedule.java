package com.meldarix.thirtydayhomeworkouts.model;

/**
 * How many exercises one day of a day plan holds; zero is a rest day.
 */
public class DaySchedule {

    private int exerciseCount;

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }
}
