/*
 * Shows eight body-area tiles and opens ListPrepareExercise for the one tapped, passing an
 * exercise id under "idExercise". The ids do not follow tile order: tiles 1 to 6 send 8 to 13,
 * while tiles 7 and 8 send 6 and 7. One Intent is built each time the view is created, and all
 * eight listeners share it. Each listener writes the extra right before starting, so a launch
 * always carries the id of the tile just tapped.
 */
package com.meldarix.thirtydayhomeworkouts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.ListPrepareExercise;

public class WorkoutsFragment extends Fragment {
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only forwards to the superclass; no state is loaded before the view exists.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView so onViewCreated finds the tiles through this field.
        rootView = inflater.inflate(R.layout.workouts_fragment, container, false);
        return rootView;
    }

    /**
     * Each field is reassigned on every onViewCreated, so it always refers to the tile in the
     * current view.
     */
    private LinearLayout anatomy1, anatomy2, anatomy3, anatomy4, anatomy5, anatomy6, anatomy7, anatomy8;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        anatomy1 = (LinearLayout) rootView.findViewById(R.id.anato1);
        anatomy2 = (LinearLayout) rootView.findViewById(R.id.anato2);
        anatomy3 = (LinearLayout) rootView.findViewById(R.id.anato3);
        anatomy4 = (LinearLayout) rootView.findViewById(R.id.anato4);
        anatomy5 = (LinearLayout) rootView.findViewById(R.id.anato5);
        anatomy6 = (LinearLayout) rootView.findViewById(R.id.anato6);
        anatomy7 = (LinearLayout) rootView.findViewById(R.id.anato7);
        anatomy8 = (LinearLayout) rootView.findViewById(R.id.anato8);
        // Shared by all eight listeners. putExtra replaces the earlier value stored under
        // "idExercise", so an id left by a previous tap is overwritten before the next launch.
        final Intent intent = new Intent(getActivity(), ListPrepareExercise.class);

        anatomy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tile 1 sends 8, the first of the run 8 to 13 used by tiles 1 to 6.
                intent.putExtra("idExercise", 8);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        anatomy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("idExercise", 9);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        anatomy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("idExercise", 10);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        anatomy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("idExercise", 11);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        anatomy5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("idExercise", 12);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        anatomy6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("idExercise", 13);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        anatomy7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tile 7 sends 6, lower than any id used by the first six tiles, so the id cannot
                // be worked out from the tile's position.
                intent.putExtra("idExercise", 6);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
        anatomy8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tile 8 sends 7, completing the ids 6 to 13, each used by exactly one tile.
                intent.putExtra("idExercise", 7);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }
}
