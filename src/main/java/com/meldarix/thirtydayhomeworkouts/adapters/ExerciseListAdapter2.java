/*
 * Adds a seconds suffix to raw durations before handing them to the base adapter, and keeps the
 * raw strings for getDurations.
 */
package com.meldarix.thirtydayhomeworkouts.adapters;

import android.content.Context;

import com.meldarix.thirtydayhomeworkouts.adapter.ExerciseListAdapter;

/**
 * Lists a quick workout's exercises, each with its duration in seconds.
 */
public class ExerciseListAdapter2 extends ExerciseListAdapter {

    private final String[] durations;

    public ExerciseListAdapter2(Context context, String[] names, String[] durations) {
        super(context, names, inSeconds(durations));
        this.durations = durations;
    }

    private static String[] inSeconds(String[] durations) {
        String[] labels = new String[durations.length];
        for (int i = 0; i < durations.length; i++) {
            // "30" becomes "30 s", which contains "s", so the base adapter shows it unchanged
            // rather than as a count.
            labels[i] = durations[i] + " s";
        }
        return labels;
    }

    public int[] getDurations() {
        int[] seconds = new int[durations.length];
        for (int i = 0; i < durations.length; i++) {
            // Every duration must be a plain integer string, or parseInt throws
            // NumberFormatException; a fresh array is built on each call.
            seconds[i] = Integer.parseInt(durations[i]);
        }
        return seconds;
    }
}
