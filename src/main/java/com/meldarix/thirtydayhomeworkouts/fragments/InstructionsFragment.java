/*
 * Inflates a screen of eight tappable sections and turns each tap into a launch of
 * MainInstructionActivity, passing the section's zero-based index as the "instructions_id" extra.
 * The fragment keeps one InterstitialAdHelper, built on the first view creation and reused
 * afterwards. Only the first, fourth and eighth sections call its showAd. Every launch is followed
 * by overridePendingTransition, so the new screen slides in from the left instead of using the
 * default animation.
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
import com.meldarix.thirtydayhomeworkouts.activities.MainInstructionActivity;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;

public class InstructionsFragment extends Fragment {

    /**
     * Null until the first onCreateView. Because the field belongs to the fragment and not its
     * view, it survives view recreation, and the same helper is reused each time the view is
     * inflated again.
     */
    private InterstitialAdHelper adController = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // container only supplies layout parameters here.
        View view = inflater.inflate(R.layout.fragment_workouts_new, container,
                false);
        // Sections map to indexes by order: frame_01 sends 0, frame_02 sends 1, and so on up to
        // frame_08, which sends 7. Each cast expects the id to be a LinearLayout in
        // fragment_workouts_new; an id absent from that layout yields null and the
        // setOnClickListener call below would throw.
        LinearLayout section1 = (LinearLayout) view.findViewById(R.id.frame_01);
        LinearLayout section2 = (LinearLayout) view.findViewById(R.id.frame_02);
        LinearLayout section3 = (LinearLayout) view.findViewById(R.id.frame_03);
        LinearLayout section4 = (LinearLayout) view.findViewById(R.id.frame_04);
        LinearLayout section5 = (LinearLayout) view.findViewById(R.id.frame_05);
        LinearLayout section6 = (LinearLayout) view.findViewById(R.id.frame_06);
        LinearLayout section7 = (LinearLayout) view.findViewById(R.id.frame_07);
        LinearLayout section8 = (LinearLayout) view.findViewById(R.id.frame_08);

        // The guard means a recreated view keeps the earlier helper instead of building a second
        // one. The helper stays bound to whichever activity getActivity returned on the first
        // call.
        if (adController == null) {
            adController = new InterstitialAdHelper(getActivity());
        }
        section1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this section the ad is requested before the instruction screen is started.
                if (adController != null) {
                    adController.showAd();
                }
                // MainInstructionActivity reads this number under "instructions_id" to pick which
                // instructions to show, so the value must stay aligned with the section order
                // above.
                int position = 0;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                // The override applies to the activity launch just issued, which is why it follows
                // startActivity rather than preceding it.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });
        section2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = 1;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

            }
        });
        section3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = 2;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

            }
        });
        section4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fourth section also requests an ad first; sections 2, 3, 5, 6 and 7 launch
                // without one.
                if (adController != null) {
                    adController.showAd();
                }
                int position = 3;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

            }
        });
        section5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 4;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

            }
        });
        section6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = 5;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

            }
        });
        section7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 6;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

            }
        });
        section8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 7;
                Intent intent = new Intent(getActivity(),
                        MainInstructionActivity.class);
                intent.putExtra("instructions_id", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
                // Unlike sections 1 and 4, this ad request comes after the activity has been
                // started and the transition set.
                if (adController != null) {
                    adController.showAd();
                }


            }
        });


        // Listeners now hold the helper and the section indexes, so nothing else needs setting up
        // once the view is returned.
        return view;
    }


}
