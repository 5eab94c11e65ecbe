package com.meldarix.thirtydayhomeworkouts.activities.thirtyday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * Shown after a day of a 30-day challenge: the workout and level, and a way back to the days.
 */
public class CompleteThirtyDay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        ((TextView) findViewById(R.id.tvCompleteName)).setText(WorkoutUtils.getWorkoutTitle(this));
        ((TextView) findViewById(R.id.tvCompleteLevel)).setText(WorkoutUtils.getLevelName(this));
        findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
