package models;

import java.util.ArrayList;

/**
 * One day of a plank day plan; no items is a rest day.
 */
public class WorkoutDay {

    private final ArrayList<WorkoutItem> workoutItems;

    public WorkoutDay(ArrayList<WorkoutItem> workoutItems) {
        this.workoutItems = workoutItems;
    }

    public ArrayList<WorkoutItem> getWorkoutItems() {
        return workoutItems;
    }
}
