/*
 * Fills a 5 by 7 text grid with thirty-five different numbers drawn at random from a range of
 * numeric strings chosen by level. It also builds the prompt from the level number. generate gets
 * the cell count from getColumnsAndRows, builds the range for the level, shuffles it and keeps the
 * first entries.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel8GeneratorImpl implements BaseTextGridLayoutLevelGenerator {

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumber) {
        // Every level, known or not, gets 5 columns by 7 rows, so generate always needs 35
        // numbers.
        switch (levelNumber) {
            case 1:
                return new RPairDouble<>(5,7);
            case 2:
                return new RPairDouble<>(5,7);
            case 3:
                return new RPairDouble<>(5,7);
            case 4:
                return new RPairDouble<>(5,7);
            case 5:
                return new RPairDouble<>(5,7);
            default:
                return new RPairDouble<>(5,7);
        }
    }

    @Override
    public List<String> generate(int levelNumber) {
        List<String> wordsToShow = new ArrayList<>();

        List<String> numbers = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(levelNumber);
        int itemsToGenerate = columnsAndRows.first * columnsAndRows.second;
        int correctWordToGenerate = getCorrectCountToWinRound(levelNumber);

        // Ranges by level: 1 gives 10 to 98 (89 values), 2 gives 100 to 198, 3 gives 300 to 399, 4
        // gives 600 to 699, and any other level gives 900 to 998, since each loop's upper bound is
        // exclusive.
        if(levelNumber == 1) {
            for(int i=10;i<99;i++) {
                numbers.add( String.valueOf(i));
            }
        } else if(levelNumber == 2) {
            for(int i=100;i<199;i++) {
                numbers.add( String.valueOf(i));
            }
        } else if(levelNumber == 3) {
            for(int i=300;i<400;i++) {
                numbers.add( String.valueOf(i));
            }
        } else if(levelNumber == 4) {
            for(int i=600;i<700;i++) {
                numbers.add( String.valueOf(i));
            }
        } else {
            for(int i=900;i<999;i++) {
                numbers.add( String.valueOf(i));
            }
        }

        // Shuffling the whole range and keeping a prefix yields numbers with no repeats in random
        // order; the smallest range, 89 values, still covers the 35 cells, and a range shorter
        // than the cell count would make numbers.get throw IndexOutOfBoundsException.
        Collections.shuffle(numbers);

        for(int i=0;i<itemsToGenerate;i++) {
            wordsToShow.add(numbers.get(i));
        }
        return wordsToShow;
    }

    @Override
    public String getAskText(int levelNumber) {
        // The number named in the prompt is the level number itself, passed as a string.
        return RStringUtils.getString(R.string.find_and_tap_number, String.valueOf(levelNumber));
    }

    @Override
    public int getCorrectCountToWinRound(int levelNumber) {
        return 1;
    }
}
