/*
 * Builds the calendar screen: it reloads the saved workout dates and the finished-workout history
 * into WorkoutUtils' static fields, fills a month grid whose cells light up for saved dates, and
 * lists one text line per history entry. The grid adapter asks WorkoutUtils.isDateSaved about each
 * date every time a cell is drawn, so the dates must be loaded before the adapter is set. describe
 * turns one WorkoutHistory into the two-line text of a list row.
 */
package com.meldarix.thirtydayhomeworkouts.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.database.ProgressSaver;
import com.meldarix.thirtydayhomeworkouts.database.ProgressStore;
import com.meldarix.thirtydayhomeworkouts.model.WorkoutHistory;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The current month with the workout dates marked, and the history of finished workouts.
 */
public class CalendarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        Context context = getActivity();

        WorkoutUtils.savedDates = new ProgressStore().getWorkoutDates(context);
        WorkoutUtils.workoutHistory = new ProgressSaver().loadHistory(context);

        Calendar month = Calendar.getInstance();
        // Moving to the 1st lets the header name the current month and lets the day loop below
        // start at day 1; the time of day stays as it is now.
        month.set(Calendar.DAY_OF_MONTH, 1);
        ((TextView) view.findViewById(R.id.tvMonth)).setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));

        // Blank cells up to the weekday of the 1st, then one cell per day of the month.
        ArrayList<Date> days = new ArrayList<>();
        // The + 7 keeps the difference non-negative before the modulo, because Java's % keeps the
        // sign of the left side. For example, with Monday (2) as the first weekday and the 1st on
        // a Sunday (1), (1 - 2 + 7) % 7 = 6 blank cells.
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < blanks; i++) {
            days.add(null);
        }
        int dayCount = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayCount; i++) {
            // getTime returns a new Date on each call, so every cell keeps its own day while the
            // same Calendar moves on; after the loop the Calendar sits on the 1st of the next
            // month.
            days.add(month.getTime());
            month.add(Calendar.DAY_OF_MONTH, 1);
        }
        final SimpleDateFormat dayFormat = new SimpleDateFormat("d");
        ((GridView) view.findViewById(R.id.gvCalendar)).setAdapter(new ArrayAdapter<Date>(context, R.layout.item_day, days) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) convertView;
                // A recycled cell is reused when the grid offers one, and item_day is inflated
                // only when it does not.
                if (cell == null) {
                    cell = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_day, parent, false);
                }
                Date date = getItem(position);
                cell.setText(date == null ? "" : dayFormat.format(date));
                // Null padding cells show an empty string and are never activated; the activated
                // state is what marks a workout day.
                cell.setActivated(date != null && WorkoutUtils.isDateSaved(date));
                return cell;
            }
        });

        ArrayList<String> lines = new ArrayList<>();
        // Rows keep the order of the history list as it was loaded.
        for (WorkoutHistory history : WorkoutUtils.workoutHistory) {
            lines.add(describe(history));
        }
        ((ListView) view.findViewById(R.id.lvHistory)).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));
        return view;
    }

    /**
     * Name (quick workouts) or heading, level and day (30-day workouts), then date and times.
     */
    private String describe(WorkoutHistory history) {
        // The name wins whenever it is non-null, so a quick workout reads e.g. "Stretching". Level
        // and day are appended only when they are non-null, giving for example "heading, level,
        // <str_day text> 3", followed by the date and "start - end" on the second line.
        StringBuilder line = new StringBuilder(history.getWorkoutName() != null ? history.getWorkoutName() : history.getHeading());
        if (history.getLevel() != null) {
            line.append(", ").append(history.getLevel());
        }
        if (history.getDay() != null) {
            line.append(", ").append(getString(R.string.str_day)).append(' ').append(history.getDay());
        }
        line.append('\n').append(history.getDate()).append("  ").append(history.getStartTime()).append(" - ").append(history.getEndTime());
        return line.toString();
    }
}
