package com.meldarix.thirtydayhomeworkouts.model;

/**
 * One exercise row of the data table: unit "s" marks a timed exercise, met is its kcal rate.
 */
public class ExerciseGroup {

    private final String name;
    private final String description;
    private final String gifName;
    private final String unit;
    private final float met;

    public ExerciseGroup(String name, String description, String gifName, String unit, float met) {
        this.name = name;
        this.description = description;
        this.gifName = gifName;
        this.unit = unit;
        this.met = met;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getGifName() {
        return gifName;
    }

    public String getUnit() {
        return unit;
    }

    public float getMet() {
        return met;
    }
}
