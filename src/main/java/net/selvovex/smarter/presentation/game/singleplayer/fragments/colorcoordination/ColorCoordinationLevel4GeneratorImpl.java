/*
 * Supplies five odd-one-out color rounds on a 4 by 4 grid. Each round returns 16 pairs whose first
 * value is a color int: one entry in a distinct shade at index 0 and fifteen in a close
 * neighbouring shade, with the second value always 0. getCorrectCountToWinRound asks for one
 * correct pick in every round. generate and getColumnsAndRows switch on the same round indices 1
 * to 5; outside that range generate returns null while getColumnsAndRows still returns 4 by 5. The
 * list is not shuffled here, so the odd cell sits first.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class ColorCoordinationLevel4GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int roundIndex) {
        switch (roundIndex) {
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
            case 3:
                return generateLevel3();
            case 4:
                return generateLevel4();
            case 5:
                return generateLevel5();
        }
        return null;
    }

    @Override
    public int getCorrectCountToWinRound(int roundIndex) {
        return 1;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int roundIndex) {
        switch (roundIndex) {
            case 1:
                return new RPairDouble<>(4, 4);
            case 2:
                return new RPairDouble<>(4, 4);
            case 3:
                return new RPairDouble<>(4, 4);
            case 4:
                return new RPairDouble<>(4, 4);
            case 5:
                return new RPairDouble<>(4, 4);
        }
        // Fallback for unknown rounds; its 20 cells match no list that generate builds, since
        // generate returns null for those rounds.
        return new RPairDouble<>(4, 5);
    }

    private List<RPairDouble<Integer, Integer>> generateLevel1() {

        // The cell count always comes from round 1's dimensions, 4 times 4 = 16, which equals
        // every round's grid, so each list has one odd entry plus 15 from the loop starting at
        // i=1.
        int size = getColumnsAndRows(1).first * getColumnsAndRows(1).second;
        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();
        // Color.parseColor throws IllegalArgumentException on a malformed string, so each hex
        // literal must stay a valid #RRGGBB value.
        correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#00695C"), 0));
        for(int i=1;i<size;i++) correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#00897B"), 0));

        return correctAndSlowColor;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel2() {

        int size = getColumnsAndRows(1).first * getColumnsAndRows(1).second;
        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();
        correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#6D4C41"), 0));
        for(int i=1;i<size;i++) correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#795548"), 0));

        return correctAndSlowColor;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel3() {

        int size = getColumnsAndRows(1).first * getColumnsAndRows(1).second;
        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();
        correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#46D7D9"), 0));
        for(int i=1;i<size;i++) correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#17B7BA"), 0));

        return correctAndSlowColor;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel4() {

        int size = getColumnsAndRows(1).first * getColumnsAndRows(1).second;
        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();
        // Two light greys that differ only slightly, in the same one-odd-then-fifteen layout as
        // the other rounds.
        correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#E0E0E0"), 0));
        for(int i=1;i<size;i++) correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#EEEEEE"), 0));

        return correctAndSlowColor;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel5() {

        int size = getColumnsAndRows(1).first * getColumnsAndRows(1).second;
        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();
        correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#9C27B0"), 0));
        for(int i=1;i<size;i++) correctAndSlowColor.add(new RPairDouble<>(Color.parseColor("#8E24AA"), 0));

        return correctAndSlowColor;
    }
}
