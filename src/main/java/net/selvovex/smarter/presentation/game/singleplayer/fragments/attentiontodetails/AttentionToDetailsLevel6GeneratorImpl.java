/*
 * Builds a 3 by 4 image grid with one smiling yellow face followed by sad yellow faces in the
 * remaining cells. Each pair stores the correct count as its first value and the drawable as its
 * second.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class AttentionToDetailsLevel6GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int levelNumber) {
        List<RPairDouble<Integer, Integer>> imagesToShow = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(levelNumber);
        int itemsToGenerate = columnsAndRows.first * columnsAndRows.second;
        int correctItemsToGenerate = getCorrectCountToWinRound(levelNumber);
        // With 12 cells and a correct count of 1, this adds one smiley at index 0, and the next
        // loop adds 12 - 1 = 11 sad faces; the list is not shuffled.
        for(int i=0;i<correctItemsToGenerate;i++) {
            imagesToShow.add(new RPairDouble<>(correctItemsToGenerate, R.drawable.ic_smily_face_yellow));
        }
        for(int i=0;i<itemsToGenerate-correctItemsToGenerate;i++) {
            imagesToShow.add(new RPairDouble<>(correctItemsToGenerate, R.drawable.ic_sad_face_yellow));
        }

        return imagesToShow;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumber) {
        // All levels, known or not, get 3 columns by 4 rows.
        switch (levelNumber) {
            case 1:
                return new RPairDouble<>(3,4);
            case 2:
                return new RPairDouble<>(3,4);
            case 3:
                return new RPairDouble<>(3,4);
            case 4:
                return new RPairDouble<>(3,4);
            case 5:
                return new RPairDouble<>(3,4);
            default:
                return new RPairDouble<>(3,4);
        }
    }

    @Override
    public int getCorrectCountToWinRound(int levelNumber) {
        return 1;
    }

}
