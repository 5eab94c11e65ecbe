/*
 * Feeds an AdapterView from two parallel arrays: names[i] labels row i and times[i] gives its
 * detail text. Rows are reused through convertView and inflated only when none is passed in.
 */
package com.meldarix.thirtydayhomeworkouts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;

/**
 * Lists exercises by name with their time as given (e.g. "30 s") or their count as "x 12".
 */
public class ExerciseListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    /**
     * Must have at least as many entries as names, since getCount follows names.
     */
    private final String[] times;

    public ExerciseListAdapter(Context context, String[] names, String[] times) {
        this.context = context;
        this.names = names;
        this.times = times;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name, not the time.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in row is reused as is and both texts are overwritten. A time containing "s"
        // shows unchanged, as with "30 s", and any other gets "x " in front, so "12" becomes "x
        // 12".
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_exercise, parent, false);
        }
        ((TextView) row.findViewById(R.id.tvExerciseName)).setText(names[position]);
        ((TextView) row.findViewById(R.id.tvExerciseDetail)).setText(times[position].contains("s") ? times[position] : "x " + times[position]);
        return row;
    }
}
