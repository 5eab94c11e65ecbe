/*
 * Shared static helpers and state for a workout app: which plan is current, reading and writing
 * day progress in SharedPreferences, and loading exercise and diet plans from JSON assets and a
 * database. The public static fields workoutType and workoutLevel must be set before calling the
 * key, file path, title and flag methods, since all of them branch on those two values.
 * loadWorkoutDays and loadWorkoutItems build on the asset overload of loadExercises, which fills
 * flat exercise and schedule lists that are then split into days. Day progress is kept as "day_N"
 * booleans in a preferences file named per plan, and diet progress as "diet_day_N" booleans in the
 * default preferences.
 */
package com.meldarix.thirtydayhomeworkouts.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.database.DatabaseHelper;
import com.meldarix.thirtydayhomeworkouts.model.DaySchedule;
import com.meldarix.thirtydayhomeworkouts.model.DietDay;
import com.meldarix.thirtydayhomeworkouts.model.ExerciseGroup;
import com.meldarix.thirtydayhomeworkouts.model.ExerciseItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.WorkoutDay;
import models.WorkoutItem;

public class WorkoutUtils {

    /**
     * Process-wide toggles that start true and are not persisted by any method here.
     */
    public static boolean hintsEnabled = true;
    public static boolean soundEnabled = true;
    public static boolean tipsEnabled = true;

    /**
     * Replaced as a whole, not appended to, by loadExercises(Context).
     */
    public static ArrayList<ExerciseGroup> exerciseGroups = new ArrayList<>();
    /**
     * Starts null; nothing here assigns it, so readers must check for null.
     */
    public static ArrayList<com.meldarix.thirtydayhomeworkouts.model.WorkoutHistory> workoutHistory;
    /**
     * Starts empty; loadDietPlan returns a new list and does not assign this field.
     */
    public static ArrayList<DietDay> dietPlan = new ArrayList<>();
    /**
     * Starts null and is only read here, by isDateSaved, which treats null or empty as "no dates
     * saved".
     */
    public static ArrayList<String> savedDates;

    // workoutType: 11111 full body, 22222 abs, 33333 arms, 44444 butt, 55555 legs
    public static int workoutType = 0;
    // workoutLevel: 55555 beginner, 66666 intermediate, 77777 hard
    public static int workoutLevel = 0;
    // The day the plank day list opened last
    public static int selectedDay = 0;

    /**
     * Returns quietly when there is no activity, no input method service or no focused view,
     * because the window token comes from the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Sets "diet_day_0" through "diet_day_29" to false in the default preferences, the same keys
     * markDietDayDone and getDietDayFlags use.
     */
    public static void clearDietDays(Context context) {
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 30; i++) {
            editor.putBoolean("diet_day_" + i, false);
            editor.apply();
        }
    }
    /**
     * Opens the store page for this app's own package through an ACTION_VIEW intent, so any app
     * that handles that URL may answer.
     */
    public static void openAppStoreListing(Context context) {
        String appStoreListing = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(appStoreListing));
        context.startActivity(viewIntent);
    }

    /**
     * Same as openAppStoreListing but for a fixed package id instead of this app's.
     */
    public static void openYogaAppStore(Context context) {
        String appStoreListing = "https://play.google.com/store/apps/details?id=com.example.yogadailyfitness";
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(appStoreListing));
        context.startActivity(viewIntent);
    }


    /**
     * Writes "day_<index>" into the preferences file chosen by the current type and level, so a
     * day marked under one plan does not show as done in another.
     */
    public static void markDayDone(Context context, int index) {
        if (context == null) {
            return;
        }
        String preferenceKey = getDayPreferenceKey();
        SharedPreferences prefs = context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("day_" + index, true);
        editor.apply();
    }

    /**
     * Maps the current type and level to a preferences file name, for example type 33333 with
     * level 66666 gives "preference_day_arms_intermediate"; any other type, or a level outside the
     * three values, leaves the empty string.
     */
    public static String getDayPreferenceKey() {
        String preferenceKey = "";
        switch (workoutType) {
            case 11111:
                if (workoutLevel == 55555) {
                    preferenceKey = "preference_day_fullbody_beginner";
                } else if (workoutLevel == 66666) {
                    preferenceKey = "preference_day_fullbody_intermediate";
                } else if (workoutLevel == 77777) {
                    preferenceKey = "preference_day_fullbody_hard";
                }
                break;
            case 22222:
                if (workoutLevel == 55555) {
                    preferenceKey = "preference_day_abs_beginner";
                } else if (workoutLevel == 66666) {
                    preferenceKey = "preference_day_abs_intermediate";
                } else if (workoutLevel == 77777) {
                    preferenceKey = "preference_day_abs_hard";
                }
                break;
            case 33333:
                if (workoutLevel == 55555) {
                    preferenceKey = "preference_day_arms_beginner";
                } else if (workoutLevel == 66666) {
                    preferenceKey = "preference_day_arms_intermediate";
                } else if (workoutLevel == 77777) {
                    preferenceKey = "preference_day_arms_hard";
                }
                break;
            case 44444:
                if (workoutLevel == 55555) {
                    preferenceKey = "preference_day_butt_beginner";
                } else if (workoutLevel == 66666) {
                    preferenceKey = "preference_day_butt_intermediate";
                } else if (workoutLevel == 77777) {
                    preferenceKey = "preference_day_butt_hard";
                }
                break;
            case 55555:
                if (workoutLevel == 55555) {
                    preferenceKey = "preference_day_leg_beginner";
                } else if (workoutLevel == 66666) {
                    preferenceKey = "preference_day_leg_intermediate";
                } else if (workoutLevel == 77777) {
                    preferenceKey = "preference_day_leg_hard";
                }
                break;
        }
        return preferenceKey;
    }

    /**
     * Returns null for a null context; otherwise an array of AppConstants.dayCount entries read
     * from the same file markDayDone writes, with days never marked reading false.
     */
    public static boolean[] getDayFlags(Context context) {
        if (context == null) {
            return null;
        }

        String preferenceKey = getDayPreferenceKey();
        SharedPreferences prefs = context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
        boolean[] dayFlags = new boolean[AppConstants.dayCount];
        for (int i = 0; i < AppConstants.dayCount; i++) {
            dayFlags[i] = prefs.getBoolean("day_" + i, false);
        }
        return dayFlags;
    }

    /**
     * Returns the empty string for an unknown type; getWorkoutHeading uses the same mapping and
     * strings.
     */
    public static String getWorkoutTitle(Context context) {
        String title = "";
        switch (workoutType) {
            case 11111:
                title = context.getResources().getString(R.string.full_body_workout);
                break;
            case 22222:
                title = context.getResources().getString(R.string.abs_workout_string);
                break;
            case 33333:
                title = context.getResources().getString(R.string.arms_workout_string);
                break;
            case 44444:
                title = context.getResources().getString(R.string.butt_workout_string);
                break;
            case 55555:
                title = context.getResources().getString(R.string.legs_workout_string);
                break;
        }
        return title;
    }

    /**
     * Returns the empty string for an unknown level; getLevelName returns the same strings for the
     * same levels.
     */
    public static String getLevelTitle(Context context) {
        String levelTitle = "";
        switch (workoutLevel) {
            case 55555:
                levelTitle = context.getResources().getString(R.string.level_beginner);
                break;
            case 66666:
                levelTitle = context.getResources().getString(R.string.level_intermediate);
                break;
            case 77777:
                levelTitle = context.getResources().getString(R.string.level_advanced);
                break;
        }
        return levelTitle;
    }

    public static String getLevelName(Context context) {
        String levelName = "";
        switch (workoutLevel) {
            case 55555:
                levelName = context.getResources().getString(R.string.level_beginner);
                break;
            case 66666:
                levelName = context.getResources().getString(R.string.level_intermediate);
                break;
            case 77777:
                levelName = context.getResources().getString(R.string.level_advanced);
                break;
        }
        return levelName;
    }

    public static String getWorkoutHeading(Context context) {
        String workoutHeading = "";
        switch (workoutType) {
            case 11111:
                workoutHeading = context.getResources().getString(R.string.full_body_workout);
                break;
            case 22222:
                workoutHeading = context.getResources().getString(R.string.abs_workout_string);
                break;
            case 33333:
                workoutHeading = context.getResources().getString(R.string.arms_workout_string);
                break;
            case 44444:
                workoutHeading = context.getResources().getString(R.string.butt_workout_string);
                break;
            case 55555:
                workoutHeading = context.getResources().getString(R.string.legs_workout_string);
                break;
        }
        return workoutHeading;
    }

    /**
     * Picks the day plan asset from type and level, for example type 33333 with level 66666 gives
     * "total/arms_medium.json"; the middle level maps to "medium" here but to "intermediate" in
     * getDayPreferenceKey, and unmatched values give the empty string.
     */
    public static String getWorkoutFilePath() {
        String filePath = "";
        switch (workoutType) {
            case 11111:
                if (workoutLevel == 55555) {
                    filePath = "total/full_beginner.json";
                } else if (workoutLevel == 66666) {
                    filePath = "total/full_medium.json";
                } else if (workoutLevel == 77777) {
                    filePath = "total/full_hard.json";
                }
                break;
            case 22222:
                if (workoutLevel == 55555) {
                    filePath = "total/abs_beginner.json";
                } else if (workoutLevel == 66666) {
                    filePath = "total/abs_medium.json";
                } else if (workoutLevel == 77777) {
                    filePath = "total/abs_hard.json";
                }
                break;
            case 33333:
                if (workoutLevel == 55555) {
                    filePath = "total/arms_beginner.json";
                } else if (workoutLevel == 66666) {
                    filePath = "total/arms_medium.json";
                } else if (workoutLevel == 77777) {
                    filePath = "total/arms_hard.json";
                }
                break;
            case 44444:
                if (workoutLevel == 55555) {
                    filePath = "total/butt_beginner.json";
                } else if (workoutLevel == 66666) {
                    filePath = "total/butt_medium.json";
                } else if (workoutLevel == 77777) {
                    filePath = "total/butt_hard.json";
                }
                break;
            case 55555:
                if (workoutLevel == 55555) {
                    filePath = "total/legs_beginner.json";
                } else if (workoutLevel == 66666) {
                    filePath = "total/legs_medium.json";
                } else if (workoutLevel == 77777) {
                    filePath = "total/legs_hard.json";
                }
                break;
        }
        return filePath;
    }

    /**
     * Reads the diet asset, which must be an object whose "data" array holds days with a "day"
     * title and a "menu" array.
     */
    public static ArrayList<DietDay> loadDietPlan(Context context) {
        StringBuffer sb = new StringBuffer();
        ArrayList<DietDay> dietPlanItems = new ArrayList<>();

        BufferedReader bufferedReader = null;
        try {
            String file = "diet/diet_plan.json";
            InputStream stream = context.getAssets().open(file);
            bufferedReader = new BufferedReader(new InputStreamReader(stream));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // On a read failure the buffer stays empty, and parsing that text throws a JSONException
        // that is caught below, so the method returns an empty list.
        String json = sb.toString();

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dayObject = dataArray.getJSONObject(i);

                DietDay dayItem = new DietDay();
                String dayTitle = dayObject.getString("day");
                dayItem.setDay(dayTitle);

                JSONArray menuArray = dayObject.getJSONArray("menu");
                // Only the first three menu entries are used, in order, as first, second and third
                // meal; extra entries are ignored and fewer entries leave the later meals unset.
                for (int j = 0; j < menuArray.length(); j++) {
                    JSONObject mealObject = menuArray.getJSONObject(j);

                    if (j == 0) {
                        // The "title_key" and "desc_key" values are stored as given, without being
                        // looked up.
                        dayItem.setFirstMealTitle(mealObject.getString("title_key"));
                        dayItem.setFirstMealDescription(mealObject.getString("desc_key"));
                    } else if (j == 1) {
                        dayItem.setSecondMealTitle(mealObject.getString("title_key"));
                        dayItem.setSecondMealDescription(mealObject.getString("desc_key"));
                    } else if (j == 2) {
                        dayItem.setThirdMealTitle(mealObject.getString("title_key"));
                        dayItem.setThirdMealDescription(mealObject.getString("desc_key"));
                    }
                }

                // A day is added only after all its fields parsed, so a malformed day is dropped
                // along with every day after it, while earlier days are kept.
                dietPlanItems.add(dayItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dietPlanItems;
    }

    /**
     * Sends through a chooser with the app name as subject and an empty body.
     */
    public static void sendFeedbackEmail(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(emailIntent, ""));
    }

    /**
     * Indicators 6 to 13 map to fixed workout names; any other value gives the empty string.
     */
    public static String getWorkoutName(Context context, int indicator) {
        String workoutName = "";
        switch (indicator) {
            case 6:
                workoutName = context.getResources().getString(R.string.warmup_string);
                break;
            case 7:
                workoutName = context.getResources().getString(R.string.stretching);
                break;
            case 8:
                workoutName = context.getResources().getString(R.string.workout_seven_minute);
                break;
            case 9:
                workoutName = context.getResources().getString(R.string.workout_five_minute);
                break;
            case 10:
                workoutName = context.getResources().getString(R.string.workout_sexy_legs);
                break;
            case 11:
                workoutName = context.getResources().getString(R.string.workout_butt);
                break;
            case 12:
                workoutName = context.getResources().getString(R.string.workout_leg_chest);
                break;
            case 13:
                workoutName = context.getResources().getString(R.string.workout_upper_body);
                break;
        }

        return workoutName;
    }

    /**
     * Clears every day flag in each preferences file listed in AppConstants.PREFERENCE_DAY_NAMES.
     */
    public static void resetAllProgress(Context context) {
        try {
            for (int i = 0; i < AppConstants.PREFERENCE_DAY_NAMES.length; i++) {
                SharedPreferences prefs = context.getSharedPreferences(AppConstants.PREFERENCE_DAY_NAMES[i], Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                for (int j = 0; j < AppConstants.dayCount; j++) {
                    editor.putBoolean("day_" + j, false);
                    // commit writes synchronously, so the flags are cleared by the time the method
                    // returns; any exception is swallowed and ends the reset early.
                    editor.commit();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears "day_0" up to dayCount - 1 in the single named preferences file, with the same
     * synchronous commits and swallowed exceptions as resetAllProgress.
     */
    public static void resetDayPrefs(Context context, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            for (int i = 0; i < AppConstants.dayCount; i++) {
                editor.putBoolean("day_" + i, false);
                editor.commit();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Appends to the caller's lists rather than replacing them: one DaySchedule per day and one
     * ExerciseItem per exercise, all days flattened into a single item list.
     */
    public static void loadExercises(Context context, ArrayList<ExerciseItem> exerciseItems, ArrayList<DaySchedule> daySchedules, String filePath) {

        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The asset must be a top-level array of day objects, each holding an "exercise" array
        // whose entries have "exerciseID" and "repnum" strings.
        try {
            JSONArray daysArray = new JSONArray(json);
            for (int i = 0; i < daysArray.length(); i++) {
                JSONObject dayObject = daysArray.getJSONObject(i);
                JSONArray exerciseArray = dayObject.getJSONArray("exercise");

                // The schedule is added before its exercises are read, so an error inside a day
                // leaves a schedule whose count is larger than the items actually added;
                // loadWorkoutDays guards against that.
                DaySchedule daySchedule = new DaySchedule();
                daySchedule.setExerciseCount(exerciseArray.length());
                daySchedules.add(daySchedule);

                for (int j = 0; j < exerciseArray.length(); j++) {
                    JSONObject exerciseObject = exerciseArray.getJSONObject(j);

                    ExerciseItem exerciseItem = new ExerciseItem();
                    // Each item also carries the size of its own day, so a reader of the flat list
                    // can find where that day ends.
                    exerciseItem.setDayExerciseCount(exerciseArray.length());
                    exerciseItem.setExerciseId(exerciseObject.getString("exerciseID"));
                    exerciseItem.setRepNum(exerciseObject.getString("repnum"));
                    exerciseItems.add(exerciseItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //our locally stored calendar date
    public static void saveCalendarDate(Context context, String savedDate) {
        
        // Stores the date under "saved_date_cal" in the default preferences, overwriting any
        // earlier value; getSavedCalendarDate returns null until this has run once.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("saved_date_cal", savedDate);
        editor.apply();

    }

    public static String getSavedCalendarDate(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getString("saved_date_cal",null);
    }

    /**
     * Formats the date as dd-MM-yyyy, the same pattern getCurrentDate and formatDate use, and
     * compares it case-insensitively against each entry of savedDates, stopping at the first
     * match.
     */
    public static boolean isDateSaved(Date curDate) {
        boolean isSavedDate = false;
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        if (savedDates != null && savedDates.size() > 0) {
            for (int i = 0; i < savedDates.size(); i++) {
                String savedDate = savedDates.get(i);
                String curDateString = df.format(curDate);
                if (curDateString.equalsIgnoreCase(savedDate)) {
                    isSavedDate = true;
                    break;
                }
            }
        }

        return isSavedDate;
    }

    /**
     * Today's date in the device's default time zone, as two-digit day, two-digit month and
     * four-digit year joined by dashes.
     */
    public static String getCurrentDate() {
        String timeStamp;
        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        timeStamp = s.format(date);
        return timeStamp;
    }

    /**
     * 24-hour clock, so a quarter past two in the afternoon gives "14:15:00".
     */
    public static String getCurrentTime() {
        String timeStamp;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        timeStamp = sdf.format(cal.getTime());
        return timeStamp;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        return formatter.format(date);
    }

    /**
     * Same key scheme as clearDietDays; an index outside 0 to 29 is still written but is never
     * read back by getDietDayFlags.
     */
    public static void markDietDayDone(Context context, int index) {
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("diet_day_" + index, true);
        editor.apply();
    }

    /**
     * Always returns 30 entries, independent of AppConstants.dayCount, with unmarked days false.
     */
    public static boolean[] getDietDayFlags(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean[] dayFlags = new boolean[30];
        for (int i = 0; i < 30; i++) {
            dayFlags[i] = prefs.getBoolean("diet_day_" + i, false);
        }
        return dayFlags;

    }

    /**
     * A workout without a level has no days: it is one session.
     */
    public static boolean isSingleWorkout() {
        // Level 0 is also the field's initial value, so this stays true until a level is assigned.
        return workoutLevel == 0;
    }

    /**
     * The picture of the current workout type, or -1 when the type is unknown.
     */
    public static int getWorkoutImage() {
        switch (workoutType) {
            case 11111:
                return R.drawable.workout_full_body;
            case 22222:
                return R.drawable.workout_abs;
            case 33333:
                return R.drawable.workout_arms;
            case 44444:
                return R.drawable.workout_butt;
            case 55555:
                return R.drawable.workout_legs;
        }
        return -1;
    }

    /**
     * The days of a day plan asset, split by their exercise counts; empty when it cannot be read.
     */
    public static ArrayList<WorkoutDay> loadWorkoutDays(Context context, String filePath) {
        ArrayList<ExerciseItem> items = new ArrayList<>();
        ArrayList<DaySchedule> schedules = new ArrayList<>();
        loadExercises(context, items, schedules, filePath);

        // Splits the flat item list back into days using each schedule's exercise count, walking a
        // single cursor through the items.
        ArrayList<WorkoutDay> days = new ArrayList<>();
        int next = 0;
        for (DaySchedule schedule : schedules) {
            ArrayList<WorkoutItem> dayItems = new ArrayList<>();
            // For schedule counts 3 and 2 with five items, the first day takes items 0 to 2 and
            // the second items 3 and 4; if fewer items were read, the next < items.size() check
            // stops the cursor, so later days come out short or empty.
            for (int i = 0; i < schedule.getExerciseCount() && next < items.size(); i++, next++) {
                // Ids and rep counts must be plain integers, since a NumberFormatException from
                // parseInt is not caught here.
                dayItems.add(new WorkoutItem(Integer.parseInt(items.get(next).getExerciseId()), Integer.parseInt(items.get(next).getRepNum())));
            }
            days.add(new WorkoutDay(dayItems));
        }
        return days;
    }

    /**
     * All exercises of a single-session asset in order, or null when it cannot be read.
     */
    public static ArrayList<WorkoutItem> loadWorkoutItems(Context context, String filePath) {
        ArrayList<WorkoutDay> days = loadWorkoutDays(context, filePath);
        // Only the absence of any days gives null; days that hold no exercises still give a
        // non-null empty list.
        if (days.isEmpty()) {
            return null;
        }
        ArrayList<WorkoutItem> items = new ArrayList<>();
        // Concatenates the days in file order, so a multi-day asset becomes one long session.
        for (WorkoutDay day : days) {
            items.addAll(day.getWorkoutItems());
        }
        return items;
    }

    /**
     * Fills exerciseGroups from the exercise table of the current language (es, pt, else en).
     */
    public static void loadExercises(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Language "es" gives table "data_es" and "pt" gives "data_pt"; every other language,
        // including regional English, uses "data_en".
        String table = language.equals("es") || language.equals("pt") ? "data_" + language : "data_en";
        DatabaseHelper database = new DatabaseHelper(context);
        database.open();
        database.createDatabase();
        // The previous list is replaced rather than merged, so callers holding the old reference
        // keep stale data.
        exerciseGroups = database.getData(table);
        database.close();
    }
}
