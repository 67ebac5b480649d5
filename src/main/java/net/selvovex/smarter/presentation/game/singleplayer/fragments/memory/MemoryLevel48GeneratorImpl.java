/*
 * Supplies the five rounds of a memory grid level. For each round it builds a list of pairs, each
 * joining the value 0 with a drawable resource id, and it reports that round's grid size and how
 * many correct picks win it. Each round's list has exactly as many entries as its grid has cells:
 * 12 for round 1 (3 by 4) and 16 for rounds 2 to 5 (4 by 4). Rounds 1, 2, 3 and 5 use building
 * icons, and round 4 uses black object icons. No state is kept, and every call builds a new list.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

/**
 * All content is fixed and nothing is random, so the same round always yields the same entries in
 * the same order.
 */
public class MemoryLevel48GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        // Only rounds 1 to 5 have content, so a round of 0, 6 or any other value falls through the
        // switch.
        switch (round) {
            case 1: return generateLevel1();
            case 2: return generateLevel2();
            case 3: return generateLevel3();
            case 4: return generateLevel4();
            case 5: return generateLevel5();
        }
        // Out-of-range rounds get null rather than an empty list, so a caller that iterates the
        // result must pass a round from 1 to 5.
        return null;
    }

    /**
     * Round 1 returns building icons 1 to 12, one for each of the 3 × 4 = 12 cells that
     * getColumnsAndRows gives for this round.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> trues = new ArrayList<>();
        // Every pair in this class has 0 as its first value; only the second value, the drawable
        // id, differs between entries.
        trues.add(new RPairDouble<>(0, R.drawable.ic_building1));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building2));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building3));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building4));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building5));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building6));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building7));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building8));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building9));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building10));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building11));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building12));
        return trues;
    }

    /**
     * Round 2 adds building icons 13 to 16 to the round 1 set, giving 16 entries for the 4 by 4
     * grid.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> trues = new ArrayList<>();
        trues.add(new RPairDouble<>(0, R.drawable.ic_building1));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building2));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building3));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building4));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building5));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building6));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building7));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building8));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building9));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building10));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building11));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building12));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building13));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building14));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building15));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building16));
        return trues;
    }

    /**
     * Builds the same 16 building entries in the same order as generateLevel2.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> trues = new ArrayList<>();
        trues.add(new RPairDouble<>(0, R.drawable.ic_building1));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building2));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building3));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building4));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building5));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building6));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building7));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building8));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building9));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building10));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building11));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building12));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building13));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building14));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building15));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building16));
        return trues;
    }

    /**
     * Round 4 swaps the buildings for 16 black object icons, still one per cell of the 4 by 4
     * grid.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> trues = new ArrayList<>();
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_boat_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_camera_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_cart_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_pen_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_pencil_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_phone_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_picture_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_plane_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_print_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_recorder_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_restaurant_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_scissors_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_shirt_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_shoe_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_tower_black));
        trues.add(new RPairDouble<>(0, R.drawable.ic_object_wallet_black));
        return trues;
    }

    /**
     * Round 5 repeats the 16-entry building list of rounds 2 and 3.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> trues = new ArrayList<>();
        trues.add(new RPairDouble<>(0, R.drawable.ic_building1));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building2));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building3));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building4));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building5));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building6));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building7));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building8));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building9));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building10));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building11));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building12));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building13));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building14));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building15));
        trues.add(new RPairDouble<>(0, R.drawable.ic_building16));
        return trues;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // Sizes track the list lengths from generate: round 1 gives 3 and 4, whose product 12
        // equals the entries of generateLevel1, and rounds 2 to 5 give 4 and 4 for 16 entries.
        switch (round) {
            case 1: return new RPairDouble<>(3, 4);
            case 2: return new RPairDouble<>(4, 4);
            case 3: return new RPairDouble<>(4, 4);
            case 4: return new RPairDouble<>(4, 4);
            case 5: return new RPairDouble<>(4, 4);
        }
        // Rounds outside 1 to 5 still get a 4 by 4 size here, even though generate returns null
        // for them.
        return new RPairDouble<>(4, 4);
    }

    /**
     * The round argument is ignored, so one correct pick wins every round whatever the grid size.
     */
    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }
}
