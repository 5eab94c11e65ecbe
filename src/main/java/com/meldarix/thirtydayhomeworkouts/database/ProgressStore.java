/*
 * Records and lists workout dates in the workout_dates table, opening progress.db through
 * ProgressSaver.open so the table exists first.
 */
package com.meldarix.thirtydayhomeworkouts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The dates (dd-MM-yyyy) on which a workout was finished, for the calendar.
 */
public class ProgressStore {

    public void addWorkoutDate(Context context, String date) {
        ContentValues row = new ContentValues();
        row.put("date", date);
        SQLiteDatabase db = ProgressSaver.open(context);
        // No uniqueness is enforced, so the same date saved twice is stored twice.
        db.insert("workout_dates", null, row);
        db.close();
    }

    public ArrayList<String> getWorkoutDates(Context context) {
        ArrayList<String> dates = new ArrayList<>();
        SQLiteDatabase db = ProgressSaver.open(context);
        // No ORDER BY is given, so SQLite promises no particular order.
        Cursor cursor = db.query("workout_dates", new String[]{"date"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return dates;
    }
}
