/*
 * Holds one SQLiteDatabase for exercises.db. open() must be called first. createDatabase() then
 * fills it from the exercises.sql asset when the tables are missing, and getData() reads one
 * language table into ExerciseGroup objects. close() releases the handle.
 */
package com.meldarix.thirtydayhomeworkouts.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldarix.thirtydayhomeworkouts.model.ExerciseGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The exercise tables data_en, data_es and data_pt, built once from the SQL text asset.
 */
public class DatabaseHelper {

    private static final String DATABASE_NAME = "exercises.db";
    private static final String SQL_ASSET = "exercises.sql";

    private final Context context;
    /**
     * Null until open(); createDatabase and getData use it without checking.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void open() {
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * Runs the SQL asset, one statement per ";" line end, unless its tables are already there.
     */
    public void createDatabase() {
        // Only data_en is checked, and its presence is taken to mean the whole asset has already
        // run.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"data_en"});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (exists) {
            return;
        }
        StringBuilder sql = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SQL_ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sql.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is written when the asset cannot be read, so the next call finds no data_en
            // and tries again.
            return;
        }
        // All statements run in one transaction. If any execSQL throws, endTransaction rolls back
        // without setTransactionSuccessful and the exception propagates.
        database.beginTransaction();
        try {
            // readLine drops line endings and each line is rejoined with "\n", so a statement ends
            // only where ";" closes a line. A ";" in mid-line stays inside the statement, and the
            // empty piece after the last ";" is skipped below.
            for (String statement : sql.toString().split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    database.execSQL(statement);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The rows of one language table in id order, so a position is an exercise index.
     */
    public ArrayList<ExerciseGroup> getData(String table) {
        ArrayList<ExerciseGroup> exercises = new ArrayList<>();
        Cursor cursor = database.query(table, new String[]{"name", "description", "gif", "unit", "met"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Column positions follow the projection: name, description, gif, unit, met.
            exercises.add(new ExerciseGroup(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getFloat(4)));
        }
        cursor.close();
        return exercises;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
