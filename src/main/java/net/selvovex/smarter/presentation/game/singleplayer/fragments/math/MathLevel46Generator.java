/*
 * Builds weekday-counting quizzes on java.util.Calendar. A random start weekday is set on a
 * Calendar, an offset in days is added, and the resulting DAY_OF_WEEK is the answer. Day names are
 * keyed by the Calendar weekday constants rather than by indices 0 to 6. generate2 names the start
 * day directly and uses a larger offset. generate1 uses a smaller offset and names the day after
 * or before the start in its rule text. Both put the correct name first in the options, followed
 * by three distinct other names from createList.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel46Generator implements BaseQuizzTextGenerator {

    private final SparseArray<String> sparseArrayDays = new SparseArray<>(7);
    /**
     * Holds the start days as Calendar constants, listed Monday to Sunday, for picking one at
     * random. These are the same keys the constructor fills with names.
     */
    private final int[] arrayDays = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    public MathLevel46Generator() {
        sparseArrayDays.put(Calendar.MONDAY, RStringUtils.getString(R.string.monday));
        sparseArrayDays.put(Calendar.TUESDAY, RStringUtils.getString(R.string.tuesday));
        sparseArrayDays.put(Calendar.WEDNESDAY, RStringUtils.getString(R.string.wednesday));
        sparseArrayDays.put(Calendar.THURSDAY, RStringUtils.getString(R.string.thursday));
        sparseArrayDays.put(Calendar.FRIDAY, RStringUtils.getString(R.string.friday));
        sparseArrayDays.put(Calendar.SATURDAY, RStringUtils.getString(R.string.saturday));
        sparseArrayDays.put(Calendar.SUNDAY, RStringUtils.getString(R.string.sunday));
    }

    /**
     * Collects the six weekday constants other than win and shuffles them, so the first three
     * entries are distinct wrong answers.
     */
    private List<Integer> createList(int win) {
        List<Integer> list = new ArrayList<>();
        if (win != Calendar.MONDAY) {
            list.add(Calendar.MONDAY);
        }
        if (win != Calendar.TUESDAY) {
            list.add(Calendar.TUESDAY);
        }
        if (win != Calendar.WEDNESDAY) {
            list.add(Calendar.WEDNESDAY);
        }
        if (win != Calendar.THURSDAY) {
            list.add(Calendar.THURSDAY);
        }
        if (win != Calendar.FRIDAY) {
            list.add(Calendar.FRIDAY);
        }
        if (win != Calendar.SATURDAY) {
            list.add(Calendar.SATURDAY);
        }
        if (win != Calendar.SUNDAY) {
            list.add(Calendar.SUNDAY);
        }
        Collections.shuffle(list);
        return list;
    }

    private QuizzTextItem generate2(int item) {
        int day = arrayDays[RRandom.randInt(arrayDays.length)];
        String rule;
        // Item 1 draws from 20 to 30, item 2 from 30 to 40, and any other value from 50 to 60.
        int rand = item == 1 ? RRandom.randInt(20, 30) : item == 2 ? RRandom.randInt(30, 40) : RRandom.randInt(50, 60);
        // An offset that is a multiple of 7 would land back on the start day, so it is moved by 4.
        // For example, 28 becomes 32, and 32 mod 7 is 4, which can never be 0.
        if (rand % 7 == 0) rand += 4;

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, day);
        // Reading the time makes the Calendar recompute its fields after the set above.
        c.getTime();
        c.add(Calendar.DAY_OF_WEEK, rand);
        c.getTime();
        // Example: with start Monday and rand 32, 32 mod 7 is 4, so win is Friday.
        int win = c.get(Calendar.DAY_OF_WEEK);
        rule = String.format(Locale.US, RStringUtils.getString(R.string.logic2_round1_rule), sparseArrayDays.get(day), String.valueOf(rand));
        List<Integer> listDays = createList(win);
        return new QuizzTextItem(rule, 0, sparseArrayDays.get(win), new String[]{sparseArrayDays.get(win), sparseArrayDays.get(listDays.get(0)), sparseArrayDays.get(listDays.get(1)), sparseArrayDays.get(listDays.get(2))});
    }

    private QuizzTextItem generate1(int item, boolean isTomorrow) {
        Calendar c = Calendar.getInstance();
        int day = arrayDays[RRandom.randInt(arrayDays.length)];
        c.set(Calendar.DAY_OF_WEEK, day);
        int rand;
        // Replacing 7 with 11, and 14 with 19 in the other branch, removes the only multiples of 7
        // in each range, so win never equals the start day.
        if (item == 1) {
            rand = RRandom.randInt(4, 12);
            if (rand == 7) {
                rand = 11;
            }
            c.add(Calendar.DAY_OF_WEEK, rand);
        } else {
            rand = RRandom.randInt(10, 20);
            if (rand == 14) {
                rand = 19;
            }
            c.add(Calendar.DAY_OF_WEEK, rand);
        }

        // win is read before c is replaced below, so the answer counts from day, not from the
        // neighbouring day named in the rule. Example: Wednesday plus 11 is 4 days later, which is
        // Sunday.
        int win = c.get(Calendar.DAY_OF_WEEK);

        String rule;
        if (isTomorrow) {
            // A fresh Calendar is set to day and moved forward one day, so Calendar handles the
            // week wrap and Saturday is followed by Sunday. The else branch moves back one day the
            // same way.
            c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_WEEK, day);
            c.add(Calendar.DAY_OF_WEEK, 1);
            rule = String.format(Locale.US, RStringUtils.getString(R.string.logic2_round3_rule_1), sparseArrayDays.get(c.get(Calendar.DAY_OF_WEEK)), String.valueOf(rand));

        } else {
            c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_WEEK, day);
            c.add(Calendar.DAY_OF_WEEK, -1);
            rule = String.format(Locale.US, RStringUtils.getString(R.string.logic2_round3_rule_2), sparseArrayDays.get(c.get(Calendar.DAY_OF_WEEK)), String.valueOf(rand));

        }
        List<Integer> listDays = createList(win);
        return new QuizzTextItem(rule, 0, sparseArrayDays.get(win), new String[]{sparseArrayDays.get(win), sparseArrayDays.get(listDays.get(0)), sparseArrayDays.get(listDays.get(1)), sparseArrayDays.get(listDays.get(2))});
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    @Override
    public QuizzTextItem generate(int levelId) {
        // Ids 1, 3, 5 and 7 use generate2 with offset tiers 1, 2, 3 and 3. Ids 2, 4, 6, 8, 9 and
        // 10 use generate1, with tier 1 for ids 2 and 4 and tier 2 for the rest; passing true
        // selects the day-after wording. Any other id falls back to generate2(1).
        switch (levelId) {
            case 1:
                return generate2(1);

            case 2:
                return generate1(1, false);

            case 3:
                return generate2(2);

            case 4:
                return generate1(1, true);

            case 5:
                return generate2(3);

            case 6:
                return generate1(2, false);

            case 7:
                return generate2(3);

            case 8:
                return generate1(2, true);

            case 9:
                return generate1(2, false);

            case 10:
                return generate1(2, true);

            default:
                return generate2(1);
        }
    }

    @Override
    public void reGenerate() {

    }
}
