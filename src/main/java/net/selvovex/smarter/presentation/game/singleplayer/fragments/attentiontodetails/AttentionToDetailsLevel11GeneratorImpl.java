/*
 * Builds door-picture lists for a 5 by 8 grid. Each level fills forty cells with a leading block
 * of about 30 percent of one drawable, followed by the rest in other drawables. generate
 * dispatches levels 1 to 5 to their builders and returns null otherwise. Each builder asks
 * getColumnsAndRows for the shape, derives the counts and emits entries in fixed order without
 * shuffling. Every pair stores the leading-block count as its first value, and
 * getCorrectCountToWinRound reports one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class AttentionToDetailsLevel11GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {

        // Null is returned for any level outside 1 to 5.
        List<RPairDouble<Integer, Integer>> levelList = null;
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
                levelList = generateLevel5();
                break;
        }

        return levelList;
    }

    /**
     * All five builders share the same arithmetic: size = 5 * 8 = 40 and onesCount = (int)(40 *
     * 0.3f) = 12. That gives 12 leading entries of one drawable and 28 trailing entries.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {

        List<RPairDouble<Integer, Integer>> levelList = new ArrayList<>();

        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(1);
        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;

        int size = rows * columns;
        // The cast truncates the float product, so a fractional result rounds down. For example, a
        // 7 by 5 grid has 35 cells, 35 * 0.3 is 10.5, and the count becomes 10.
        int onesCount = (int) (size * 0.3f);

        for(int i = 0; i < onesCount; i++){
            // The first value of each pair is onesCount, not a position, so every entry in the
            // list carries the same 12.
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_outside_2));
        }
        for(int i = 0; i < size - onesCount; i++){
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_closed));
        }

        return levelList;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel2() {

        List<RPairDouble<Integer, Integer>> levelList = new ArrayList<>();

        // The shape is read for level 1 while building level 2. Every case of getColumnsAndRows
        // returns 5 by 8, so the counts come out the same either way.
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(1);
        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;

        int size = rows * columns;
        int onesCount = (int) (size * 0.3f);

        for(int i = 0; i < onesCount; i++){
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_closed));
        }
        for(int i = 0; i < size - onesCount; i++){
            // The 28 trailing entries alternate, starting with the inside door at i = 0, giving 14
            // of each drawable after the 12 closed doors.
            if (i % 2 == 0){
                levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_inside_3));
            } else {
                levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_outside_2));
            }
        }

        return levelList;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel3() {

        List<RPairDouble<Integer, Integer>> levelList = new ArrayList<>();

        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(3);
        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;

        int size = rows * columns;
        int onesCount = (int) (size * 0.3f);

        for(int i = 0; i < onesCount; i++){
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_double_outside));
        }
        for(int i = 0; i < size - onesCount; i++){
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_double_closed));
        }

        return levelList;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel4() {

        List<RPairDouble<Integer, Integer>> levelList = new ArrayList<>();

        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(4);
        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;

        int size = rows * columns;
        int onesCount = (int) (size * 0.3f);

        for(int i = 0; i < onesCount; i++){
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_closed));
        }
        for(int i = 0; i < size - onesCount; i++){
            // i % 4 cycles four drawables over the 28 trailing entries, giving 7 of each after the
            // 12 closed doors.
            if (i % 4 == 0){
                levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_double_outside));
            } else if (i % 4 == 1){
                levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_double_inside));
            } else if (i % 4 == 2){
                levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_inside));
            } else {
                levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_outside));
            }
        }

        return levelList;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel5() {

        List<RPairDouble<Integer, Integer>> levelList = new ArrayList<>();

        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(5);
        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;

        int size = rows * columns;
        int onesCount = (int) (size * 0.3f);

        for(int i = 0; i < onesCount; i++){
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_outside));
        }
        for(int i = 0; i < size - onesCount; i++){
            levelList.add(new RPairDouble<>(onesCount, R.drawable.ic_door_closed));
        }

        return levelList;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        RPairDouble<Integer, Integer> columnsAndRows;

        // Every case, including default, yields 5 columns by 8 rows, so the level argument has no
        // effect on the shape.
        switch (level) {
            case 1:
                columnsAndRows = new RPairDouble<>(5, 8);
                break;

            case 2:
                columnsAndRows = new RPairDouble<>(5, 8);
                break;

            case 3:
                columnsAndRows = new RPairDouble<>(5, 8);
                break;

            case 4:
                columnsAndRows = new RPairDouble<>(5, 8);
                break;

            case 5:
                columnsAndRows = new RPairDouble<>(5, 8);
                break;

            default:
                columnsAndRows = new RPairDouble<>(5, 8);
                break;
        }

        return columnsAndRows;
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
