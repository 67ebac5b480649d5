/*
 * Supplies six-color sets for a color-coordination round laid out as a 3 by 2 grid, with one
 * correct answer needed to win each round. generate picks a builder for the round, and each
 * builder calls RColor.INSTANCE.isCurrentScreenDarkTheme() each time it runs to choose between two
 * hex lists, so the same round can give different colors if that result changes. In every list the
 * red, green and blue hex channels all rise from the first entry to the last. Rounds 2 and 5 build
 * identical lists in both branches.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel13GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Returns (3, 2) for every round; 3 × 2 = 6 is the number of entries that each builder adds,
     * so the grid size and the list lengths have to change together.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        return new RPairDouble(3, 2);
    }

    /**
     * Returns 1 whatever the round, so a single correct pick meets the threshold.
     */
    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }

    /**
     * Rounds 1 to 4 each get their own builder; every other value, including 0, negatives and
     * anything above 5, falls through to generateRound5, so this method never returns null.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        if(round == 1) return generateRound1();
        if(round == 2) return generateRound2();
        if(round == 3) return generateRound3();
        if(round == 4) return generateRound4();
        return generateRound5();
    }

    private List<RPairDouble<Integer, Integer>> generateRound5() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        // The theme is read when the list is built and not stored, so the theme result at generate
        // time picks the branch; the dark branch holds lighter values, starting at #9169A7, than
        // the other branch, which starts at #4A1A65.
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            result.add(new RPairDouble(Color.parseColor("#9169A7"), 0));
            result.add(new RPairDouble(Color.parseColor("#A47EB9"), 0));
            result.add(new RPairDouble(Color.parseColor("#B896CA"), 0));
            result.add(new RPairDouble(Color.parseColor("#C5A8D5"), 0));
            result.add(new RPairDouble(Color.parseColor("#D4BEE1"), 0));
            result.add(new RPairDouble(Color.parseColor("#E7D8EF"), 0));
        } else {
            result.add(new RPairDouble(Color.parseColor("#4A1A65"), 0));
            result.add(new RPairDouble(Color.parseColor("#5A2677"), 0));
            result.add(new RPairDouble(Color.parseColor("#6C3789"), 0));
            result.add(new RPairDouble(Color.parseColor("#7F4D9B"), 0));
            result.add(new RPairDouble(Color.parseColor("#9563AF"), 0));
            result.add(new RPairDouble(Color.parseColor("#A87BC1"), 0));
        }

        return result;
    }

    /**
     * In this round the other branch's last three entries (#488B83, #63A49D, #7AB5AF) are the dark
     * branch's first three, so the two themes share part of the range.
     */
    private List<RPairDouble<Integer, Integer>> generateRound4() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            result.add(new RPairDouble(Color.parseColor("#488B83"), 0));
            result.add(new RPairDouble(Color.parseColor("#63A49D"), 0));
            result.add(new RPairDouble(Color.parseColor("#7AB5AF"), 0));
            result.add(new RPairDouble(Color.parseColor("#8FC2BD"), 0));
            result.add(new RPairDouble(Color.parseColor("#B4D6D2"), 0));
            result.add(new RPairDouble(Color.parseColor("#D2E7E4"), 0));
        } else {
            result.add(new RPairDouble(Color.parseColor("#15403B"), 0));
            result.add(new RPairDouble(Color.parseColor("#235A54"), 0));
            result.add(new RPairDouble(Color.parseColor("#34726B"), 0));
            result.add(new RPairDouble(Color.parseColor("#488B83"), 0));
            result.add(new RPairDouble(Color.parseColor("#63A49D"), 0));
            result.add(new RPairDouble(Color.parseColor("#7AB5AF"), 0));
        }

        return result;
    }

    /**
     * The other branch's last four entries, from #8E4F48 to #C6928D, are the dark branch's first
     * four, so the two lists overlap more here than in any other round.
     */
    private List<RPairDouble<Integer, Integer>> generateRound3() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            result.add(new RPairDouble(Color.parseColor("#8E4F48"), 0));
            result.add(new RPairDouble(Color.parseColor("#A3635C"), 0));
            result.add(new RPairDouble(Color.parseColor("#B87C76"), 0));
            result.add(new RPairDouble(Color.parseColor("#C6928D"), 0));
            result.add(new RPairDouble(Color.parseColor("#D4AAA5"), 0));
            result.add(new RPairDouble(Color.parseColor("#E7CFCC"), 0));
        } else {
            result.add(new RPairDouble(Color.parseColor("#6D302A"), 0));
            result.add(new RPairDouble(Color.parseColor("#803F38"), 0));
            result.add(new RPairDouble(Color.parseColor("#8E4F48"), 0));
            result.add(new RPairDouble(Color.parseColor("#A3635C"), 0));
            result.add(new RPairDouble(Color.parseColor("#B87C76"), 0));
            result.add(new RPairDouble(Color.parseColor("#C6928D"), 0));
        }

        return result;
    }

    /**
     * Adds the same six entries per branch as generateRound5, in the same order; only the round
     * number differs.
     */
    private List<RPairDouble<Integer, Integer>> generateRound2() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            result.add(new RPairDouble(Color.parseColor("#9169A7"), 0));
            result.add(new RPairDouble(Color.parseColor("#A47EB9"), 0));
            result.add(new RPairDouble(Color.parseColor("#B896CA"), 0));
            result.add(new RPairDouble(Color.parseColor("#C5A8D5"), 0));
            result.add(new RPairDouble(Color.parseColor("#D4BEE1"), 0));
            result.add(new RPairDouble(Color.parseColor("#E7D8EF"), 0));
        } else {
            result.add(new RPairDouble(Color.parseColor("#4A1A65"), 0));
            result.add(new RPairDouble(Color.parseColor("#5A2677"), 0));
            result.add(new RPairDouble(Color.parseColor("#6C3789"), 0));
            result.add(new RPairDouble(Color.parseColor("#7F4D9B"), 0));
            result.add(new RPairDouble(Color.parseColor("#9563AF"), 0));
            result.add(new RPairDouble(Color.parseColor("#A87BC1"), 0));
        }

        return result;
    }

    /**
     * The two branches share no entries in this round, and each branch adds its six colors in
     * rising order, paired with 0 in a new list.
     */
    private List<RPairDouble<Integer, Integer>> generateRound1() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            result.add(new RPairDouble(Color.parseColor("#70613A"), 0));
            result.add(new RPairDouble(Color.parseColor("#8E7D53"), 0));
            result.add(new RPairDouble(Color.parseColor("#A5956C"), 0));
            result.add(new RPairDouble(Color.parseColor("#C3B592"), 0));
            result.add(new RPairDouble(Color.parseColor("#D6CBB0"), 0));
            result.add(new RPairDouble(Color.parseColor("#EBE6D7"), 0));
        } else {
            result.add(new RPairDouble(Color.parseColor("#3F310E"), 0));
            result.add(new RPairDouble(Color.parseColor("#55441A"), 0));
            result.add(new RPairDouble(Color.parseColor("#6F5C2D"), 0));
            result.add(new RPairDouble(Color.parseColor("#806C3C"), 0));
            result.add(new RPairDouble(Color.parseColor("#948255"), 0));
            result.add(new RPairDouble(Color.parseColor("#AA9767"), 0));
        }

        return result;
    }
}
