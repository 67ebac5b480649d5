/*
 * Builds clock-arithmetic questions from a start time and a number of minutes to add, with the
 * resulting time as the expected answer. generate maps the level to one of two rounds, which
 * differ only in their random ranges. Each round formats the start time through getFormattedTime,
 * rebuilds the same time in a second Calendar, adds the minutes and formats the result with the
 * shared dateFormat. The returned pair holds the question text first and the answer string second.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel13Generator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel44GeneratorImpl implements LogicLevel13Generator {

    /**
     * The "hh" pattern is a 12-hour clock with no AM/PM marker, and Locale.US fixes the digit
     * style. Every call shares this one SimpleDateFormat, which keeps internal state.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm", Locale.US);

    @Override
    public RPairDouble<String, String> generate(int levelId) {
        // Levels 1 to 3 use the smaller ranges. Level 4, level 5 and every other id, including
        // zero or negative ones, use generateRound3.
        switch (levelId){
            case 1:
                return generateRound2();

            case 2:
                return generateRound2();

            case 3:
                return generateRound2();

            case 4:
                return generateRound3();

            case 5:
                return generateRound3();

            default: return generateRound3();
        }
    }

    private RPairDouble<String,String> generateRound2(){
        int hour = RRandom.randInt(1, 3);
        int minute = RRandom.randInt(30, 58);

        int addMins = RRandom.randInt(100, 200);
        String hours = getFormattedTime(hour, minute);
        // Pinning the day of month to 5 and zeroing seconds and milliseconds leaves only hour and
        // minute to carry into the result. Example: hour 2, minute 40 and addMins 150 give 02:40
        // plus 2 h 30 min, formatted as "05:10".
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.DAY_OF_MONTH,5);
        cal.set(Calendar.MILLISECOND,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,minute);
        cal.set(Calendar.HOUR_OF_DAY,hour);
        cal.add(Calendar.MINUTE, addMins);
        return new RPairDouble<>(RStringUtils.getString(R.string.logic4_ask1,hours,String.valueOf(addMins)),dateFormat.format(cal.getTime()));
    }

    private RPairDouble<String,String> generateRound3(){
        int hour = RRandom.randInt(1, 3);
        int minute = RRandom.randInt(45, 59);

        // The ranges are wider than in round 2. For example, 3:59 plus 350 minutes is 9:49, shown
        // as "09:49".
        int addMins = RRandom.randInt(200, 350);
        String hours = getFormattedTime(hour, minute);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.DAY_OF_MONTH,5);
        cal.set(Calendar.MILLISECOND,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,minute);
        cal.set(Calendar.HOUR_OF_DAY,hour);
        cal.add(Calendar.MINUTE, addMins);
        return new RPairDouble<>(RStringUtils.getString(R.string.logic4_ask1,hours,String.valueOf(addMins)),dateFormat.format(cal.getTime()));
    }

    /**
     * Sets up the calendar the same way as the rounds do, so the start time in the question and
     * the answer come from the same formatter.
     */
    private String getFormattedTime(int hours, int mins){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.DAY_OF_MONTH,5);
        c.set(Calendar.MILLISECOND,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MINUTE,mins);
        c.set(Calendar.HOUR_OF_DAY,hours);
        return dateFormat.format(c.getTime());
    }
}
