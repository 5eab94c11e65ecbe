/*
 * Walks the plank challenge. ListDayExercisePlank lists 30 days with a days-left count, a day
 * opens PlankExerciseListActivity with its kcal and exercise count, and its start button runs
 * MainWorkoutThirtyDayActivity. Finishing a workout or leaving a rest day sets that day's flag,
 * which the day list shows once it is paused and resumed.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldarix.thirtydayhomeworkouts.activities.plank.ListDayExercisePlank;
import com.meldarix.thirtydayhomeworkouts.activities.plank.PlankExerciseListActivity;
import com.meldarix.thirtydayhomeworkouts.activities.thirtyday.MainWorkoutThirtyDayActivity;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlankTest extends AppTestCase {

    /**
     * Sets the same static type and level as the beginner challenge before the day list is built.
     */
    private ActivityController<ListDayExercisePlank> startDays() {
        WorkoutUtils.workoutType = 11111;
        WorkoutUtils.workoutLevel = 55555;
        return Robolectric.buildActivity(ListDayExercisePlank.class).setup();
    }

    /**
     * All day cells sit inside the recycler's first child, so position indexes that child's
     * children, not the recycler's.
     */
    private static View day(ListDayExercisePlank days, int position) {
        return ((ViewGroup) ((RecyclerView) days.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(position);
    }

    @Test
    public void dayListOpensADayWithItsKcalAndItsWorkoutMarksItDone() {
        ActivityController<ListDayExercisePlank> controller = startDays();
        ListDayExercisePlank days = controller.get();
        assertEquals("30 days left", text(days.getWindow().getDecorView(), R.id.tvWorkoutText));
        assertEquals(30, ((ViewGroup) ((RecyclerView) days.findViewById(R.id.recyclerView)).getChildAt(0)).getChildCount());

        day(days, 0).performClick();
        // The three kcal parts for day 0 sum to 3.1 + 5.9 + 3.7 = 12.7, shown rounded as "13".
        PlankExerciseListActivity exercises = next(days, PlankExerciseListActivity.class);
        // 20 s at rate 8, 6 counts at rate 8 and 6 at rate 5: 3.1 + 5.9 + 3.7 kcal
        assertEquals("13", text(exercises.getWindow().getDecorView(), R.id.tvKcal));
        assertEquals("3", text(exercises.getWindow().getDecorView(), R.id.tvWorkouts));
        View list = exercises.findViewById(R.id.recyclerView);
        assertTrue(shows(list, "Jumping Jacks") && shows(list, "20 s") && shows(list, "x 6"));

        click(exercises, R.id.btStart);
        Intent started = shadowOf(exercises).peekNextStartedActivity();
        assertArrayEquals(new int[]{0, 1, 2}, started.getIntArrayExtra("exerciseID"));
        assertArrayEquals(new String[]{"20 s", "6", "6"}, started.getStringArrayExtra("arrTimes"));
        MainWorkoutThirtyDayActivity workout = next(exercises, MainWorkoutThirtyDayActivity.class);
        // 42 s clears the 20 s rest and the 20 s timed exercise by a tick each; each loop pass
        // then skips a rest with Start and ends a counted exercise with Done.
        advance(42);
        for (int pose = 1; pose < 3; pose++) {
            click(workout, R.id.fabStart);
            click(workout, R.id.fabDone);
        }
        assertTrue(workout.isFinishing());

        // Resuming reloads the flags: one fewer day left and day 0 drawn as activated.
        controller.pause().resume();
        assertEquals("29 days left", text(days.getWindow().getDecorView(), R.id.tvWorkoutText));
        assertTrue(day(days, 0).isActivated());
    }

    @Test
    public void lockedDayToastsAndResetClearsTheDays() {
        ActivityController<ListDayExercisePlank> controller = startDays();
        ListDayExercisePlank days = controller.get();
        // Day 1 stays locked until day 0 is done, so no activity starts.
        day(days, 1).performClick();
        assertNull(shadowOf(days).getNextStartedActivity());
        assertEquals("Finish the previous day first", ShadowToast.getTextOfLatestToast());

        WorkoutUtils.markDayDone(days, 0);
        // Resuming first puts the marked day on screen, so the reset is seen to bring the count
        // back to 30 days left.
        controller.pause().resume();
        shadowOf(days).clickMenuItem(R.id.resetData);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertFalse(WorkoutUtils.getDayFlags(days)[0]);
        assertEquals("30 days left", text(days.getWindow().getDecorView(), R.id.tvWorkoutText));
    }

    @Test
    public void restDayIsDoneOnLeaving() {
        startDays();
        // Position 3 is a rest day here; its start button finishes the screen and sets the day's
        // flag.
        PlankExerciseListActivity rest = Robolectric.buildActivity(PlankExerciseListActivity.class,
                new Intent(context, PlankExerciseListActivity.class).putExtra("day_position", 3)).setup().get();
        assertEquals(View.VISIBLE, rest.findViewById(R.id.tvRestDay).getVisibility());
        click(rest, R.id.btStart);
        assertTrue(rest.isFinishing());
        assertTrue(WorkoutUtils.getDayFlags(context)[3]);
    }
}
