/*
 * Builds the cell list for a bulb grid on levels 1 to 5, where each cell is a lit or a disabled
 * bulb image. generate picks a per-level builder. Each builder asks getColumnsAndRows for the grid
 * size, takes a fixed share of the cells as lit bulbs (70, 65, 60, 50 and 40 percent for levels 1
 * to 5) and fills the rest with disabled bulbs. Lit entries always come before unlit ones.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class DexterityLevel17GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int levelNumber) {

        // Only levels 1 to 5 produce a list; any other number returns null, even though
        // getColumnsAndRows still gives a 4x4 size for it.
        switch (levelNumber){

            case 1: return generateLevel1();
            case 2: return generateLevel2();
            case 3: return generateLevel3();
            case 4: return generateLevel4();
            case 5: return generateLevel5();
            default: return null;
        }
    }

    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();

        // Asking getColumnsAndRows keeps the list length equal to the grid the caller lays out,
        // 6x11 = 66 cells here.
        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(1);

        int totalGridCount = pairDouble.first * pairDouble.second;

        // The float product is truncated toward zero: 66 * 0.7 is about 46.2, so 46 lit bulbs and
        // 20 disabled ones.
        int count = (int) (totalGridCount * 0.7F);

        for(int index = 0; index < count; index++){
            // Every entry carries the lit count as its first value, disabled cells included, so
            // any single cell tells how many lit bulbs the grid holds.
            list.add(new RPairDouble(count, R.drawable.ic_bulb_image_72dp));
        }

        // Filling the remainder makes lit plus disabled equal the cell count exactly, so the list
        // matches the grid size.
        for(int index = 0; index < totalGridCount - count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_disabled_72dp));
        }

        return list;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();

        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(2);

        int totalGridCount = pairDouble.first * pairDouble.second;

        int count = (int) (totalGridCount * 0.65F);

        for(int index = 0; index < count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_image_72dp));
        }

        for(int index = 0; index < totalGridCount - count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_disabled_72dp));
        }

        return list;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();

        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(3);

        int totalGridCount = pairDouble.first * pairDouble.second;

        int count = (int) (totalGridCount * 0.6F);

        for(int index = 0; index < count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_image_72dp));
        }

        for(int index = 0; index < totalGridCount - count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_disabled_72dp));
        }

        return list;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();

        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(4);

        int totalGridCount = pairDouble.first * pairDouble.second;

        int count = (int) (totalGridCount * 0.5F);

        for(int index = 0; index < count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_image_72dp));
        }

        for(int index = 0; index < totalGridCount - count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_disabled_72dp));
        }

        return list;
    }

    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();

        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(5);

        int totalGridCount = pairDouble.first * pairDouble.second;

        // On the 7x14 grid this gives 98 * 0.4 = 39.2, truncated to 39 lit bulbs and 59 disabled.
        int count = (int) (totalGridCount * 0.4F);

        for(int index = 0; index < count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_image_72dp));
        }

        for(int index = 0; index < totalGridCount - count; index++){
            list.add(new RPairDouble(count, R.drawable.ic_bulb_disabled_72dp));
        }

        return list;
    }

    /**
     * One correct pick wins a round at every level.
     */
    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }


    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumber) {
        switch (levelNumber){
            case 1: return new RPairDouble(6, 11);
            case 2: return new RPairDouble(7, 12);
            case 3: return new RPairDouble(7, 13);
            case 4: return new RPairDouble(7, 14);
            // Levels 4 and 5 share the 7x14 size, so they differ only in the lit share (49 lit
            // bulbs against 39).
            case 5: return new RPairDouble(7, 14);
            default: return new RPairDouble(4, 4);
        }
    }

}
