package com.meldarix.thirtydayhomeworkouts.activities.plank;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ExerciseListAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.thirtyday.MainWorkoutThirtyDayActivity;
import com.meldarix.thirtydayhomeworkouts.model.ExerciseGroup;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import helpers.ActivityHelper;

import java.util.ArrayList;

import models.WorkoutDay;
import models.WorkoutItem;

public class PlankExerciseListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ExerciseListAdapter adapter;

    private ActivityHelper helper;

    private int dayPosition = 0;
    private int kcal = 0;

    private boolean isRestDay = false;


    // Biến quản lý ngày nghỉ

    private LinearLayout restDayLayout;

    // Hàm thiết lập Toolbar cho màn hình
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar)); // Liên kết Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Hiển thị nút quay lại
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.workouts_string)); // Đặt tiêu đề Toolbar
    }

    // Hàm tính toán calo tiêu hao khi tập luyện dựa trên bài tập và thời gian
    public int calculateKcal(ArrayList<WorkoutItem> list) {
        // Sums over all items and rounds once at the end; an empty list gives 0. Requires
        // WorkoutUtils.exerciseGroups to be loaded and every exercise index to be in range.
        float calValue = 0f;

        for (int i = 0; i < list.size(); i++) {
            float calPerCount = 0f;
            int position = list.get(i).getExerciseIndex(); // Lấy vị trí bài tập
            String unit = WorkoutUtils.exerciseGroups.get(position).getUnit(); // Lấy đơn vị bài tập
            ExerciseGroup pose = WorkoutUtils.exerciseGroups.get(position); // Lấy đối tượng bài tập

            // Unit "s" (case-sensitive) treats amount as seconds: getMet() × 70 × seconds / 3600.
            // For example, 3 × 70 × 60 / 3600 = 3.5 for 60 s. Any other unit uses getMet() ×
            // 0.0175 × 70 × amount / 10. For example, 8 × 0.0175 × 70 × 20 / 10 = 19.6 for 20
            // counts. Together these two round to 23.
            if (unit != null && unit.equals("s")) {
                calPerCount = (pose.getMet() * 70f * (list.get(i).getAmount() / 3600f)); // Tính toán calo dựa trên thời gian tập luyện (giờ)
            } else {
                calPerCount = (float) (pose.getMet() * 0.0175 * 70 * list.get(i).getAmount()) / 10f; // Tính toán calo dựa trên số lần tập luyện
            }
            calValue = calValue + calPerCount;
        }
        return Math.round(calValue); // Trả về kết quả làm tròn
    }

    @Override
    public void onBackPressed() {
        // Leaving a rest day by any route that calls onBackPressed marks that day complete. Both
        // the start button and toolbar Back take this route.
        if (isRestDay) {
            WorkoutUtils.markDayDone(PlankExerciseListActivity.this, dayPosition); // Lưu trạng thái ngày nghỉ
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right); // Hiệu ứng chuyển màn hình
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_list_activity); // Đặt layout

        setupToolbar(); // Thiết lập Toolbar

        TextView wkNum = findViewById(R.id.tvWorkouts); // Biến hiển thị số lượng bài tập
        FloatingActionButton startFab = findViewById(R.id.btStart); // Nút bắt đầu
        ImageView image = findViewById(R.id.image_workout); // Hình ảnh bài tập
        LinearLayout llDay = findViewById(R.id.llDay); // Layout hiển thị ngày
        TextView tvDay = findViewById(R.id.tvDay); // Hiển thị số ngày
        TextView tvKcal = findViewById(R.id.tvKcal); // Hiển thị số calo
        restDayLayout = findViewById(R.id.tvRestDay); // Layout ngày nghỉ
        LinearLayout llParameter = findViewById(R.id.llParameter); // Thông số bài tập
        recyclerView = findViewById(R.id.recyclerView); // RecyclerView cho bài tập

        // Lấy thông tin ngày tập từ Intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so an absent extra opens the first day.
            dayPosition = bundle.getInt("day_position"); // Lấy vị trí ngày
        }
        ArrayList<WorkoutItem> listPoses = new ArrayList<>(); // Danh sách bài tập

        if (!WorkoutUtils.isSingleWorkout()) {
            llDay.setVisibility(View.VISIBLE);
            tvDay.setText(getResources().getString(R.string.str_day) + " " + String.valueOf(dayPosition + 1)); // Hiển thị số ngày tập

            // Load dữ liệu bài tập
            ArrayList<WorkoutDay> allDays = WorkoutUtils.loadWorkoutDays(this, WorkoutUtils.getWorkoutFilePath());
            if (allDays == null || allDays.size() == 0) {
                Toast.makeText(PlankExerciseListActivity.this, getResources().getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // dayPosition must be a valid index into allDays.
            listPoses = allDays.get(dayPosition).getWorkoutItems();
        } else {
            llDay.setVisibility(View.GONE);
            listPoses = WorkoutUtils.loadWorkoutItems(this, WorkoutUtils.getWorkoutFilePath());
        }

        int resId = WorkoutUtils.getWorkoutImage();
        if (resId != -1) {
            image.setImageResource(resId);
        }

        // Covers a failed single-workout load as well as a day without an item list.
        if (listPoses == null) {
            Toast.makeText(PlankExerciseListActivity.this, getResources().getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Must run before calculateKcal, which indexes WorkoutUtils.exerciseGroups.
        if (WorkoutUtils.exerciseGroups == null || WorkoutUtils.exerciseGroups.size() == 0) WorkoutUtils.loadExercises(this);

        helper = new ActivityHelper(this);

        kcal = calculateKcal(listPoses); // Tính toán calo
        tvKcal.setText(String.valueOf(kcal));


        // kiểm tra xem có phải ngày nghỉ không.
        if (listPoses.size() > 0) {
            // An empty item list is what makes a day a rest day.
            isRestDay = false;
        } else {
            isRestDay = true;
        }

        if (isRestDay) {
            recyclerView.setVisibility(View.GONE);
            restDayLayout.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(getResources().getString(R.string.rest_day_string));
            llParameter.setVisibility(View.GONE);
            startFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Returns before the adapter is created, so adapter stays null on rest days and the
            // start button only leaves the screen.
            return;
        } else {
            isRestDay = false;
            restDayLayout.setVisibility(View.GONE);
            getSupportActionBar().setTitle(WorkoutUtils.getWorkoutTitle(this));
            if (!WorkoutUtils.isSingleWorkout()) {
                switch (WorkoutUtils.workoutLevel) {
                    case 55555:
                        getSupportActionBar().setSubtitle(getResources().getString(R.string.level_beginner));
                        break;
                    case 66666:
                        getSupportActionBar().setSubtitle(getResources().getString(R.string.level_intermediate));
                        break;
                    case 77777:
                        getSupportActionBar().setSubtitle(getResources().getString(R.string.level_advanced));
                        break;
                    default:
                        getSupportActionBar().setSubtitle("");
                        break;
                }
            }
        }

        wkNum.setText(String.valueOf(listPoses.size())); // Hiển thị số lượng bài tập

        adapter = new ExerciseListAdapter(this, WorkoutUtils.exerciseGroups, listPoses);

        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);

        // A separate copy is needed because listPoses is reassigned above, so the anonymous
        // listener cannot capture it.
        ArrayList<WorkoutItem> finalListPoses = listPoses;
        startFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlankExerciseListActivity.this, MainWorkoutThirtyDayActivity.class);
                // An ArrayList goes through the Serializable overload, so WorkoutItem must be
                // serializable.
                intent.putExtra("list_poses", finalListPoses);
                intent.putExtra("day_position", dayPosition);

                intent.putExtra("kcal_value", kcal);

                // The workout screen reads the day, the exercise indexes and their times ("30 s")
                // or counts ("12").
                int[] exerciseIds = new int[finalListPoses.size()];
                String[] times = new String[finalListPoses.size()];
                for (int i = 0; i < exerciseIds.length; i++) {
                    exerciseIds[i] = finalListPoses.get(i).getExerciseIndex();
                    String unit = WorkoutUtils.exerciseGroups.get(exerciseIds[i]).getUnit();
                    times[i] = finalListPoses.get(i).getAmount() + (unit.contains("s") ? " " + unit : "");
                }
                intent.putExtra("idDay", dayPosition);
                intent.putExtra("exerciseID", exerciseIds);
                intent.putExtra("arrTimes", times);

                startActivity(intent); // Bắt đầu hoạt động mới
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left); // Hiệu ứng chuyển màn hình
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null when the screen returned early, on a rest day or a load error.
        if (adapter != null) adapter.release();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) { // Nếu nhấn nút quay lại
            onBackPressed(); // Quay lại màn hình trước
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
