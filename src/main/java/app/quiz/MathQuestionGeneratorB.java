/*
 * Builds multiple-choice weekday questions by letting java.util.Calendar do the counting. A random
 * start weekday is set on a calendar, a number of days is added, and the weekday reached is the
 * answer. Labels are keyed by the Calendar day constants, and dayOrder supplies the seven starting
 * choices. buildDateQuestion states the start day and uses larger spans; buildDayQuestion names
 * the day before or after it and uses shorter spans. Both use shuffleOptions for three distinct
 * wrong days and put the correct day first.
 */
package app.quiz;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.game.levels.QuestionSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import core.model.StringKeyEntry;

import net.selvovex.smarter.R;

public final class MathQuestionGeneratorB implements QuestionSource {
    /**
     * Keyed by Calendar.SUNDAY through Calendar.SATURDAY (1 to 7), so a value read back with
     * get(Calendar.DAY_OF_WEEK) can be looked up directly.
     */
    public final SparseArray labels = new SparseArray<String>(7);
    public final int[] dayOrder = new int[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    public MathQuestionGeneratorB() {
        labels.put(Calendar.MONDAY, StringResources.getString(R.string.day_monday));
        labels.put(Calendar.TUESDAY, StringResources.getString(R.string.day_tuesday));
        labels.put(Calendar.WEDNESDAY, StringResources.getString(R.string.day_wednesday));
        labels.put(Calendar.THURSDAY, StringResources.getString(R.string.day_thursday));
        labels.put(Calendar.FRIDAY, StringResources.getString(R.string.day_friday));
        labels.put(Calendar.SATURDAY, StringResources.getString(R.string.day_saturday));
        labels.put(Calendar.SUNDAY, StringResources.getString(R.string.day_sunday));
    }

    @Override
    public final StringKeyEntry getQuestion(int questionNumber) {
        // Questions 1, 3, 5 and 7 ask date questions with growing spans, and the rest up to 10 ask
        // day questions; any number outside 1..10 gets a short date question.
        switch (questionNumber) {
            case 1:
                return buildDateQuestion(1);
            case 2:
                return buildDayQuestion(1, false);
            case 3:
                return buildDateQuestion(2);
            case 4:
                return buildDayQuestion(1, true);
            case 5:
                return buildDateQuestion(3);
            case 6:
                return buildDayQuestion(2, false);
            case 7:
                return buildDateQuestion(3);
            case 8:
                return buildDayQuestion(2, true);
            case 9:
                return buildDayQuestion(2, false);
            case 10:
                return buildDayQuestion(2, true);
        }
        return buildDateQuestion(1);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean isLocalized() {
        return false;
    }

    public final StringKeyEntry buildDayQuestion(int type, boolean plusOne) {
        Calendar c = Calendar.getInstance();
        final int firstOptionIndex = dayOrder[RandomUtils.randomIndex(dayOrder.length)];
        // Setting DAY_OF_WEEK moves the calendar to that weekday; adding to DAY_OF_WEEK then
        // shifts the date by that many days.
        c.set(Calendar.DAY_OF_WEEK, firstOptionIndex);
        int itemCount;
        // Whole weeks would land on the same day, so they are replaced
        if (type == 1) {
            // Example: start FRIDAY and a drawn 7 becomes 11; Friday plus 11 days is TUESDAY,
            // which becomes the answer.
            itemCount = RandomUtils.randomBetween(4, 12);
            if (itemCount == 7) {
                itemCount = 11;
            }
            c.add(Calendar.DAY_OF_WEEK, itemCount);
        } else {
            // Longer spans: a drawn 14 becomes 19, so from MONDAY the answer is SATURDAY.
            itemCount = RandomUtils.randomBetween(10, 20);
            if (itemCount == 14) {
                itemCount = 19;
            }
            c.add(Calendar.DAY_OF_WEEK, itemCount);
        }
        int correctIndex = c.get(Calendar.DAY_OF_WEEK);

        String labelText;
        // With plusOne the label names the day after the start, otherwise the day before; either
        // way the answer is counted from the start day, not from the named day.
        if (plusOne) {
            final Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.DAY_OF_WEEK, firstOptionIndex);
            // Calendar arithmetic handles the wrap, so SUNDAY plus 1 gives MONDAY and, below,
            // MONDAY minus 1 gives SUNDAY.
            c1.add(Calendar.DAY_OF_WEEK, 1);
            final int index = c1.get(Calendar.DAY_OF_WEEK);
            final String firstItem = (String) labels.get(index);


            labelText = String.format(Locale.US, StringResources.getString(R.string.math_level14_label_items_offset_plus), firstItem, String.valueOf(itemCount));
        } else {
            final Calendar c2 = Calendar.getInstance();
            c2.set(Calendar.DAY_OF_WEEK, firstOptionIndex);
            c2.add(Calendar.DAY_OF_WEEK, -1);
            final int index = c2.get(Calendar.DAY_OF_WEEK);
            final String firstItem = (String) labels.get(index);

            labelText = String.format(Locale.US, StringResources.getString(R.string.math_level14_label_items_offset_minus), firstItem, String.valueOf(itemCount));
        }
        List<Integer> otherOptions = shuffleOptions(correctIndex);

        String[] items = new String[]{(String) labels.get(correctIndex), (String) labels.get(otherOptions.get(0)),
                (String) labels.get(otherOptions.get(1)), (String) labels.get(otherOptions.get(2))};

        return new StringKeyEntry(labelText, 0, (String) labels.get(correctIndex), items);
    }

    /**
     * Returns the six day constants other than indexAnswer in random order, and callers take the
     * first three as wrong choices; if indexAnswer matches none of the constants, all seven are
     * returned.
     */
    public static ArrayList shuffleOptions(int indexAnswer) {
        List<Integer> otherOptions = new ArrayList<>();

        if (indexAnswer != Calendar.MONDAY) {
            otherOptions.add(Calendar.MONDAY);
        }
        if (indexAnswer != Calendar.TUESDAY) {
            otherOptions.add(Calendar.TUESDAY);
        }
        if (indexAnswer != Calendar.WEDNESDAY) {
            otherOptions.add(Calendar.WEDNESDAY);
        }
        if (indexAnswer != Calendar.THURSDAY) {
            otherOptions.add(Calendar.THURSDAY);
        }
        if (indexAnswer != Calendar.FRIDAY) {
            otherOptions.add(Calendar.FRIDAY);
        }
        if (indexAnswer != Calendar.SATURDAY) {
            otherOptions.add(Calendar.SATURDAY);
        }
        if (indexAnswer != Calendar.SUNDAY) {
            otherOptions.add(Calendar.SUNDAY);
        }
        Collections.shuffle(otherOptions);

        return (ArrayList) otherOptions;
    }

    public final StringKeyEntry buildDateQuestion(int type) {
        final int firstOptionIndex = dayOrder[RandomUtils.randomIndex(dayOrder.length)];
        int itemCount;
        // Type 1 draws from randomBetween(20, 30), type 2 from randomBetween(30, 40), and any
        // other type from randomBetween(50, 60).
        if(type == 1){
            itemCount = RandomUtils.randomBetween(20,30);
        } else if(type == 2) {
            itemCount = RandomUtils.randomBetween(30,40);
        } else {
            itemCount = RandomUtils.randomBetween(50, 60);
        }

        // Multiples of 7 would land on the start day, so they gain 4: from MONDAY, a drawn 28
        // becomes 32 and the answer is FRIDAY; 7k + 4 is never a multiple of 7.
        if (itemCount % 7 == 0) {
            itemCount += 4;
        }

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, firstOptionIndex);

        c.getTime();

        c.add(Calendar.DAY_OF_WEEK, itemCount);

        c.getTime();

        int correctIndex = c.get(Calendar.DAY_OF_WEEK);

        // The label states the start day and the full day count.
        String label =String.format(Locale.US, StringResources.getString(R.string.math_level14_label_items), (String) labels.get(firstOptionIndex), String.valueOf(itemCount));

        List<Integer> otherOptions = shuffleOptions(correctIndex);

        String[] items = new String[]{(String) labels.get(correctIndex), (String) labels.get(otherOptions.get(0)),
                (String) labels.get(otherOptions.get(1)), (String) labels.get(otherOptions.get(2))};

        return new StringKeyEntry(label, 0, (String) labels.get(correctIndex), items);
    }




}
