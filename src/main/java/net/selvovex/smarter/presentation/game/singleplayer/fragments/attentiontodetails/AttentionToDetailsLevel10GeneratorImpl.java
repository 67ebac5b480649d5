/*
 * Builds the tile list for an odd-one-out picture grid. generate maps a level to one of five
 * builders. Each builder takes eight drawable pairs, shuffles them and appends copies so that one
 * picture appears once and the other seven appear twice. The resulting fifteen entries fill the
 * three-by-five grid reported by getColumnsAndRows, and getCorrectCountToWinRound reports one
 * target per round, matching the single unpaired picture. Levels 5 to 7 reuse the same builder,
 * and any level outside 1 to 7 makes generate return null.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class AttentionToDetailsLevel10GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble <Integer, Integer>> generate(int level) {

        // Stays null when no case matches, so callers get null for level 0, for negatives and for
        // anything above 7.
        List<RPairDouble <Integer, Integer>> levelList = null;

        switch (level) {
            case 1:
                levelList = generateLevel1();
                break;
            case 2:
                levelList = generateLevel2();
                break;
            case 3:
                levelList = generateLevel3();
                break;
            case 4:
                levelList = generateLevel4();
                break;
            case 5:
            case 6:
            case 7:
                levelList = generateLevel5();
                break;
        }

        return levelList;
    }

    /**
     * Every pair carries 0 as its first value and a drawable id as its second, so entries differ
     * only by the second value.
     */
    private List<RPairDouble <Integer, Integer>> generateLevel1() {

        List<RPairDouble <Integer, Integer>> levelList = new ArrayList<>();
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_train));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_train_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_snowflake));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_snowflake_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_sun));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_sun_2));

        // Shuffling before the copy step decides which picture stays unpaired: whatever lands at
        // index 0 is never copied.
        Collections.shuffle(levelList);

        int size = levelList.size();
        // Starting at 1 rather than 0 is what leaves one odd picture. For example, shuffled
        // [A,B,C,D,E,F,G,H] becomes [A,B,C,D,E,F,G,H,B,C,D,E,F,G,H], which is 8 + 7 = 15 entries
        // with A alone. The copies are the same pair objects, appended in shuffled order with no
        // second shuffle. size is read before the loop because the list grows inside it.
        for (int i = 1; i < size; i++) {//duplicate elements on the 2-nd half
            levelList.add(levelList.get(i));
        }

        return levelList;
    }

    /**
     * Levels 2, 3, 4 and 5 to 7 use the same eight drawables and the same shuffle-and-copy steps,
     * so their lists differ only by the shuffle result.
     */
    private List<RPairDouble <Integer, Integer>> generateLevel2() {

        List<RPairDouble <Integer, Integer>> levelList = new ArrayList<>();
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot_2));

        Collections.shuffle(levelList);

        int size = levelList.size();
        for (int i = 1; i < size; i++) {//duplicate elements on the 2-nd half
            levelList.add(levelList.get(i));
        }
        return levelList;
    }

    private List<RPairDouble <Integer, Integer>> generateLevel3() {

        List<RPairDouble <Integer, Integer>> levelList = new ArrayList<>();
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot_2));

        Collections.shuffle(levelList);

        int size = levelList.size();
        for (int i = 1; i < size; i++) {//duplicate elements on the 2-nd half
            levelList.add(levelList.get(i));
        }
        return levelList;
    }

    private List<RPairDouble <Integer, Integer>> generateLevel4() {

        List<RPairDouble <Integer, Integer>> levelList = new ArrayList<>();
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot_2));

        Collections.shuffle(levelList);

        int size = levelList.size();
        for (int i = 1; i < size; i++) {//duplicate elements on the 2-nd half
            levelList.add(levelList.get(i));
        }
        return levelList;
    }

    private List<RPairDouble <Integer, Integer>> generateLevel5() {

        List<RPairDouble <Integer, Integer>> levelList = new ArrayList<>();
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_cat_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_dog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_hotdog_2));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot));
        levelList.add(new RPairDouble<>(0, R.drawable.ic_object_robot_2));

        Collections.shuffle(levelList);

        int size = levelList.size();
        for (int i = 1; i < size; i++) {//duplicate elements on the 2-nd half
            levelList.add(levelList.get(i));
        }
        return levelList;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        // Three columns by five rows gives 15 cells, the length every builder produces; the eight
        // source pictures and this shape must stay in step (8 + 7 = 3 * 5).
        return new RPairDouble<>(3, 5);
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
