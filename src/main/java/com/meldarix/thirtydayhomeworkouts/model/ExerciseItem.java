package com.meldarix.thirtydayhomeworkouts.model;

/**
 * One exercise of a day plan: its index into WorkoutUtils.exerciseGroups and its repetitions or
 * seconds, both as written in the asset.
 */
public class ExerciseItem {

    private int dayExerciseCount;
    private String exerciseId;
    private String repNum;

    public void setDayExerciseCount(int dayExerciseCount) {
        this.dayExerciseCount = dayExerciseCount;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getRepNum() {
        return repNum;
    }

    public void setRepNum(String repNum) {
        this.repNum = repNum;
    }
}
