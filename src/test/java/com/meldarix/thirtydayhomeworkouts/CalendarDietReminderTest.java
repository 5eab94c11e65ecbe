/*
 * Robolectric tests for the calendar, diet and reminder screens, each relying on AppTestCase to
 * reset the static app state. The first finishes a quick workout directly in CommonWorkouts, then
 * checks that the calendar marks only today and lists one history line. The second walks the diet
 * page buttons and a done box. The third sets a daily reminder, fires it and cancels it.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldarix.thirtydayhomeworkouts.activities.CommonWorkouts;
import com.meldarix.thirtydayhomeworkouts.activities.DietDetail;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class CalendarDietReminderTest extends AppTestCase {

    @Test
    public void finishedWorkoutIsMarkedAndListedInTheCalendar() throws Exception {
        // CommonWorkouts is started without MainActivity, so the exercise table and diet plan are
        // loaded here first.
        loadData();
        CommonWorkouts workout = Robolectric.buildActivity(CommonWorkouts.class,
                new Intent(context, CommonWorkouts.class).putExtra("idWorkouts", 7)).setup().get();
        // Each pose gets one start and one done; three rounds finish the workout chosen by
        // idWorkouts 7 and record it in the history.
        for (int pose = 0; pose < 3; pose++) {
            click(workout, R.id.fabStart);
            click(workout, R.id.fabDone);
        }

        MainActivity main = startMain();
        navigate(main, R.id.nav_calendar);
        GridView grid = (GridView) main.findViewById(R.id.gvCalendar);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Every cell is checked: only the one whose text is today's day number may be activated.
        // Blank padding cells show an empty string, so they must stay inactive.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
            assertEquals(cell.getText().toString().equals(String.valueOf(today)), cell.isActivated());
        }
        ListView history = (ListView) main.findViewById(R.id.lvHistory);
        assertEquals(1, history.getAdapter().getCount());
        // The line must begin with the quick workout's name and then the date on the second line;
        // the times after the date are not compared.
        assertTrue(history.getAdapter().getItem(0).toString().startsWith("Stretching\n" + WorkoutUtils.getCurrentDate()));
    }

    @Test
    public void dietPagesOpenInEachModeAndADayCanBeMarkedDone() throws Exception {
        MainActivity main = startMain();
        navigate(main, R.id.nav_diet_plan);
        LinearLayout days = (LinearLayout) main.findViewById(R.id.llDietDays);
        // There is one row per diet-plan day, loaded during startMain.
        assertEquals(30, days.getChildCount());
        assertEquals("Day 2", text(days.getChildAt(1), R.id.tvDietDay));

        int[] pages = {R.id.llDietPages, R.id.llTipPages, R.id.llPlanPages};
        String[] urls = {"diet/diet3.html", "diet/tip3.html", "diet/plan/w3.html"};
        for (int i = 0; i < pages.length; i++) {
            ((LinearLayout) main.findViewById(pages[i])).getChildAt(2).performClick();
            DietDetail detail = next(main, DietDetail.class);
            assertEquals("file:///android_asset/" + urls[i], shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl());
        }

        // Ticking the box of day 2 must set flag 1 only, leave flag 0 unset and lock that box.
        days.getChildAt(1).findViewById(R.id.cbDietDone).performClick();
        assertTrue(WorkoutUtils.getDietDayFlags(context)[1]);
        assertFalse(WorkoutUtils.getDietDayFlags(context)[0]);
        assertFalse(days.getChildAt(1).findViewById(R.id.cbDietDone).isEnabled());
    }

    @Test
    public void reminderIsScheduledDailyAndPostsANotificationThatOpensTheApp() throws Exception {
        MainActivity main = startMain();
        navigate(main, R.id.nav_alarm);
        TimePicker picker = (TimePicker) main.findViewById(R.id.timePicker);
        picker.setHour(8);
        picker.setMinute(30);
        main.findViewById(R.id.btSetAlarm).performClick();
        // Setting the alarm first requests the notification permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // Whatever the current time, the trigger must lie after now.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertEquals("Daily reminder at 08:30", text(main.getWindow().getDecorView(), R.id.tvAlarmState));

        // Firing the alarm by hand and then idling lets the reminder post its notification, whose
        // tap intent must open MainActivity.
        alarms.fireAlarm(alarm);
        idle();
        Notification notification = shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancelling removes the scheduled alarm and sets the status text back to off.
        main.findViewById(R.id.btCancelAlarm).performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals("Reminder is off", text(main.getWindow().getDecorView(), R.id.tvAlarmState));
    }
}
