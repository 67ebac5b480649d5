/*
 * Generates time-arithmetic prompts. A random start time and a number of minutes go into the
 * exam_time_warning text. The time reached after adding those minutes is returned alongside that
 * text as an hh:mm string in an RPairDouble. The two builders share the same steps and differ only
 * in their random ranges.
 */
package app.quiz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import net.selvovex.smarter.R;

public final class TimeTextFactory {
    /**
     * hh gives a 12-hour clock with hours 01 to 12 and no AM/PM marker, so 13:10 would read as
     * 01:10.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm", Locale.US);

    public final RPairDouble createWarningItem() {
        // The start uses randomBetween(1, 3) hours and randomBetween(30, 58) minutes; for example,
        // 2:40 plus 150 minutes gives 05:10.
        final int departureHour = RandomUtils.randomBetween(1, 3);
        final int departureMinutes = RandomUtils.randomBetween(30, 58);
        final int minutesToDeparture = RandomUtils.randomBetween(100, 200);

        final String departureTime = formatTime(departureHour, departureMinutes);

        Calendar departureCalendar = Calendar.getInstance();
        departureCalendar.setTimeInMillis(System.currentTimeMillis());
        // Fixes day 5 of the current month and zeroes seconds and milliseconds, so the added
        // minutes start exactly at the chosen hour and minute.
        departureCalendar.set(Calendar.DAY_OF_MONTH, 5);
        departureCalendar.set(Calendar.MILLISECOND, 0);
        departureCalendar.set(Calendar.SECOND, 0);
        departureCalendar.set(Calendar.MINUTE, departureMinutes);
        departureCalendar.set(Calendar.HOUR_OF_DAY, departureHour);

        departureCalendar.add(Calendar.MINUTE, minutesToDeparture);

        return new RPairDouble(StringResources.getFormattedString(R.string.exam_time_warning, departureTime, String.valueOf(minutesToDeparture)), timeFormat.format(departureCalendar.getTime()));
    }

    public final RPairDouble createAlertItem() {
        final int departureHour = RandomUtils.randomBetween(1, 3);
        final int departureMinutes = RandomUtils.randomBetween(45, 59);
        // Later starts and longer spans than the warning item, with the same text resource: 3:50
        // plus 300 minutes gives 08:50.
        final int minutesToDeparture = RandomUtils.randomBetween(200, 350);

        final String departureTime = formatTime(departureHour, departureMinutes);

        Calendar departureCalendar = Calendar.getInstance();
        departureCalendar.setTimeInMillis(System.currentTimeMillis());
        departureCalendar.set(Calendar.DAY_OF_MONTH, 5);
        departureCalendar.set(Calendar.MILLISECOND, 0);
        departureCalendar.set(Calendar.SECOND, 0);
        departureCalendar.set(Calendar.MINUTE, departureMinutes);
        departureCalendar.set(Calendar.HOUR_OF_DAY, departureHour);

        departureCalendar.add(Calendar.MINUTE, minutesToDeparture);

        return new RPairDouble(StringResources.getFormattedString(R.string.exam_time_warning, departureTime, String.valueOf(minutesToDeparture)), timeFormat.format(departureCalendar.getTime()));
    }

    /**
     * Formats an hour and minute with timeFormat after building the same pinned calendar as the
     * item builders.
     */
    public final String formatTime(int hour, int minutes){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.DAY_OF_MONTH, 5);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, minutes);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return timeFormat.format(c.getTime());
    }

}
