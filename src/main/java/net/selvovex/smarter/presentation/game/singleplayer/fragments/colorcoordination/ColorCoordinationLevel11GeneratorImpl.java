/*
 * Supplies the color grid for five rounds: generate picks one of four palette builders by round
 * number, with round 5 reusing the round 3 builder, and the two lookup methods give a 4 by 4 grid
 * and a win count of 1 for those rounds. Each builder returns sixteen pairs whose first value is a
 * color int resolved through RColor and whose second is always 0. Three builders read the current
 * theme and choose between two fixed lists, while the round 3 and 5 builder ignores the theme and
 * draws its first entry at random. The class holds no fields, so every call builds a new list.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;
import net.selvovex.smarter.utils.RRandom;

public class ColorCoordinationLevel11GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Rounds 1 to 4 each get their own builder and round 5 reuses generateLevel3; because that
     * builder draws a new random value on each call, rounds 3 and 5 can open with different dark
     * shades.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        switch (round) {
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
            case 3:
                return generateLevel3();
            case 4:
                return generateLevel4();
            case 5:
                return generateLevel3();
        }
        // Any round outside 1 to 5, such as 0 or 6, falls out of the switch and gets null, so
        // callers must keep the round within that range before using the list.
        return null;
    }

    /**
     * Sixteen greens and light greens that open with green_800 in both themes; every later entry
     * sits between shade 100 and 600, and several repeat.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> data = new ArrayList<>();

        // The dark-theme list uses lower shade numbers in some slots, for example green_100 and
        // green_200 in slots 2 and 3 where the light theme has green_400 and green_500.
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_800), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_100), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_200), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            // green_600 appears twice in a row here and in the light list, so the palette is not a
            // set of distinct colors.
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_200), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
        } else {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_800), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            // In the light theme light_green_600 fills five of the last eight slots, against three
            // in the dark-theme list.
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
        }
        return data;
    }

    /**
     * Sixteen reds, oranges and pinks opening with red_800 in both themes; the two lists match
     * except for slots 6 and 7, which hold red_200 and red_100 in the dark theme and red_300 and
     * red_400 in the light one.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> data = new ArrayList<>();

        // Both branches start with the same five reds, red_800 down to red_300, before they
        // diverge.
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_800), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_200), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_100), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.pink_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.pink_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.pink_400), 0));
        } else {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_800), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.pink_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.pink_300), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.pink_400), 0));
        }
        return data;
    }

    /**
     * Ignores the theme, so both themes get the same sixteen entries; the fifteen fixed entries
     * after the first each come from a different hue family, and each of the five possible dark
     * shades belongs to a family that also appears at 300 in the list, for example indigo_700
     * alongside indigo_300.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> data = new ArrayList<>();

        // The first entry is a randomly picked dark (700) shade, followed by light (300) shades
        int random = RRandom.randInt(5);
        // The draw from RRandom.randInt(5) picks among the five dark shades: 0 gives indigo, 1
        // blue, 2 deep purple, 3 grey.
        if (random == 0) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.indigo_700), 0));
        } else if (random == 1) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_700), 0));
        } else if (random == 2) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.deep_purple_700), 0));
        } else if (random == 3) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_700), 0));
        } else {
            // Every value other than 0 to 3 ends here, so blue_grey_700 is the result for any draw
            // outside that range.
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_700), 0));
        }

        // These fifteen entries are fixed in this order, so only the first slot changes between
        // calls.
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.pink_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.purple_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.deep_purple_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.indigo_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_blue_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.cyan_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.teal_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_300), 0));
        data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_300), 0));

        return data;
    }

    /**
     * Sixteen greens and light greens opening with green_800 like generateLevel1, but the later
     * shades run from 700 down to 400 and include green_700 and light_green_700, so shade numbers
     * close to the opening 800 occur more often than in generateLevel1.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> data = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_800), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            // The two theme lists differ only in slots 9 and 11: light_green_700 and
            // light_green_500 here, light_green_600 and light_green_700 in the light-theme list.
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
        } else {
            // Slots 1 to 8 match the dark list exactly: green_800, 700, 600, 500, 400, 500, 600,
            // 600.
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_800), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_400), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_700), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
            data.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
        }

        return data;
    }

    /**
     * Every round from 1 to 5 uses 4 x 4, which is 16 cells, the length of every palette.
     */
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        switch (round) {
            case 1:
            case 2:
                return new RPairDouble<>(4, 4);
            case 3:
                return new RPairDouble<>(4, 4);
            case 4:
                return new RPairDouble<>(4, 4);
            case 5:
                return new RPairDouble<>(4, 4);
        }
        // Any other round, such as 0 or 6, gets 5 columns by 10 rows, which is 50 cells.
        return new RPairDouble<>(5, 10);
    }

    /**
     * A single correct pick wins every round; the round argument is not read.
     */
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }
}
