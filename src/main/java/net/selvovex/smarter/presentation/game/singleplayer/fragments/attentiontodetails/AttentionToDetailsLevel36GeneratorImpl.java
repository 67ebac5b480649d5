/*
 * Builds the image list for a 3 by 3 grid of shadow pictures, using one fixed set of five
 * drawables for each level from 1 to 5. Each level method shuffles its five pairs and then appends
 * the last four again. The grid's nine cells therefore hold one image once and four images twice.
 * getColumnsAndRows reports the 3 by 3 size that matches those nine entries, and
 * getCorrectCountToWinRound asks for one correct pick per round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class AttentionToDetailsLevel36GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int levelNumber) {
        // Dispatches on the level number alone; each case builds a fresh list, so repeated calls
        // for the same level give independently shuffled results.
        switch (levelNumber) {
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
            default:
                // Any level outside 1 to 5, including 0 and negative numbers, yields null rather
                // than an empty list.
                return null;
        }
    }

    /**
     * Every pair carries 0 as its first value; only the drawable in the second value differs
     * between entries.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_award_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_bear_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_ball_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_boy_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_cat_shadow));

        // Shuffling before duplication picks at random which of the five images stays unpaired:
        // only the one shuffled to index 0 is not copied.
        Collections.shuffle(imageIds);
        // The size is read once, before appending, so the loop copies exactly four entries;
        // testing imageIds.size() in the loop condition would raise the bound on every add and
        // never end.
        int size = imageIds.size();
        // Trace with shuffled [A,B,C,D,E]: indexes 1 to 4 are appended, giving
        // [A,B,C,D,E,B,C,D,E], nine entries with A at index 0 as the lone single; the copies are
        // the same pair objects added twice, not new pairs.
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    /**
     * Same shuffle-and-duplicate steps as level 1, applied to a different drawable set.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_cow_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_deer_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_dog_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_bike_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_box_shadow));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_carrot_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_car_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_gears_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_cherries_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_scissors_shadow));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_smartphone_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_lock_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_hedgehog_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_kangaroo_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_tortoise_shadow));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    /**
     * Reuses the deer shadow from level 2; the other four drawables appear in no other level here.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_deer_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_zebra_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_horse_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_tiger_shadow));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_animal_camel_shadow));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumber) {
        // Ignores the level number; 3 times 3 gives the nine cells that each level method fills.
        return new RPairDouble<>(3, 3);
    }

    @Override
    public int getCorrectCountToWinRound(int levelNumber) {
        // One correct tap wins the round at every level.
        return 1;
    }
}
