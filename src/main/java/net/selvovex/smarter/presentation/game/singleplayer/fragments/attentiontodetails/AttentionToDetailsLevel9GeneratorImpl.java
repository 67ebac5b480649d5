/*
 * Fills a grid level with face drawables. For every round it takes a 4 by 4 grid and a win count
 * of 3 from its own two lookup methods. It then returns 16 entries: the 3 sad faces first and the
 * 13 smiley faces after them, in that fixed order. Each entry pairs the win count, as its first
 * value, with a drawable resource id as its second.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class AttentionToDetailsLevel9GeneratorImpl implements BaseGridLayoutLevelGenerator{
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        List<RPairDouble<Integer, Integer>> data = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(round);

        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;
        int cells = columns * rows;

        int correctCountToWin = getCorrectCountToWinRound(round);
        // One sad face per correct answer needed; the remaining cells get smiley faces
        for(int i = 0; i < correctCountToWin; i++) {
            data.add(new RPairDouble<>(correctCountToWin, R.drawable.ic_sad_face_yellow));
        }

        // Adds the cell count minus the win count, here 16 - 3 = 13 entries, so the list length
        // matches the cell count; a win count above the cell count would make this loop add
        // nothing.
        for (int i = 0; i < cells - correctCountToWin; i++) {
            data.add(new RPairDouble<>(correctCountToWin, R.drawable.ic_smily_face_yellow));
        }

        return data;
    }

    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // Every round, listed or not, falls through to default.
        switch (round) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                return new RPairDouble<>(4, 4);
        }
    }

    public int getCorrectCountToWinRound(int round) {
        switch (round) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                return  3;
        }
    }
}
