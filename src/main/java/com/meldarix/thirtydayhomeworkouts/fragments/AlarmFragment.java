/*
 * Lets the user pick a daily reminder time and turn it on or off. The chosen hour, minute and an
 * on flag are kept in the PREFERENCE_ALARM preferences, which also seed the picker (07:00 by
 * default) and the state text. Set schedules a daily RTC_WAKEUP alarm for the next occurrence of
 * that time, and Cancel clears the flag and cancels it. Both use the PendingIntent built by
 * reminderIntent, so cancel matches what set scheduled and a second set replaces the first.
 * AlarmReceiver answers each alarm with a notification.
 */
package com.meldarix.thirtydayhomeworkouts.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldarix.thirtydayhomeworkouts.MainActivity;
import com.meldarix.thirtydayhomeworkouts.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The daily workout reminder: a time saved in PREFERENCE_ALARM and a repeating alarm whose
 * receiver posts a notification that opens the app.
 */
public class AlarmFragment extends Fragment {

    private static final String PREFERENCE_ALARM = "PREFERENCE_ALARM";

    /**
     * Assigned in onCreateView; showState and the click handlers rely on that having run.
     */
    private SharedPreferences prefs;
    private TimePicker timePicker;
    private TextView stateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        prefs = getActivity().getSharedPreferences(PREFERENCE_ALARM, Context.MODE_PRIVATE);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        stateText = (TextView) view.findViewById(R.id.tvAlarmState);
        // 24-hour mode, so the hour read back is already 0-23, as Calendar.HOUR_OF_DAY expects.
        timePicker.setIs24HourView(true);
        timePicker.setHour(prefs.getInt("hour", 7));
        timePicker.setMinute(prefs.getInt("minute", 0));
        showState();

        view.findViewById(R.id.btSetAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();
                // Saved before scheduling so the showState call below reads the new time.
                prefs.edit().putInt("hour", hour).putInt("minute", minute).putBoolean("on", true).apply();
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, hour);
                time.set(Calendar.MINUTE, minute);
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                // A time not later than now moves to tomorrow: choosing 07:00 at 08:30 gives the
                // first alarm tomorrow at 07:00, then one each day.
                if (time.getTimeInMillis() <= System.currentTimeMillis()) {
                    time.add(Calendar.DAY_OF_MONTH, 1);
                }
                // RTC_WAKEUP fires on wall-clock time and wakes the device; INTERVAL_DAY repeats
                // it every 24 hours.
                alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminderIntent(getActivity()));
                // From Android 13 posting notifications needs a runtime grant; the alarm is
                // scheduled whether or not it is given.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && getActivity().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    getActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                }
                showState();
            }
        });
        view.findViewById(R.id.btCancelAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("on", false).apply();
                // Cancelling needs an equal PendingIntent, which reminderIntent rebuilds with the
                // same request code and target.
                alarmManager().cancel(reminderIntent(getActivity()));
                showState();
            }
        });
        return view;
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
    }

    private void showState() {
        if (prefs.getBoolean("on", false)) {
            // Locale.US keeps ASCII digits, so hour 7 and minute 5 print as "07:05".
            stateText.setText(getString(R.string.reminder_at,
                    String.format(Locale.US, "%02d:%02d", prefs.getInt("hour", 7), prefs.getInt("minute", 0))));
        } else {
            stateText.setText(getString(R.string.reminder_off));
        }
    }

    private static PendingIntent reminderIntent(Context context) {
        // Request code 0 with the same explicit AlarmReceiver intent yields an equal PendingIntent
        // on each call, which lets set replace the alarm and cancel remove it.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Posts the reminder notification; tapping it opens MainActivity.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        private static final String CHANNEL_ID = "workout_reminder";

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same settings does nothing, so
            // repeating it on every alarm changes nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.remind_time_setting), NotificationManager.IMPORTANCE_DEFAULT));
            // Tapping the notification starts MainActivity, and setAutoCancel below then removes
            // the notification.
            PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.reminder_text))
                    .setContentIntent(openApp)
                    .setAutoCancel(true)
                    .build();
            // The id is fixed at 1, so a new reminder replaces one still showing rather than
            // adding another.
            manager.notify(1, notification);
        }
    }
}
