/*
 * Lists the days of a multi-day workout with a progress bar, a days-left count and a start button,
 * and opens PlankExerciseListActivity for a chosen day. Completion flags come from
 * WorkoutUtils.getDayFlags. onCreate builds the first list, and onResume calls refreshDayState,
 * which rereads the flags, recounts progress, picks the first incomplete day for the start button
 * and rebuilds the adapter. A day opens only when it is the first day or the day before it is
 * completed. The chosen day is passed as the day_position extra and also stored in the static
 * WorkoutUtils.selectedDay, which the list scrolls back to.
 */
package com.meldarix.thirtydayhomeworkouts.activities.plank;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

public class ListDayExercisePlank extends AppCompatActivity {
    private DayListAdapter dayListAdapter;
    /**
     * One flag per day index, replaced wholesale from WorkoutUtils.getDayFlags. Its length, not
     * totalDays, bounds the loops that read it.
     */
    private boolean[] completed;
    /**
     * Day the start button opens, recomputed from completed by firstIncompleteDay.
     */
    private int nextDay = 0;

    /**
     * Returns the index of the first false flag, e.g. [true, true, false, …] gives 2. A null
     * array, or one with every day done, gives 0, so the start button then reopens the first day.
     */
    private int firstIncompleteDay() {
        if (completed == null) return 0;
        for (int i = 0; i < completed.length; i++) {
            if (!completed[i]) return i;
        }
        return 0; // all days are completed
    }

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * One-based labels for zero-based indexes: index 0 shows 1.
     */
    private int[] dayNumbers;
    private int completedCount = 0;
    /**
     * Both start at AppConstants.dayCount and are set again in onCreate.
     */
    private int daysLeft = AppConstants.dayCount;
    private int totalDays = AppConstants.dayCount;

    private TextView dayLeftText;

    // Cài đặt ban đầu cho toolbar trong app
    private void setupToolbar() {
        // Thiết lập Toolbar như là ActionBar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Hiển thị nút Back ở Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        // Thay đổi tiêu đề trên Toolbar
        getSupportActionBar().setTitle(WorkoutUtils.getWorkoutTitle(this));

        // Đặt tiêu đề Toolbar cho từng level
        if (!WorkoutUtils.isSingleWorkout()) {
            // Only for multi-day workouts. WorkoutUtils.workoutLevel selects the subtitle string, and any
            // other value leaves an empty subtitle.
            switch (WorkoutUtils.workoutLevel) {
                case 55555:
                    getSupportActionBar().setSubtitle(getResources().getString(R.string.level_beginner));
                    break;
                case 66666:
                    getSupportActionBar().setSubtitle( getResources().getString(R.string.level_intermediate));

                    break;
                case 77777:
                    getSupportActionBar().setSubtitle( getResources().getString(R.string.level_advanced));
                    break;
                default:
                    getSupportActionBar().setSubtitle("");
                    break;
            }
        }
    }


    // Tải lại trạng thái của từng ngày và cập nhật danh sách
    private void refreshDayState() {
        if (completed == null) {
            completed = new boolean[totalDays];
        }
        // Reset before counting so repeated calls, from onResume or after a reset, do not add onto
        // the previous total.
        completedCount = 0;
        completed = WorkoutUtils.getDayFlags(this);
        for (int i = 0; i < completed.length; i++) {
            if (completed[i]) completedCount++;
        }
        // Example: 30 days with 5 flags set gives 5 on the bar and 25 days left.
        daysLeft = totalDays - completedCount;
        if (dayLeftText != null) dayLeftText.setText(String.valueOf(daysLeft) + " " + getResources().getString(R.string.day_left));
        if (progressBar != null) progressBar.setProgress(completedCount);
        nextDay = firstIncompleteDay();
        // A fresh adapter is built on each refresh so it holds the newly read completed array.
        dayListAdapter = new DayListAdapter(this, dayNumbers, completed, new DayListAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int day) {
                // Unlock rule: day 0 is always open, and day 3 opens only when completed[2] is
                // true. Otherwise a toast asks the user to finish the previous day.
                if (day == 0 || (day > 0 && completed[day - 1])) {
                    Intent intent = new Intent(ListDayExercisePlank.this, PlankExerciseListActivity.class);
                    // PlankExerciseListActivity reads day_position. selectedDay is set as well so
                    // the list scrolls back to this day on return.
                    intent.putExtra("day_position", day);
                    WorkoutUtils.selectedDay = day;
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                } else {
                    Toast.makeText(ListDayExercisePlank.this, getResources().getString(R.string.finish_previous_day), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(dayListAdapter);
        // onCreate sets selectedDay to 0, so the first display starts at the top; later displays
        // return to the last day opened.
        recyclerView.scrollToPosition(WorkoutUtils.selectedDay);
        dayListAdapter.notifyDataSetChanged();
    }


    public void showResetDialog() {
        String resetTip = getResources().getString(R.string.reset_app_tip);
        final Dialog resetDialog = new Dialog(this);
        resetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            resetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        resetDialog.setContentView(R.layout.exit_dialog);
        TextView textView = (TextView) resetDialog
                .findViewById(R.id.tvDescription);
        textView.setText(resetTip);
        TextView yesBtn = (TextView) resetDialog.findViewById(R.id.bt_yes);
        TextView noBtn = (TextView) resetDialog.findViewById(R.id.bt_no);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset the saved progress and reload the days
                WorkoutUtils.resetDayPrefs(ListDayExercisePlank.this, WorkoutUtils.getDayPreferenceKey());
                // Rerun so flags, counts, start day and list reflect the cleared progress at once,
                // without waiting for the next resume.
                refreshDayState();
                if (resetDialog != null) {
                    resetDialog.cancel();
                    resetDialog.dismiss();
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetDialog != null) {
                    resetDialog.cancel();
                    resetDialog.dismiss();
                }
            }
        });
        resetDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverse of the slide-in used when opening a day.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_day_activity);

        // Ánh xạ layout với các biến
        dayLeftText = findViewById(R.id.tvWorkoutText);
        ImageView image = findViewById(R.id.image_workout);
        progressBar = findViewById(R.id.progressBar_dayleft);
        FloatingActionButton startButton = findViewById(R.id.btStart);

        setupToolbar();

        // Day totals start from AppConstants.dayCount. completedCount is still 0 here, so the bar
        // and days-left text show no progress until onResume runs refreshDayState.
        totalDays = daysLeft = AppConstants.dayCount;

        // Loads exercise data only when none is loaded yet.
        if (WorkoutUtils.exerciseGroups == null || WorkoutUtils.exerciseGroups.size() == 0) WorkoutUtils.loadExercises(this);

        // init  dayNumbers
        dayNumbers = new int[totalDays];
        completed = new boolean[totalDays];
        for (int i = 0; i < totalDays; i++) {
            dayNumbers[i] = i + 1;
            completed[i] = false;
        }
        completed = WorkoutUtils.getDayFlags(this);
        nextDay = firstIncompleteDay();
        WorkoutUtils.selectedDay = 0; // always begin with 0
        recyclerView = findViewById(R.id.recyclerView);
        // Replaced by the adapter refreshDayState builds in onResume; both apply the same click
        // rule.
        dayListAdapter = new DayListAdapter(this, dayNumbers, completed, new DayListAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int day) {
                if (day == 0 || (day > 0 && completed[day-1])) {
                    Intent intent = new Intent(ListDayExercisePlank.this, PlankExerciseListActivity.class);
                    intent.putExtra("day_position", day);
                    WorkoutUtils.selectedDay = day;
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                } else {
                    Toast.makeText(ListDayExercisePlank.this, getResources().getString(R.string.finish_previous_day), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(dayListAdapter);
        dayLeftText.setText(String.valueOf(daysLeft) + " " +getResources().getString(R.string.day_left) );
        // Max is the day count, so progress is measured in completed days.
        progressBar.setMax(totalDays);
        progressBar.setProgress(completedCount);

        int resId = WorkoutUtils.getWorkoutImage();
        // When getWorkoutImage returns -1, the layout's own image is left unchanged.
        if (resId != -1) {
            image.setImageResource(resId);
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListDayExercisePlank.this , PlankExerciseListActivity.class);
                // Skips the unlock check. This is consistent with it, because firstIncompleteDay
                // returns either 0 or an index whose previous day is completed.
                intent.putExtra("day_position", nextDay);
                WorkoutUtils.selectedDay = nextDay;
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Toolbar Up is routed through onBackPressed to get the same slide-back animation.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.resetData) {
            showResetDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rereads flags on every return, so a day finished in the exercise screens shows as done
        // here.
        refreshDayState();
    }

}
