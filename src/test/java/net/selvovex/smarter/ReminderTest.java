/*
 * Checks the daily reminders through Robolectric's alarm and notification shadows. Starting the
 * app leaves three alarms scheduled, and firing the earliest one posts a notification on the
 * daily-workout channel. The settings switch cancels all three, and they stay cancelled after a
 * restart. SettingsScreens forgets the profile caches around each test, so after the restart the
 * switch state comes from stored preferences.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/** The daily reminders: scheduled from the main screen, posted by the alarm, switched off in settings. */
public class ReminderTest extends SettingsScreens {
    /**
     * The application whose system services are inspected and to which permissions are granted.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startSchedulesThreeRemindersAndTheFirstAlarmPostsItsNotification() throws Exception {
        driver.start(3000);

        // Tomorrow, then 3 and 7 days ahead, at the current hour kept between 11 and 21.
        List<ScheduledAlarm> scheduled = new ArrayList<>(alarms().getScheduledAlarms());
        // Sorting puts the alarms in trigger order, and the index steps below rely on that order.
        Collections.sort(scheduled);
        assertEquals(3, scheduled.size());
        ScheduledAlarm first = scheduled.get(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(first.getTriggerAtMs());
        // Only the day of year is compared, so a run on 31 December still matches: tomorrow and
        // the alarm are both day 1 of the next year. The hour is checked on its own.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertTrue("at hour " + at.get(Calendar.HOUR_OF_DAY),
                at.get(Calendar.HOUR_OF_DAY) >= 11 && at.get(Calendar.HOUR_OF_DAY) <= 21);
        // Gaps of 2 and then 4 days put the three alarms 1, 3 and 7 days from now. A first alarm
        // at 15:00 tomorrow gives 15:00 on day 3 and 15:00 on day 7.
        assertEquals(TimeUnit.DAYS.toMillis(2), scheduled.get(1).getTriggerAtMs() - first.getTriggerAtMs());
        assertEquals(TimeUnit.DAYS.toMillis(4), scheduled.get(2).getTriggerAtMs() - scheduled.get(1).getTriggerAtMs());

        // fireAlarm sends the alarm's pending intent, so the app's own handling builds the
        // notification, and settle runs the work it posted.
        alarms().fireAlarm(first);
        AppDriver.settle();

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("net.selvovex.smarter.daily.workout", posted.getChannelId());
        assertEquals(app.getString(R.string.notification_1_day_title),
                posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The channel must exist as well, because Android 8 and later do not show a notification
        // on a channel that was never created.
        assertFalse(notifications.getNotificationChannels().isEmpty());
    }

    @Test
    public void remindersSwitchedOffInSettingsScheduleNoneAfterRestart() throws Exception {
        // Granted before the app starts, so any check the app makes of POST_NOTIFICATIONS finds
        // the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity settings = SettingsDriver.openFromMainScreen(driver, R.id.settings);
        // The three start-up alarms are already scheduled when settings opens, so the drop to 0
        // below comes from the switch.
        assertEquals(3, alarms().getScheduledAlarms().size());
        SwitchCompat reminders = settings.findViewById(R.id.notifications_switch);
        assertTrue(reminders.isChecked());

        reminders.performClick();
        AppDriver.settle();
        assertEquals(0, alarms().getScheduledAlarms().size());
        // The default of true makes this fail if the key was never written, not only if it was
        // written as true.
        assertFalse(SettingsDriver.profilePrefs().getBoolean("is_show_notifications", true));

        // The restart clears the profile caches and runs Application.onCreate again. A count of 0
        // afterwards shows that start-up read the stored false and scheduled nothing.
        settings = SettingsDriver.restartFromMainScreen(driver, R.id.settings);
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.notifications_switch)).isChecked());
    }

    /**
     * Robolectric's view of the app's AlarmManager, through which scheduled alarms are listed and
     * fired.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }
}
