package models;

import java.io.Serializable;

/**
 * One exercise of a plank day: its index into WorkoutUtils.exerciseGroups and its seconds or
 * repetitions.
 */
public class WorkoutItem implements Serializable {

    private final int exerciseIndex;
    private final int amount;

    public WorkoutItem(int exerciseIndex, int amount) {
        this.exerciseIndex = exerciseIndex;
        this.amount = amount;
    }

    public int getExerciseIndex() {
        return exerciseIndex;
    }

    public int getAmount() {
        return amount;
    }
}
