/*
 * Supplies hard-coded hex colour palettes for a colour-matching grid game with five levels, none
 * of which depend on the screen theme. generate chooses a builder by level, and getColumnsAndRows
 * returns a grid whose cell count equals that builder's list length. Many hex strings repeat
 * within a list, so a palette holds several equal colour ints. getCorrectCountToWinRound always
 * asks for 3.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class ColorCoordinationLevel32GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Handles only levels 1 to 5. Any other level returns null, while getColumnsAndRows still
     * returns a grid for it.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
        switch (level) {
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

    /**
     * Each string goes through Color.parseColor, which throws IllegalArgumentException on a
     * malformed value, so edited strings must stay valid hex colours. The list has 16 entries, and
     * "#1e6d6a" appears four times, giving four equal ints.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        colorList.add(new RPairDouble<>(Color.parseColor("#134c4a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#154f4d"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#185957"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1c6663"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1c6663"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1e6d6a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1e6d6a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1e6d6a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1e6d6a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1f6d6a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#1f6d6a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#227572"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#227572"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#257a77"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#257a77"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#287f7c"), 0));

        return colorList;
    }

    /**
     * Sixteen entries, matching the 4 × 4 grid for level 2. "#85c488" fills six of them, from the
     * eighth to the thirteenth position.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        colorList.add(new RPairDouble<>(Color.parseColor("#8dc98f"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8dc98f"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8dc98f"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8bc98e"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8bc98e"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#88c98c"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#88c98c"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#85c488"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#85c488"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#85c488"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#85c488"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#85c488"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#85c488"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#7cba7f"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#7cba7f"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#77b77a"), 0));

        return colorList;
    }

    /**
     * Twenty entries, grouped by blank lines into runs of 4, 2, 3, 6 and 5. 4 + 2 + 3 + 6 + 5 =
     * 20, which matches the 4 × 5 grid for level 3. Adding or removing a line here requires
     * changing that grid size.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        colorList.add(new RPairDouble<>(Color.parseColor("#841e7f"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#871f82"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#891f84"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8e2089"), 0));

        colorList.add(new RPairDouble<>(Color.parseColor("#962291"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#962291"), 0));

        // "#8e2089" and "#962291" also appear in the groups above, so equal values are spread
        // across groups.
        colorList.add(new RPairDouble<>(Color.parseColor("#8e2089"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8e2089"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9b2896"), 0));

        colorList.add(new RPairDouble<>(Color.parseColor("#962291"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9b2596"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9b2596"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9b2596"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9b2596"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9b2696"), 0));

        colorList.add(new RPairDouble<>(Color.parseColor("#9b2696"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9b2696"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a0289b"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a0289b"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a0289b"), 0));

        return colorList;
    }

    /**
     * Sixteen entries for the 4 × 4 grid. The values step through a sequence and then back down,
     * so "#adaf83", "#9ea078" and "#999b74" each recur on both sides of "#b5b78b".
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        colorList.add(new RPairDouble<>(Color.parseColor("#999b74"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#999b74"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9ea078"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9ea078"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9ea078"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#adaf83"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#adaf83"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#adaf83"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#b5b78b"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#adaf83"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a1a37a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9ea078"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#999b74"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#94966f"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8f916a"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#8a8c64"), 0));

        return colorList;
    }

    /**
     * Twenty-four entries, matching the 4 × 6 grid for level 5. Runs such as five "#a3a3a3" and
     * four "#a0a0a0" entries make many cells carry identical colours.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        colorList.add(new RPairDouble<>(Color.parseColor("#8c8c8c"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#919191"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#999999"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9e9e9e"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#9e9e9e"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a0a0a0"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a0a0a0"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a0a0a0"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a0a0a0"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a3a3a3"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a3a3a3"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a3a3a3"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a3a3a3"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a3a3a3"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a5a5a5"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a5a5a5"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a5a5a5"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#a5a5a5"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#aaaaaa"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#aaaaaa"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#aaaaaa"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#afafaf"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#afafaf"), 0));
        colorList.add(new RPairDouble<>(Color.parseColor("#afafaf"), 0));

        return colorList;
    }

    /**
     * The product of the two values equals the list length from generate for the same level: 4 × 4
     * = 16 for levels 1, 2 and 4, 4 × 5 = 20 for level 3, and 4 × 6 = 24 for level 5.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        switch (level) {
            case 1:
                return new RPairDouble<>(4, 4);
            case 2:
                return new RPairDouble<>(4, 4);
            case 3:
                return new RPairDouble<>(4, 5);
            case 4:
                return new RPairDouble<>(4, 4);
            case 5:
                return new RPairDouble<>(4, 6);
        }

        // Levels outside 1 to 5 get 5 × 10 = 50 cells, although generate returns null for those
        // levels.
        return new RPairDouble<>(5, 10);
    }

    /**
     * Ignores the level and always returns 3.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 3;
    }
}
