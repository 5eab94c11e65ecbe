/*
 * Builds the diet screen: three rows of seven numbered buttons that open DietDetail with a mode
 * and a page position, then one row per diet-plan day showing its three meals and a done check
 * box. Done flags are read from WorkoutUtils.getDietDayFlags and written back through
 * markDietDayDone when a box is ticked. A ticked box is disabled, so from here a day can only move
 * from not done to done. The day list reads WorkoutUtils.dietPlan, which this fragment does not
 * load.
 */
package com.meldarix.thirtydayhomeworkouts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.DietDetail;
import com.meldarix.thirtydayhomeworkouts.model.DietDay;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * The diet pages (tips, habits, weekly plans) and the 30 days of the diet plan, each with its
 * meals and a done box.
 */
public class DietPlanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diet_plan, container, false);

        // DietDetail shows diet and tip pages 1 to 7 and the weekly plans 0 to 6.
        addPages((LinearLayout) view.findViewById(R.id.llDietPages), "isDiet", 1);
        addPages((LinearLayout) view.findViewById(R.id.llTipPages), "isTips", 1);
        addPages((LinearLayout) view.findViewById(R.id.llPlanPages), "isDietPlan", 0);

        LinearLayout dayList = (LinearLayout) view.findViewById(R.id.llDietDays);
        boolean[] done = WorkoutUtils.getDietDayFlags(getActivity());
        // The loop stops at the shorter of the plan and the flag array, and it shows no days at
        // all while dietPlan is still null.
        for (int i = 0; WorkoutUtils.dietPlan != null && i < WorkoutUtils.dietPlan.size() && i < done.length; i++) {
            DietDay day = WorkoutUtils.dietPlan.get(i);
            View row = inflater.inflate(R.layout.item_diet_day, dayList, false);
            ((TextView) row.findViewById(R.id.tvDietDay)).setText(day.getDay());
            ((TextView) row.findViewById(R.id.tvMeals)).setText(day.getFirstMealTitle() + ": " + day.getFirstMealDescription()
                    + "\n" + day.getSecondMealTitle() + ": " + day.getSecondMealDescription()
                    + "\n" + day.getThirdMealTitle() + ": " + day.getThirdMealDescription());
            CheckBox doneBox = (CheckBox) row.findViewById(R.id.cbDietDone);
            // The box is checked before the listener is attached, so restoring a day that is
            // already done does not call markDietDayDone again.
            doneBox.setChecked(done[i]);
            // Days that are already done stay locked; the listener acts only on checking, so a box
            // is never cleared from here.
            doneBox.setEnabled(!done[i]);
            // Copying to a final local makes the listener record this row's position rather than
            // the loop variable.
            final int index = i;
            doneBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) {
                        WorkoutUtils.markDietDayDone(getActivity(), index);
                        button.setEnabled(false);
                    }
                }
            });
            dayList.addView(row);
        }
        return view;
    }

    /**
     * Seven numbered buttons opening DietDetail in the given mode, at positions from first on.
     */
    private void addPages(LinearLayout buttons, final String mode, int first) {
        // Labels always run 1 to 7, and only the position sent to DietDetail is shifted by first.
        // For example, the third plan button sends 2, while the third diet button sends 3.
        for (int i = 0; i < 7; i++) {
            final int position = first + i;
            Button button = new Button(getActivity());
            button.setText(String.valueOf(i + 1));
            // Both minimum widths are cleared so that, with width 0 and weight 1 below, the seven
            // buttons share the row equally instead of each keeping a default minimum width.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DietDetail.class);
                    // DietDetail gets the mode key and the position as extras; the mode strings
                    // here are the ones passed to addPages in onCreateView.
                    intent.putExtra("isMode", mode);
                    intent.putExtra("idPosition", position);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                }
            });
            buttons.addView(button);
        }
    }
}
