/*
 * Builds weekday-counting quizzes: given a start weekday and a number of days, the answer is the
 * weekday reached. sparseArrayDays indexes the days from 0 for Monday to 6 for Sunday, and the
 * answer index is (start + offset) mod 7. Each option array puts the correct name first, then the
 * first three names of a shuffled list from createList, so all four options are distinct. generate
 * sends each level id to one of three rounds, which differ in offset range and rule wording.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel45Generator implements BaseQuizzTextGenerator {

    /**
     * Keys 0 to 6 map Monday to Sunday. The constructor fills them once from string resources.
     */
    private final SparseArray<String> sparseArrayDays = new SparseArray<>(7);

    public MathLevel45Generator() {
        sparseArrayDays.put(0, RStringUtils.getString(R.string.monday));
        sparseArrayDays.put(1, RStringUtils.getString(R.string.tuesday));
        sparseArrayDays.put(2, RStringUtils.getString(R.string.wednesday));
        sparseArrayDays.put(3, RStringUtils.getString(R.string.thursday));
        sparseArrayDays.put(4, RStringUtils.getString(R.string.friday));
        sparseArrayDays.put(5, RStringUtils.getString(R.string.saturday));
        sparseArrayDays.put(6, RStringUtils.getString(R.string.sunday));
    }

    private QuizzTextItem generateRound12(int item) {
        int day = RRandom.randInt(0, 6);
        // Example: day 4 (Friday) plus item 10 gives 14, which reduces to 0, Monday. The reduction
        // runs only above 6, which gives the same result as a plain mod 7 because both terms are
        // non-negative.
        int win = day + item;
        if (win>6){
            win%=7;
        }
        List<Integer> listDays = createList(win);
        return new QuizzTextItem(RStringUtils.getString(R.string.logic2_round1_rule,sparseArrayDays.get(day), String.valueOf(item)), 0, sparseArrayDays.get(win), new String[]{sparseArrayDays.get(win), sparseArrayDays.get(listDays.get(0)), sparseArrayDays.get(listDays.get(1)), sparseArrayDays.get(listDays.get(2))});
    }

    /**
     * Returns the six indices other than win in random order. Callers use the first three as the
     * wrong options.
     */
    private List<Integer> createList(int win) {
        List<Integer> list = new ArrayList<>();
        for (int i=0;i<7;i++){
            if(win!=i){
                list.add(i);
            }
        }
        Collections.shuffle(list);
        return list;
    }

    private QuizzTextItem generateRound1() {
        return generateRound12(RRandom.randInt(4,12));
    }

    private QuizzTextItem generateRound2() {
        return generateRound12(RRandom.randInt(10,20));
    }

    private QuizzTextItem generateRound3() {
        int day = RRandom.randInt(0, 6);
        String rule;
        // rand picks the offset range and also the rule text. A value of 2 uses
        // logic2_round3_rule_1 with the day after the start; the other values use rule_2 with the
        // day before.
        int rand = RRandom.randInt(1,3);
        int item = rand==1?RRandom.randInt(4,12) : rand==2? RRandom.randInt(7,16):RRandom.randInt(10,20);
        // win is computed before day is shifted below, so the answer always counts from the
        // original start day.
        int win = day + item;
        if (win>6){
            win%=7;
        }
        if (rand==2){
            // Wraps Sunday (6) to -1 so that day + 1 reads index 0, Monday. The check below
            // likewise wraps Monday (0) to 7 so that day - 1 reads 6, Sunday.
            if (day==6){
                day = -1;
            }
            rule = String.format(Locale.US, RStringUtils.getString(R.string.logic2_round3_rule_1), sparseArrayDays.get(day+1), String.valueOf(item));
        } else {
            if (day==0){
                day = 7;
            }
            rule = String.format(Locale.US, RStringUtils.getString(R.string.logic2_round3_rule_2), sparseArrayDays.get(day-1), String.valueOf(item));
        }
        List<Integer> listDays = createList(win);
        return new QuizzTextItem(rule, 0, sparseArrayDays.get(win), new String[]{sparseArrayDays.get(win), sparseArrayDays.get(listDays.get(0)), sparseArrayDays.get(listDays.get(1)), sparseArrayDays.get(listDays.get(2))});
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    @Override
    public QuizzTextItem generate(int level) {
        // Ids 1, 2, 5, 6 and 9 use round 2, and ids 3 and 7 use round 1. Ids 4, 8 and 10, and any
        // other id, use round 3.
        switch (level){
            case 1:
                return generateRound2();

            case 2:
                return generateRound2();

            case 3:
                return generateRound1();

            case 4:
                return generateRound3();

            case 5:
                return generateRound2();

            case 6:
                return generateRound2();

            case 7:
                return generateRound1();

            case 8:
                return generateRound3();

            case 9:
                return generateRound2();

            case 10:
                return generateRound3();

            default:
                return generateRound3();
        }
    }

    @Override
    public void reGenerate() {

    }
}
