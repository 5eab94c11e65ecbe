/*
 * Shows the name of a finished quick workout and closes on Back: the int extra "isComplete", 0
 * when absent, goes to WorkoutUtils.getWorkoutName, and the result fills tvCompleteName.
 */
package com.meldarix.thirtydayhomeworkouts.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * Shown after a quick workout: its name (from "isComplete") and a way back.
 */
public class Complete extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        ((TextView) findViewById(R.id.tvCompleteName)).setText(WorkoutUtils.getWorkoutName(this, getIntent().getIntExtra("isComplete", 0)));
        findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this activity and returns to the one beneath it on the back
                // stack.
                finish();
            }
        });
    }
}
