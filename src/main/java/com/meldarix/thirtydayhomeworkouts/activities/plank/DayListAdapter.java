/*
 * Adapts the plank day list for a RecyclerView. Each row's root TextView shows
 * dayNumbers[position] and is activated when completed[position] is true. A tap hands the row's
 * position, not its shown number, to OnDayClickListener, so the first row is reported as 0.
 */
package com.meldarix.thirtydayhomeworkouts.activities.plank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldarix.thirtydayhomeworkouts.R;

/**
 * The plank day list: day numbers, the completed ones activated (shown as done); a tap reports
 * the zero-based day.
 */
public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.DayViewHolder> {

    public interface OnDayClickListener {
        void onDayClick(int day);
    }

    private final Context context;
    private final int[] dayNumbers;
    /**
     * May be null, which leaves every day unactivated; otherwise it needs at least as many entries
     * as dayNumbers.
     */
    private final boolean[] completed;
    private final OnDayClickListener listener;

    public DayListAdapter(Context context, int[] dayNumbers, boolean[] completed, OnDayClickListener listener) {
        this.context = context;
        this.dayNumbers = dayNumbers;
        this.completed = completed;
        this.listener = listener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, final int position) {
        // The item_day layout's root must be a TextView for this cast.
        TextView dayText = (TextView) holder.itemView;
        dayText.setText(String.valueOf(dayNumbers[position]));
        dayText.setActivated(completed != null && completed[position]);
        // Replaced on every bind so a recycled row reports its new position; the listener must be
        // non-null, since a tap calls it directly.
        dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDayClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dayNumbers.length;
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        DayViewHolder(View itemView) {
            super(itemView);
        }
    }
}
