/*
 * Builds multiple-choice weekday questions from seven labels kept at indices 0 (Monday) to 6
 * (Sunday). A start day is picked, a number of days is added with wrap-around modulo 7, and the
 * day reached is the answer. getQuestion chooses a builder and day range by question number.
 * buildChoices states the start day itself, while buildOffsetChoices names the day before or after
 * it. Each result lists four labels: the correct one first, then three distinct wrong ones.
 */
package app.quiz;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.game.levels.QuestionSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import core.model.StringKeyEntry;

import net.selvovex.smarter.R;

public final class MathQuestionGeneratorA implements QuestionSource {

    public final SparseArray labels = new SparseArray<String>(7);

    public MathQuestionGeneratorA() {
        labels.put(0, StringResources.getString(R.string.day_monday));
        labels.put(1, StringResources.getString(R.string.day_tuesday));
        labels.put(2, StringResources.getString(R.string.day_wednesday));
        labels.put(3, StringResources.getString(R.string.day_thursday));
        labels.put(4, StringResources.getString(R.string.day_friday));
        labels.put(5, StringResources.getString(R.string.day_saturday));
        labels.put(6, StringResources.getString(R.string.day_sunday));
    }

    @Override
    public final StringKeyEntry getQuestion(int questionNumber) {
        // Questions 1 to 10 follow a fixed mix of builders; any other number, including 0 or
        // values above 10, falls through to an offset question.
        switch (questionNumber) {
            case 1:
                return buildRandomChoices();
            case 2:
                return buildRandomChoices();
            case 3:
                return buildChoices(RandomUtils.randomBetween(4, 12));
            case 4:
                return buildOffsetChoices();
            case 5:
                return buildRandomChoices();
            case 6:
                return buildRandomChoices();
            case 7:
                return buildChoices(RandomUtils.randomBetween(4, 12));
            case 8:
                return buildOffsetChoices();
            case 9:
                return buildRandomChoices();
            case 10:
                return buildOffsetChoices();
        }
        return buildOffsetChoices();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean isLocalized() {
        return false;
    }

    public final StringKeyEntry buildChoices(int skipCount) {
        final int firstOptionIndex = RandomUtils.randomBetween(0, 6);
        int correctAnswerIndex = firstOptionIndex + skipCount;

        // Wraps the sum back into 0..6: start 2 (Wednesday) plus 10 days gives 12, and 12 % 7 = 5
        // (Saturday).
        if (correctAnswerIndex > 6) {
            correctAnswerIndex = correctAnswerIndex % 7;
        }

        // Collects the six indices other than the answer; after shuffling, the first three become
        // the wrong choices, so no choice repeats the answer or another choice.
        List<Integer> otherOptions = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            if (correctAnswerIndex != i) {
                otherOptions.add(i);
            }
        }

        Collections.shuffle(otherOptions);

        final String label = StringResources.getFormattedString(R.string.math_level14_label_items, (String) labels.get(firstOptionIndex), String.valueOf(skipCount));
        final String correctAnswer = (String) labels.get(correctAnswerIndex);


        // The correct answer is placed first, followed by the first three shuffled wrong indices.
        String[] items = new String[]{correctAnswer, (String) labels.get(otherOptions.get(0)),
                (String) labels.get(otherOptions.get(1)), (String) labels.get(otherOptions.get(2))};

        return new StringKeyEntry(label, 0, correctAnswer, items);
    }

    public final StringKeyEntry buildRandomChoices() {
        // Long spans for questions 1, 2, 5, 6 and 9, drawn from randomBetween(10, 20).
        final int itemCount = RandomUtils.randomBetween(10, 20);
        return buildChoices(itemCount);
    }

    public final StringKeyEntry buildOffsetChoices() {
        final int firstOptionIndex = RandomUtils.randomBetween(0, 6);
        // pick selects both the span range and the wording: 1 uses randomBetween(4, 12), 2 uses
        // randomBetween(7, 16), and any other value uses randomBetween(10, 20).
        final int pick = RandomUtils.randomBetween(1, 3);
        final int itemCount;
        if (pick == 1) {
            itemCount = RandomUtils.randomBetween(4, 12);
        } else if (pick == 2) {
            itemCount = RandomUtils.randomBetween(7, 16);
        } else {
            itemCount = RandomUtils.randomBetween(10, 20);
        }

        int correctAnswerIndex = firstOptionIndex + itemCount;

        if (correctAnswerIndex > 6) {
            correctAnswerIndex = correctAnswerIndex % 7;
        }

        String label;
        if (pick == 2) {
            // The label names the day after the start, turning 6 (Sunday) into -1 so the lookup
            // lands on 0 (Monday); the answer is still counted from the start, so start 6 with 10
            // days gives 16 % 7 = 2 (Wednesday).
            int lastIndex = firstOptionIndex == 6 ? -1 : firstOptionIndex;
            final String lastItem = (String) labels.get(lastIndex + 1);
            label = String.format(Locale.US, StringResources.getString(R.string.math_level14_label_items_offset_plus), lastItem, String.valueOf(itemCount));
        } else {
            // Any pick other than 2 names the day before the start, turning 0 (Monday) into 7 so
            // the lookup lands on 6 (Sunday); start 0 with 5 days gives answer 5 (Saturday).
            int lastIndex = firstOptionIndex == 0 ? 7 : firstOptionIndex;
            final String lastItem = (String) labels.get(lastIndex - 1);
            label = String.format(Locale.US, StringResources.getString(R.string.math_level14_label_items_offset_minus), lastItem, String.valueOf(itemCount));
        }

        final String correctAnswer = (String) labels.get(correctAnswerIndex);

        List<Integer> otherOptions = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            if (correctAnswerIndex != i) {
                otherOptions.add(i);
            }
        }

        Collections.shuffle(otherOptions);

        String[] items = new String[]{(String) labels.get(correctAnswerIndex), (String) labels.get(otherOptions.get(0)),
                (String) labels.get(otherOptions.get(1)), (String) labels.get(otherOptions.get(2))};

        return new StringKeyEntry(label, 0, correctAnswer, items);
    }

}
