/*
 * Builds the card grid for a dexterity level where every level number maps to the same 6 by 10
 * layout. generate gets its size from getColumnsAndRows, so changing the dimensions there also
 * changes how many cards it returns.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class DexterityLevel12GeneratorImpl implements BaseGridLayoutLevelGenerator {


    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {

        List<RPairDouble<Integer, Integer>> items = new ArrayList<>();

        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(level);

        // The cell count is columns times rows, so the 6 by 10 layout gives 60 items.
        int size = columnsAndRows.first * columnsAndRows.second;
        Integer ID = 0;

        for(int i = 0; i < size; ++i){

            // All three branches add the same pair, ID 0 with the bulb drawable, so the level
            // number does not change what the list holds.
            if(level == 1){
                items.add(new RPairDouble<>(ID, R.drawable.ic_bulb_card_color_24dp));
            } else if(level == 2){
                items.add(new RPairDouble<>(ID, R.drawable.ic_bulb_card_color_24dp));
            } else {
                items.add(new RPairDouble<>(ID, R.drawable.ic_bulb_card_color_24dp));
            }
        }

        return items;
    }

    @Override
    public RPairDouble<Integer,Integer> getColumnsAndRows(int level) {
        // Each listed case and the default return the same 6 by 10 pair.
        switch (level){
            case 1: return new RPairDouble<>(6, 10);
            case 2: return new RPairDouble<>(6, 10);
            case 3: return new RPairDouble<>(6, 10);

            default: return new RPairDouble<>(6, 10);
        }
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        // One correct pick wins the round at any level.
        return 1;
    }
}
