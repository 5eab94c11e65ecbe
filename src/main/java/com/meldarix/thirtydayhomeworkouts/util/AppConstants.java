package com.meldarix.thirtydayhomeworkouts.util;

/**
 * Shared settings. The durations are in milliseconds and include the extra second a countdown
 * starts with, so 21000 is shown as 20 s.
 */
public class AppConstants {

    // 30 s exercise in CommonWorkouts, as ListPrepareExercise lists it
    public static final int EXERCISE_TIME = 31000;

    // The one rest time: MainActivity loads it from "restime_duration" and the settings write it.
    public static int restTimeDuration = 21000;

    public static final int dayCount = 30;

    // Every name getDayPreferenceKey can give, reset together by WorkoutUtils.resetAllProgress.
    public static final String[] PREFERENCE_DAY_NAMES = new String[]{
            "preference_day_fullbody_beginner",
            "preference_day_fullbody_intermediate",
            "preference_day_fullbody_hard",
            "preference_day_abs_beginner",
            "preference_day_abs_intermediate",
            "preference_day_abs_hard",
            "preference_day_arms_beginner",
            "preference_day_arms_intermediate",
            "preference_day_arms_hard",
            "preference_day_butt_beginner",
            "preference_day_butt_intermediate",
            "preference_day_butt_hard",
            "preference_day_leg_beginner",
            "preference_day_leg_intermediate",
            "preference_day_leg_hard"
    };
}
