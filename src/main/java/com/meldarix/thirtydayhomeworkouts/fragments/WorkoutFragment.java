/*
 * Builds the home screen: one row per 30-day challenge with one button per level, a BMI button,
 * and two child fragments for the quick workouts and the instructions. A level click stores the
 * chosen workout type and level in WorkoutUtils' static fields, then starts LevelActivity with an
 * intent that carries no extras. Those fields are therefore the only way the choice reaches the
 * next screen.
 */
package com.meldarix.thirtydayhomeworkouts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.BmiCalculatorActivity;
import com.meldarix.thirtydayhomeworkouts.activities.thirtyday.LevelActivity;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * The home: the 30-day challenges (five workouts at three levels each), the BMI calculator entry,
 * then the quick workouts and the instructions.
 */
public class WorkoutFragment extends Fragment {

    /**
     * This array runs parallel to WORKOUT_TITLES: row i shows title i and sends type i, so the two
     * arrays must keep the same length and order.
     */
    private static final int[] WORKOUT_TYPES = {11111, 22222, 33333, 44444, 55555};
    private static final int[] WORKOUT_TITLES = {R.string.full_body_workout, R.string.abs_workout_string,
            R.string.arms_workout_string, R.string.butt_workout_string, R.string.legs_workout_string};
    /**
     * This array runs parallel to LEVEL_BUTTONS: the j-th button of every row sends level j.
     */
    private static final int[] WORKOUT_LEVELS = {55555, 66666, 77777};
    private static final int[] LEVEL_BUTTONS = {R.id.btBeginner, R.id.btIntermediate, R.id.btAdvanced};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_home, container, false);

        LinearLayout challenges = (LinearLayout) view.findViewById(R.id.llChallenges);
        for (int i = 0; i < WORKOUT_TYPES.length; i++) {
            View row = inflater.inflate(R.layout.item_challenge, challenges, false);
            ((TextView) row.findViewById(R.id.tvChallenge)).setText(WORKOUT_TITLES[i]);
            for (int j = 0; j < WORKOUT_LEVELS.length; j++) {
                // Copying to finals for each button lets every listener keep its own pair; for
                // example, row 2, button 3 sends type 22222 with level 77777.
                final int type = WORKOUT_TYPES[i];
                final int level = WORKOUT_LEVELS[j];
                row.findViewById(LEVEL_BUTTONS[j]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkoutUtils.workoutType = type;
                        WorkoutUtils.workoutLevel = level;
                        startActivity(new Intent(getActivity(), LevelActivity.class));
                        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }
                });
            }
            challenges.addView(row);
        }

        view.findViewById(R.id.btBmi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BmiCalculatorActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // The child fragment manager ties the nested fragments to this one, and replace instead of
        // add keeps a recreated view from stacking a second copy in each container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.workoutsContainer, new WorkoutsFragment())
                .replace(R.id.instructionsContainer, new InstructionsFragment())
                .commit();
        return view;
    }
}
