/*
 * Builds a face-grid level of 5 by 8 = 40 cells with three odd faces: even levels put three sad
 * faces among smiling ones, and odd levels do the reverse. generate takes the shape from
 * getColumnsAndRows and the odd count from getCorrectCountToWinRound, so changing either method
 * changes the list length or the mix. Entries are emitted in order, odd faces first, and each pair
 * carries the count 3 as its first value.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class AttentionToDetailsLevel14GeneratorImpl implements BaseGridLayoutLevelGenerator {


    @Override
    public List<RPairDouble <Integer, Integer>> generate(int level) {

        List<RPairDouble <Integer, Integer>> levelList = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(level);
        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;

        int size = columns * rows;
        int correctCount = getCorrectCountToWinRound(level);

        // The parity of level decides the roles: level 2 gives 3 sad then 37 smiling, and level 3
        // gives 3 smiling then 37 sad. A negative odd level has remainder -1, so it also takes the
        // else branch.
        if (level % 2 == 0){
            for(int i = 0; i < correctCount; i++){
                levelList.add(new RPairDouble<>(correctCount, R.drawable.ic_sad_face_yellow));
            }
            for(int i = 0; i < size - correctCount; i++){
                levelList.add(new RPairDouble<>(correctCount, R.drawable.ic_smily_face_yellow));
            }
        } else {
            for(int i = 0; i < correctCount; i++){
                levelList.add(new RPairDouble<>(correctCount, R.drawable.ic_smily_face_yellow));
            }
            for(int i = 0; i < size - correctCount; i++){
                levelList.add(new RPairDouble<>(correctCount, R.drawable.ic_sad_face_yellow));
            }
        }



        return levelList;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        RPairDouble<Integer, Integer> columnsAndRows;

        // All cases return 5 by 8, so the level has no effect on the shape or on the list length
        // of 40.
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
        return 3;
    }
}
