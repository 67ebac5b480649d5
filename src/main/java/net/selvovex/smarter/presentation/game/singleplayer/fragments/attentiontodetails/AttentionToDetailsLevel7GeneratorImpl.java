/*
 * Builds the image list for a 3 by 3 grid of object pictures, using one fixed set of five
 * drawables for each level from 1 to 5. Each level method shuffles its five pairs and then appends
 * the last four again, leaving one image once and four images twice across nine cells.
 * getColumnsAndRows reports the matching 3 by 3 size, and getCorrectCountToWinRound asks for one
 * correct pick per round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class AttentionToDetailsLevel7GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int levelNumber) {
        // Each case builds a fresh list, so repeated calls for one level are shuffled
        // independently.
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
                // Levels outside 1 to 5 yield null rather than an empty list.
                return null;
        }
    }

    /**
     * Every pair carries 0 as its first value; only the drawable in the second value differs.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_wallet));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_boat));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_book));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_clepsydra));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_train));

        // Shuffling first decides at random which image lands at index 0, the only one the loop
        // below does not copy.
        Collections.shuffle(imageIds);
        // The size is read once, before appending, so exactly four entries are copied; testing
        // imageIds.size() in the loop condition would raise the bound on every add and never stop.
        int size = imageIds.size();
        // Trace with shuffled [A,B,C,D,E]: indexes 1 to 4 are appended, giving
        // [A,B,C,D,E,B,C,D,E], nine entries where A alone appears once; each copy is the same pair
        // object added a second time.
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    /**
     * Same shuffle-and-duplicate steps as level 1, applied to another drawable set.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_camera));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_coffee));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_terrace));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_terrace_2));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_sun));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    /**
     * Uses the second variants of the snowflake, sun and robot drawables, alongside shoe and
     * shirt.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_snowflake_2));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_shoe));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_shirt));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_sun_2));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_robot_2));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    /**
     * Uses exactly the five drawables of level 1; each call still shuffles anew, so which image
     * stays single is random.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_wallet));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_boat));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_book));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_clepsydra));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_train));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    /**
     * Shares camera and coffee with level 2 and adds snowflake, robot and tower.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> imageIds = new ArrayList<>();

        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_camera));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_coffee));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_snowflake));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_robot));
        imageIds.add(new RPairDouble<Integer, Integer>(0, R.drawable.ic_object_tower));

        Collections.shuffle(imageIds);
        int size = imageIds.size();
        for(int i=1;i<size;i++) {
            imageIds.add(imageIds.get(i));
        }
        return imageIds;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumber) {
        // Ignores the level number; 3 times 3 gives the nine cells each level method fills.
        return new RPairDouble<>(3,3);
    }

    @Override
    public int getCorrectCountToWinRound(int levelNumber) {
        return 1;
    }

}
