/*
 * Fills the 30-day grid of an AdapterView: cell i shows dayNumbers[i] and is activated when
 * dayCompleted[i] is true, so its layout can draw done days differently. Cells are reused through
 * convertView.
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
 * The 30-day grid: one cell per day number, activated (shown as done) for the days completed.
 */
public class LevelGridAdapter extends BaseAdapter {

    private final Context context;
    private final int[] dayNumbers;
    /**
     * May be null, leaving no cell activated; otherwise it must be at least as long as dayNumbers.
     */
    private final boolean[] dayCompleted;

    public LevelGridAdapter(Context context, int[] dayNumbers, boolean[] dayCompleted) {
        this.context = context;
        this.dayNumbers = dayNumbers;
        this.dayCompleted = dayCompleted;
    }

    @Override
    public int getCount() {
        return dayNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the day number boxed as an Integer, not the position.
        return dayNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both convertView and the item_day root must be TextViews for these casts.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_day, parent, false);
        }
        cell.setText(String.valueOf(dayNumbers[position]));
        cell.setActivated(dayCompleted != null && dayCompleted[position]);
        return cell;
    }
}
