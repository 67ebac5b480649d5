/*
 * Supplies the colour tiles for a 3 by 3 colour-coordination grid with two palettes, each having a
 * dark-theme and a light-theme variant of nine colours. generate picks a palette from the level
 * number, and the chosen builder checks RColor's theme when it is called. getColumnsAndRows gives
 * 3 × 3 = 9 cells, which matches every list's length.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel19GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
        switch (level) {
            case 1:
            case 3:
                return generateRound1();
        }
        return generateRound2();
    }

    private List<RPairDouble<Integer, Integer>> generateRound1() {
        // Every call returns a new nine-entry list whose second values are all 0.
        List<RPairDouble<Integer, Integer>> pairList = new ArrayList<>();
        // The dark-theme list's last five colours are the light-theme list's first five. The light
        // variant therefore moves the same range further along instead of using new tones.
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            pairList.add(new RPairDouble<>(Color.parseColor("#F7F1EE"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#E7D7CF"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#DDC8BD"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#D0B5A7"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#C4A393"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#B69381"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#AA836F"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#986E59"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#885E49"), 0));
        } else {
            pairList.add(new RPairDouble<>(Color.parseColor("#C4A393"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#B69381"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#AA836F"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#986E59"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#885E49"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#7B503B"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#6F4530"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#5F3824"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#452515"), 0));
        }
        return pairList;
    }


    private List<RPairDouble<Integer, Integer>> generateRound2() {
        // Nine new pairs per call; the sixth dark-theme colour is the first light-theme colour, so
        // the two variants overlap in one entry.
        List<RPairDouble<Integer, Integer>> pairList = new ArrayList<>();
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            pairList.add(new RPairDouble<>(Color.parseColor("#E3EFF2"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#D4E6E9"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#C2DDE1"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#B2D4D9"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#9FC6CC"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#8DBAC1"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#7DADB5"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#6D9EA7"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#568A92"), 0));
        } else {
            pairList.add(new RPairDouble<>(Color.parseColor("#8DBAC1"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#78AAB1"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#6699A1"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#538890"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#427780"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#33676F"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#25565D"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#18444A"), 0));
            pairList.add(new RPairDouble<>(Color.parseColor("#0A262B"), 0));
        }
        return pairList;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        return new RPairDouble<>(3, 3);
    }


    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }
}
