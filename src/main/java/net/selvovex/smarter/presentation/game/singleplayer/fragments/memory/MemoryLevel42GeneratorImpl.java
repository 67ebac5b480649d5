/*
 * Supplies the tile content, grid size and win threshold for each round of a grid-based level
 * through the BaseGridLayoutLevelGenerator contract. generate maps a round number to one of five
 * private builders. Each builder returns a new list of sixteen pairs, where each pair holds a
 * group id of 0 and a drawable resource id. getColumnsAndRows reports 4 and 4 for every round, so
 * each list has exactly as many entries as the 4 × 4 = 16 cells. getCorrectCountToWinRound reports
 * 1 for every round. No state is kept between calls, so the three methods can be called in any
 * order and any number of times.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

/**
 * Has no fields, so one instance gives the same answers for a given round no matter how often or
 * in what order its methods are called.
 */
public class MemoryLevel42GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Rounds 1 to 4 each select their own builder. Round 5 and every other value, including 0 and
     * negatives, fall to the default and get the round-5 list, so this method never returns null.
     * For example, round 7 yields the same sixteen animal shadows as rounds 1, 3 and 5.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(final int round) {

        switch (round) {
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
            case 3:
                return generateLevel3();
            case 4:
                return generateLevel4();
            default:
                return generateLevel5();
        }

    }

    /**
     * Builds sixteen animal shadow pairs in a fixed order. The list is created fresh on each call,
     * so a caller that reorders or removes entries does not change what the next call returns. The
     * content matches generateLevel3 and generateLevel5 entry for entry, so changing only one of
     * them makes those rounds differ.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        // Every entry in this list gets the same group id, 0, so only the drawable id tells the
        // pairs apart.
        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_bear_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_camel_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_cat_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_cow_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_deer_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_dog_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_elephant_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_hedgehog_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_horse_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_kangaroo_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_lion_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_monkey_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_pork_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tiger_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tortoise_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_zebra_shadow));

        return cummulativeList;
    }

    /**
     * Mixes fourteen object shadows with two animal shadows, tortoise and tiger, which also appear
     * in the all-animal rounds. The total stays at sixteen, the same as the 4 × 4 = 16 product
     * reported by getColumnsAndRows.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_award_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_ball_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_bike_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_box_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_boy_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_car_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_carrot_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_cherries_shadow));

        // The second run of eight starts here. Its last two entries are taken from the animal set
        // rather than the object set.
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_door_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_dress_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_gears_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_lock_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_scissors_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_smartphone_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tortoise_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tiger_shadow));

        return cummulativeList;
    }

    /**
     * Same sixteen animal shadows in the same order as generateLevel1, rebuilt as a separate list
     * on each call.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_bear_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_camel_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_cat_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_cow_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_deer_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_dog_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_elephant_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_hedgehog_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_horse_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_kangaroo_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_lion_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_monkey_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_pork_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tiger_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tortoise_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_zebra_shadow));

        return cummulativeList;
    }

    /**
     * Same fourteen object shadows as generateLevel2, but the last two entries are elephant and
     * hedgehog instead of tortoise and tiger. Rounds 2 and 4 therefore differ only in those two
     * tiles.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_award_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_ball_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_bike_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_box_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_boy_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_car_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_carrot_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_cherries_shadow));

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_door_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_dress_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_gears_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_lock_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_scissors_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_smartphone_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_elephant_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_hedgehog_shadow));

        return cummulativeList;
    }

    /**
     * Reached for round 5 and, through the default branch of generate, for any round outside 1 to
     * 4. Its content matches generateLevel1.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_bear_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_camel_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_cat_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_cow_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_deer_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_dog_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_elephant_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_hedgehog_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_horse_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_kangaroo_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_lion_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_monkey_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_pork_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tiger_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_tortoise_shadow));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId, R.drawable.ic_animal_zebra_shadow));

        return cummulativeList;
    }

    /**
     * Returns a newly built pair of 4 and 4 from every branch, including the default. The grid
     * therefore has 16 cells in every round, and each builder returns exactly 16 entries.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(final int round) {

        switch (round) {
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
            default:
                return new RPairDouble<>(4, 4);
        }

    }

    /**
     * Every branch, including the default, returns 1, so the threshold does not depend on the
     * round number.
     */
    @Override
    public int getCorrectCountToWinRound(final int round) {
        switch (round) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            default:
                return 1;
        }
    }
}
