/*
 * Supplies instruction pages to a ViewPager, titled from titles by position. Each SectionFragment
 * gets its position as an argument and picks the string array at that position in SECTIONS. It
 * parses every entry as an index into WorkoutUtils.exerciseGroups and adds one row per entry to
 * the page, in array order, with the exercise's name, description and GIF.
 */
package com.meldarix.thirtydayhomeworkouts.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.model.ExerciseGroup;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;
import com.meldarix.thirtydayhomeworkouts.view.GIFView;

/**
 * One instruction page per section, titled by the given titles.
 */
public class TitledPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    /**
     * titles needs at least count entries, since getPageTitle indexes it directly.
     */
    private final int count;

    public TitledPagerAdapter(FragmentManager fragmentManager, String[] titles, int count) {
        super(fragmentManager);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        SectionFragment page = new SectionFragment();
        Bundle arguments = new Bundle();
        // The position doubles as an index into SECTIONS, so count must not exceed its eight
        // entries.
        arguments.putInt(SectionFragment.ARG_SECTION, position);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * A section's exercises with name, description and GIF.
     */
    public static class SectionFragment extends Fragment {

        static final String ARG_SECTION = "section";

        // Exercise indexes per section, in the tab order: full body, abs, arms, butt, chest, legs,
        // warm up, stretching.
        private static final int[] SECTIONS = {R.array.str_section_full_body, R.array.str_section_abs,
                R.array.str_section_arms, R.array.str_section_butt, R.array.str_section_chest,
                R.array.str_section_legs, R.array.str_title_warmup, R.array.str_title_stretching};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.page_instruction, container, false);
            LinearLayout exerciseList = (LinearLayout) view.findViewById(R.id.llExercises);
            // Section 1 reads str_section_abs. Each entry must be an integer string within
            // exerciseGroups, and that list must already be filled when the page is created.
            for (String index : getResources().getStringArray(SECTIONS[getArguments().getInt(ARG_SECTION)])) {
                ExerciseGroup exercise = WorkoutUtils.exerciseGroups.get(Integer.parseInt(index));
                // Inflated with the list as parent for layout params but not attached, so the
                // addView below adds it exactly once.
                View row = inflater.inflate(R.layout.item_exercise, exerciseList, false);
                ((TextView) row.findViewById(R.id.tvExerciseName)).setText(exercise.getName());
                ((TextView) row.findViewById(R.id.tvExerciseDetail)).setText(exercise.getDescription());
                GIFView gif = (GIFView) row.findViewById(R.id.gifExercise);
                gif.setVisibility(View.VISIBLE);
                // Made visible explicitly, whatever visibility the item_exercise layout gives it.
                gif.setGifResource("asset:total/" + exercise.getGifName());
                exerciseList.addView(row);
            }
            return view;
        }
    }
}
