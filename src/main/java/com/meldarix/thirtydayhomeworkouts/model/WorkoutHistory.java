/*
 * Carries one history entry as strings only. CalendarFragment.describe uses the workout name when
 * it is non-null and otherwise the heading, then adds the level and the day only where they are
 * non-null.
 */
package com.meldarix.thirtydayhomeworkouts.model;

/**
 * One finished workout. Quick workouts set the name, 30-day workouts the heading, level and day.
 */
public class WorkoutHistory {

    private String workoutName;
    private String heading;
    private String level;
    private String day;
    /**
     * The date and both times are stored already formatted and are appended to the calendar line
     * unchanged: the date first, then "start - end".
     */
    private String date;
    private String startTime;
    private String endTime;

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
