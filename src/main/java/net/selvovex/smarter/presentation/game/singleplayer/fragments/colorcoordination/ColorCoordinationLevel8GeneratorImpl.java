/*
 * Supplies five rounds of six colours each for the same grid game, built from literal hex strings
 * through android.graphics.Color.parseColor rather than resource lookups. generate maps rounds 1
 * to 5 to a private builder and returns null for anything else. Rounds 1 and 2 read the dark-theme
 * flag from the RColor singleton at call time, while rounds 3 to 5 return one list whatever the
 * theme. The layout is a fixed two-by-three grid matching the six entries, and one correct answer
 * wins any round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel8GeneratorImpl implements BaseGridLayoutLevelGenerator {

    public ColorCoordinationLevel8GeneratorImpl() {

    }

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        // The parameter is named round rather than level, but the contract matches the other
        // generators: 1 to 5 are served and every other value returns null.
        switch (round) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound2();
            case 3:
                return generateRound3();
            case 4:
                return generateRound4();
            case 5:
                return generateRound5();
        }

        return null;
    }

    /**
     * The dark list is the light list shifted by one: dark entries 2 to 6 are light entries 1 to
     * 5, the dark list adds one value at the front, and the light list adds one at the end.
     * parseColor runs on every call, so the list is rebuilt and reparsed each time.
     */
    private List<RPairDouble<Integer, Integer>> generateRound1() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(Color.parseColor("#cfd8dc"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#b0bec5"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#90a4ae"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#78909c"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#607d8b"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#546e7a"), 0));
        } else {
            numbers.add(new RPairDouble<>(Color.parseColor("#b0bec5"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#90a4ae"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#78909c"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#607d8b"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#546e7a"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#455a64"), 0));
        }

        return numbers;
    }

    /**
     * Follows the same one-place shift between theme branches as round 1, with five of the six
     * strings shared and offset by one position.
     */
    private List<RPairDouble<Integer, Integer>> generateRound2() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(Color.parseColor("#ffccbc"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#ffab91"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#ff8a65"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#ff7043"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#ff5722"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#f4511e"), 0));
        } else {
            numbers.add(new RPairDouble<>(Color.parseColor("#ffab91"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#ff8a65"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#ff7043"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#ff5722"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#f4511e"), 0));
            numbers.add(new RPairDouble<>(Color.parseColor("#e64a19"), 0));
        }

        return numbers;
    }

    /**
     * Has no theme check, so the same six parsed values come back whichever theme is active, as in
     * rounds 4 and 5.
     */
    private List<RPairDouble<Integer, Integer>> generateRound3() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();

        numbers.add(new RPairDouble<>(Color.parseColor("#e1bee7"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#ce93d8"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#ba68c8"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#ab47bc"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#9c27b0"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#8e24aa"), 0));

        return numbers;
    }

    private List<RPairDouble<Integer, Integer>> generateRound4() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();

        numbers.add(new RPairDouble<>(Color.parseColor("#a5d6a7"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#81c784"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#66bb6a"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#4caf50"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#43a047"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#388e3c"), 0));

        return numbers;
    }

    private List<RPairDouble<Integer, Integer>> generateRound5() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();

        numbers.add(new RPairDouble<>(Color.parseColor("#ffcdd2"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#ef9a9a"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#e57373"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#ef5350"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#f44336"), 0));
        numbers.add(new RPairDouble<>(Color.parseColor("#e53935"), 0));

        return numbers;
    }

    /**
     * Returns the fixed pair 2 and 3 for every round, giving six cells for the six colours of each
     * list.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        return new RPairDouble<>(2, 3);
    }

    /**
     * Returns 1 whatever the round, even outside 1 to 5.
     */
    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }
}
