/*
 * Builds clock-arithmetic questions: a start time plus a number of minutes, with the resulting
 * time as the expected answer in 12-hour hh:mm form. generate and getItem both route a round to
 * one of two builders. Each builder sets a Calendar to the chosen hour and minute, adds the
 * minutes and formats the result with the shared formatter, while getFormattedTime formats the
 * start time the same way. The question text is a string resource filled with the start time and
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

public class MathLevel42GeneratorImpl implements LogicLevel8Generator, IndexedSupplier {

    /** providers.IndexedSupplier is the same question source (TimedLevelPresenter, MathLevel42Presenter): round -> (question, "hh:mm"). */
    @Override
    public RPairDouble getItem(int index) {
        // Passes the index straight through as the round number.
        return generate(index);
    }

    /**
     * Uses 12-hour hours with Locale.US digits, so 13:05 would print as 01:05. The start hours and
     * additions chosen here keep every result below 12.
     */
    final private SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm", Locale.US);

    @Override
    public RPairDouble<String, String> generate(int round) {
        // Rounds 1–3 add a short span of minutes to a start between 3 and 5 o'clock. Round 4 and
        // every other value add an hour or more to a start between 1 and 3 o'clock.
        switch (round) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound1();
            case 3:
                return generateRound1();
            case 4:
                return generateRound2();
            case 5:
                return generateRound2();
            default:
                return generateRound2();
        }


    }

    private RPairDouble<String, String> generateRound1() {
        int hours = RRandom.randInt(3, 5);
        int minutes = RRandom.randInt(1, 59);
        int addition = RRandom.randInt(10, 30);
        final String startTimeFull = getFormattedTime(hours, minutes);

        Calendar endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        // Pinning the day, seconds and milliseconds leaves only the hour and minute set below to
        // drive the result. add then rolls extra minutes into the hour, so 4:50 plus 25 formats as
        // 05:15.
        endTimeCalendar.set(Calendar.DATE, 5);
        endTimeCalendar.set(Calendar.MILLISECOND, 0);
        endTimeCalendar.set(Calendar.SECOND, 0);
        endTimeCalendar.set(Calendar.MINUTE, minutes);
        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hours);

        endTimeCalendar.add(Calendar.MINUTE, addition);
        final String askText = RStringUtils.getString(R.string.logic4_ask1,  startTimeFull, String.valueOf(addition));
        return new RPairDouble<>(askText, dateFormat.format(endTimeCalendar.getTime()));
    }


    private RPairDouble<String, String> generateRound2() {
        int hours = RRandom.randInt(1, 3);
        int minutes = RRandom.randInt(1, 59);
        int addition = RRandom.randInt(60, 100);
        final String startTimeFull = getFormattedTime(hours, minutes);

        Calendar endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        endTimeCalendar.set(Calendar.DATE, 5);
        endTimeCalendar.set(Calendar.MILLISECOND, 0);
        endTimeCalendar.set(Calendar.SECOND, 0);
        endTimeCalendar.set(Calendar.MINUTE, minutes);
        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hours);

        // For example, 2:30 plus 90 minutes formats as 04:00.
        endTimeCalendar.add(Calendar.MINUTE, addition);
        final String askText = RStringUtils.getString(R.string.logic4_ask1,  startTimeFull, String.valueOf(addition));
        return new RPairDouble<>(askText, dateFormat.format(endTimeCalendar.getTime()));
    }

    /**
     * Builds a calendar the same way the builders do but without the addition, so the start string
     * and the answer string share one format.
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
