/*
 * Drives the thirty-day challenge screens end to end under Robolectric. A challenge button sets
 * the static workout type and level in WorkoutUtils, and LevelActivity then shows a 30-day grid. A
 * day opens ListPrepareExerciseThirtyDay, whose start button hands exercise IDs and a times array
 * to MainWorkoutThirtyDayActivity, which finishes into CompleteThirtyDay and records the day.
 * Every test depends on that static state and on the stored day flags, so each sets type and level
 * before building an activity; finished days appear in the grid only after a pause and resume or a
 * refresh.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldarix.thirtydayhomeworkouts.activities.thirtyday.CompleteThirtyDay;
import com.meldarix.thirtydayhomeworkouts.activities.thirtyday.LevelActivity;
import com.meldarix.thirtydayhomeworkouts.activities.thirtyday.ListPrepareExerciseThirtyDay;
import com.meldarix.thirtydayhomeworkouts.activities.thirtyday.MainWorkoutThirtyDayActivity;
import com.meldarix.thirtydayhomeworkouts.database.ProgressSaver;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ChallengeTest extends AppTestCase {

    /**
     * Clicks a grid cell through the adapter's own view for that position, passing the position as
     * both position and id, the way a real tap reaches the item click listener.
     */
    private static void tapDay(LevelActivity level, int day) {
        GridView grid = (GridView) level.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(day, null, grid), day, day);
    }

    /**
     * A day counts as done when its freshly built cell view is activated; building the view anew
     * reads the adapter's current state rather than a possibly stale child.
     */
    private static boolean shownDone(LevelActivity level, int day) {
        GridView grid = (GridView) level.findViewById(R.id.gridview);
        return grid.getAdapter().getView(day, null, grid).isActivated();
    }

    /**
     * Data must be loaded and the static type and level set before setup, since the level screen
     * builds its grid while it is created.
     */
    private ActivityController<LevelActivity> startLevel(int type, int level) {
        loadData();
        WorkoutUtils.workoutType = type;
        WorkoutUtils.workoutLevel = level;
        return Robolectric.buildActivity(LevelActivity.class).setup();
    }

    @Test
    public void chosenChallengeDayRunsToDoneAndOpensTheNextDay() throws Exception {
        MainActivity main = startMain();
        LinearLayout challenges = (LinearLayout) main.findViewById(R.id.llChallenges);
        challenges.getChildAt(0).findViewById(R.id.btBeginner).performClick();
        // The first challenge's beginner button must leave exactly these static values; the other
        // tests set the same values to reach this challenge without the home screen.
        assertEquals(11111, WorkoutUtils.workoutType);
        assertEquals(55555, WorkoutUtils.workoutLevel);
        ActivityController<LevelActivity> levelController = Robolectric.buildActivity(LevelActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        LevelActivity level = levelController.get();
        assertEquals("Full body workout", title(level));
        assertEquals(30, ((GridView) level.findViewById(R.id.gridview)).getAdapter().getCount());

        tapDay(level, 0);
        ListPrepareExerciseThirtyDay day = next(level, ListPrepareExerciseThirtyDay.class);
        ListView list = (ListView) day.findViewById(R.id.lvExercise);
        assertEquals("x 6", text(list.getAdapter().getView(1, null, list), R.id.tvExerciseDetail));
        click(day, R.id.btn_start);
        Intent started = shadowOf(day).peekNextStartedActivity();
        // Timed entries carry an "s" suffix while counted ones are bare repetition counts, listed
        // in exercise order.
        assertArrayEquals(new String[]{"20 s", "6", "6"}, started.getStringArrayExtra("arrTimes"));
        MainWorkoutThirtyDayActivity workout = next(day, MainWorkoutThirtyDayActivity.class);

        // Rest 20 s, the timed 20 s exercise, then rest and the two counted ones, ended by Done.
        advance(21);
        assertEquals("Jumping Jacks", title(workout));
        // Twenty-one seconds clears each 20 s phase by one tick, so 21 + 21 = 42 s ends on the
        // rest before the first counted exercise.
        advance(21);
        assertEquals("Take a rest", title(workout));
        click(workout, R.id.fabStart);
        assertEquals("Push-Ups x6", text(workout.getWindow().getDecorView(), R.id.num_freq_working));
        // A counted exercise has no timer to end it: after 60 simulated seconds the working view
        // is still visible, and only Done moves on.
        advance(60);
        assertEquals(View.VISIBLE, workout.findViewById(R.id.working_view).getVisibility());
        click(workout, R.id.fabDone);
        // Start cuts the following rest short, and Done on the last counted exercise finishes the
        // activity.
        click(workout, R.id.fabStart);
        click(workout, R.id.fabDone);
        assertTrue(workout.isFinishing());
        CompleteThirtyDay complete = next(workout, CompleteThirtyDay.class);
        assertEquals("Beginner", text(complete.getWindow().getDecorView(), R.id.tvCompleteLevel));
        // History stores the day one-based, so grid position 0 is saved as "1".
        assertEquals("1", new ProgressSaver().loadHistory(context).get(0).getDay());

        // Pausing and resuming is what redraws the grid from the stored flags; without it the
        // finished day would not show as done.
        levelController.pause().resume();
        assertTrue(shownDone(level, 0));
        tapDay(level, 1);
        // With day 0 done, day 1 is unlocked and its position travels as the idPosition extra.
        assertEquals(1, shadowOf(level).getNextStartedActivity().getIntExtra("idPosition", -1));
    }

    @Test
    public void laterDaysOpenOnlyAfterTheDayBeforeAndStartTakesTheFirstUnfinished() {
        LevelActivity level = startLevel(22222, 77777).get();
        // No day is done yet, so a later day stays locked: nothing starts and a toast says why.
        tapDay(level, 5);
        assertNull(shadowOf(level).getNextStartedActivity());
        assertEquals("Finish the previous day first", ShadowToast.getTextOfLatestToast());

        WorkoutUtils.markDayDone(level, 0);
        WorkoutUtils.markDayDone(level, 1);
        // After marking days directly, refreshLevelGrid redraws the grid; the start button then
        // picks position 2, the first day whose flag is still unset.
        level.refreshLevelGrid();
        click(level, R.id.btn_start);
        assertEquals(2, shadowOf(level).getNextStartedActivity().getIntExtra("idPosition", -1));
    }

    @Test
    public void restDayIsDoneWhenLeft() {
        loadData();
        WorkoutUtils.workoutType = 33333;
        WorkoutUtils.workoutLevel = 66666;
        // For these type and level values position 3 is a rest day, shown with a rest label and a
        // start button reading Finished.
        Intent intent = new Intent(context, ListPrepareExerciseThirtyDay.class).putExtra("idPosition", 3);
        ListPrepareExerciseThirtyDay day = Robolectric.buildActivity(ListPrepareExerciseThirtyDay.class, intent).setup().get();
        assertEquals(View.VISIBLE, day.findViewById(R.id.tvRestDay).getVisibility());
        assertEquals("Finished", text(day.getWindow().getDecorView(), R.id.tv_btn_start));

        // Leaving a rest day through its button both finishes the screen and sets that day's flag.
        click(day, R.id.btn_start);
        assertTrue(day.isFinishing());
        assertTrue(WorkoutUtils.getDayFlags(context)[3]);
    }

    @Test
    public void resetClearsTheDaysAfterConfirmation() {
        ActivityController<LevelActivity> controller = startLevel(44444, 55555);
        LevelActivity level = controller.get();
        WorkoutUtils.markDayDone(level, 0);
        controller.pause().resume();
        assertTrue(shownDone(level, 0));

        // Reset goes through a confirmation dialog; the flags and the grid clear only after its
        // yes button.
        shadowOf(level).clickMenuItem(R.id.resetData);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertFalse(WorkoutUtils.getDayFlags(level)[0]);
        assertFalse(shownDone(level, 0));
    }

    @Test
    public void eachTickReleasesTheFinishedTickBeforeIt() {
        loadData();
        WorkoutUtils.workoutType = 11111;
        WorkoutUtils.workoutLevel = 55555;
        Intent intent = new Intent(context, MainWorkoutThirtyDayActivity.class)
                .putExtra("exerciseID", new int[]{0}).putExtra("arrTimes", new String[]{"20 s"});
        MainWorkoutThirtyDayActivity workout = Robolectric.buildActivity(MainWorkoutThirtyDayActivity.class, intent).setup().get();
        // After one simulated second the activity holds a tick player, read here by its private
        // field name, so renaming that field breaks this test.
        advance(1);
        MediaPlayer tick = ReflectionHelpers.getField(workout, "tickPlayer");
        advance(1);
        // The player from the earlier tick must be released, in the END state, once the next tick
        // has played.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tick).getState());
    }
}
