/*
 * Stores finished workouts in the history table of progress.db. open() creates that table and
 * workout_dates when missing, and ProgressStore uses it too. Each save or load opens its own
 * connection and closes it before returning.
 */
package com.meldarix.thirtydayhomeworkouts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldarix.thirtydayhomeworkouts.model.WorkoutHistory;

import java.util.ArrayList;

/**
 * The history of finished workouts, kept in the progress database.
 */
public class ProgressSaver {

    /**
     * The order must match the values array in saveHistory and the cursor indexes in loadHistory.
     */
    private static final String[] COLUMNS = {"name", "heading", "level", "day", "date", "start_time", "end_time"};

    static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("progress.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS history (name TEXT, heading TEXT, level TEXT, day TEXT, date TEXT, start_time TEXT, end_time TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS workout_dates (date TEXT)");
        return db;
    }

    public void saveHistory(Context context, WorkoutHistory history) {
        // A getter returning null stores SQL NULL, which getString later returns as null.
        String[] values = {history.getWorkoutName(), history.getHeading(), history.getLevel(), history.getDay(),
                history.getDate(), history.getStartTime(), history.getEndTime()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        SQLiteDatabase db = open(context);
        // insert reports a failure by returning -1 rather than throwing.
        db.insert("history", null, row);
        db.close();
    }

    /**
     * Oldest first, as they were saved.
     */
    public ArrayList<WorkoutHistory> loadHistory(Context context) {
        ArrayList<WorkoutHistory> histories = new ArrayList<>();
        SQLiteDatabase db = open(context);
        Cursor cursor = db.query("history", COLUMNS, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            WorkoutHistory history = new WorkoutHistory();
            history.setWorkoutName(cursor.getString(0));
            history.setHeading(cursor.getString(1));
            history.setLevel(cursor.getString(2));
            history.setDay(cursor.getString(3));
            history.setDate(cursor.getString(4));
            history.setStartTime(cursor.getString(5));
            history.setEndTime(cursor.getString(6));
            histories.add(history);
        }
        cursor.close();
        // Closed only after the cursor, which reads through this connection.
        db.close();
        return histories;
    }
}
