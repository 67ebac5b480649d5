/*
 * Builds clock-arithmetic questions in 12-hour hh:mm form, either adding minutes to a start time
 * or subtracting them. generate and getItem map a round to one of three builders. Each builder
 * sets a Calendar to the chosen hour and minute, formats the start through getFormattedTime,
 * shifts the calendar by the minutes and formats the result as the answer. The question text uses
 * one string resource for adding and another for subtracting, each filled with the start time and
 * the minute count.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel8Generator;
import providers.IndexedSupplier;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel43GeneratorImpl implements LogicLevel8Generator, IndexedSupplier {

    /** providers.IndexedSupplier is the same question source (TimedLevelPresenter, MathLevel42Presenter): round -> (question, "hh:mm"). */
    @Override
    public RPairDouble getItem(int index) {
        // Passes the index straight through as the round number.
        return generate(index);
    }

    /**
     * 12-hour output with Locale.US digits. The builders' hour and minute ranges keep every start
     * and result between 1 and 9 o'clock, so the hh field never wraps.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm", Locale.US);

    @Override
    public RPairDouble<String, String> generate(int round) {
        // Round 1 adds a short span, rounds 3 and 5 add a longer one, and rounds 2, 4 and every
        // other value subtract.
        switch (round) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound2();
            case 3:
                return generateRound3();
            case 4:
                return generateRound2();
            case 5:
                return generateRound3();
            default:
                return generateRound2();
        }


    }

    private RPairDouble<String, String> generateRound1() {
        int hours = RRandom.randInt(3, 5);
        int minutes = RRandom.randInt(1, 59);
        int addition = RRandom.randInt(10, 30);

        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        startTimeCalendar.set(Calendar.DATE, 5);
        startTimeCalendar.set(Calendar.MILLISECOND, 0);
        startTimeCalendar.set(Calendar.SECOND, 0);
        startTimeCalendar.set(Calendar.MINUTE, minutes);
        startTimeCalendar.set(Calendar.HOUR_OF_DAY, hours);
        // The helper formats its own equivalent calendar, so shifting this one afterwards does not
        // change the start text.
        final String startTimeFull = getFormattedTime(hours, minutes);

        startTimeCalendar.add(Calendar.MINUTE, addition);
        // addition+"" is already a String, so String.valueOf returns the minute count as text
        // unchanged.
        final String askText = RStringUtils.getString(R.string.logic4_ask2, startTimeFull, String.valueOf(addition+""));
        return new RPairDouble<>(askText, dateFormat.format(startTimeCalendar.getTime()));
    }


    private RPairDouble<String, String> generateRound2() {
        int hours = RRandom.randInt(4, 7);
        int minutes = RRandom.randInt(1, 59);
        int addition = RRandom.randInt(60, 100);
        final String startTimeFull = getFormattedTime(hours, minutes);
        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        startTimeCalendar.set(Calendar.DATE, 5);
        startTimeCalendar.set(Calendar.MILLISECOND, 0);
        startTimeCalendar.set(Calendar.SECOND, 0);
        startTimeCalendar.set(Calendar.MINUTE, minutes);
        startTimeCalendar.set(Calendar.HOUR_OF_DAY, hours);

        // A negative amount moves back in time and borrows from the hour, so 4:10 minus 90 minutes
        // formats as 02:40.
        startTimeCalendar.add(Calendar.MINUTE,  -addition);
        // Uses the subtraction prompt, unlike the two adding builders.
        final String askText = RStringUtils.getString(R.string.logic4_ask3, startTimeFull, ""+addition);
        return new RPairDouble<>(askText, dateFormat.format(startTimeCalendar.getTime()));
    }

    public RPairDouble<String, String> generateRound3() {
        int hours = RRandom.randInt(1, 4);
        int minutes = RRandom.randInt(1, 59);
        // Adds at least 100 minutes, so the result always crosses at least one hour; 3:30 plus 150
        // formats as 06:00.
        int addition = RRandom.randInt(100, 200);

        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        startTimeCalendar.set(Calendar.DATE, 5);
        startTimeCalendar.set(Calendar.MILLISECOND, 0);
        startTimeCalendar.set(Calendar.SECOND, 0);
        startTimeCalendar.set(Calendar.MINUTE, minutes);
        startTimeCalendar.set(Calendar.HOUR_OF_DAY, hours);
        final String startTimeFull = getFormattedTime(hours, minutes);

        startTimeCalendar.add(Calendar.MINUTE, addition);
        final String askText = RStringUtils.getString(R.string.logic4_ask2, startTimeFull, ""+addition);
        return new RPairDouble<>(askText, dateFormat.format(startTimeCalendar.getTime()));
    }

    /**
     * Returns the start time alone in the shared format, so the prompt and the answer read alike.
     */
    private String getFormattedTime(int hours, int minutes) {
        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        startTimeCalendar.set(Calendar.DATE, 5);
        startTimeCalendar.set(Calendar.MILLISECOND, 0);
        startTimeCalendar.set(Calendar.SECOND, 0);
        startTimeCalendar.set(Calendar.MINUTE, minutes);
        startTimeCalendar.set(Calendar.HOUR_OF_DAY, hours);

        return dateFormat.format(startTimeCalendar.getTime());

    }
}
