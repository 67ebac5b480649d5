/*
 * Supplies a color-swatch grid that switches between two palettes by round: generate sends rounds
 * 2 and 4 to generateLevel2 and every other round to generateLevel1, while the grid shape and win
 * count stay the same for all rounds. Each builder checks the current theme through RColor and
 * returns nine entries, each pairing a resolved color int with a second value that is always 0.
 * Each palette is three hue families of three shades each, and the dark-theme lists mostly use
 * lower shade numbers than the light-theme ones.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel10GeneratorImpl implements BaseGridLayoutLevelGenerator {

    public List<RPairDouble<Integer, Integer>> generate(int round) {
        switch (round) {
            case 1:
            case 3:
            case 5:
                return generateLevel1();
            case 4:
            case 2:
                return generateLevel2();
            // Rounds 1, 3 and 5 and any round outside 1 to 5, including 0 or negative values, all
            // get the first palette, so generate never returns null.
            default:
                return generateLevel1();
        }
    }

    /**
     * Blue grey, grey and brown, three shades each, ordered from the lowest to the highest shade
     * number within each family.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> data = new ArrayList<>();
        // Every slot except the eighth (brown_500 in both lists) holds a lower shade number in the
        // dark theme, for example blue_grey_200 against blue_grey_400 in the first slot.
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_200), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_100), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_200), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_700), 0));
        } else {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_900), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_900), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_800), 0));
        }

        return data;
    }

    /**
     * Same layout as generateLevel1 with red, lime and amber: nine entries, three shades per
     * family, and the dark theme uses lower shade numbers in every slot except the eighth
     * (amber_500 in both lists).
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> data = new ArrayList<>();
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_200), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_100), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_200), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_700), 0));
        } else {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_900), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_900), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_800), 0));
        }

        return data;
    }

    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // Two columns by four rows, 8 cells, for every round; the round argument is not read.
        return new RPairDouble<>(2, 4);
    }

    public int getCorrectCountToWinRound(int round) {
        // One correct pick wins a round, whatever the round number.
        return 1;
    }
}
