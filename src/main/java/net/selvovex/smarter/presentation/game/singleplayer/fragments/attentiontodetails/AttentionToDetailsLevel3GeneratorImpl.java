/*
 * Builds a text grid of digits for levels 1 to 5. The list holds one correct digit, and a single
 * wrong digit fills the rest of the grid. The ask text names the digit to find. getColumnsAndRows
 * and getCorrectCountToWinRound set how long the list is, and getCorrectWord and getWrongWord set
 * what it holds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel3GeneratorImpl implements BaseTextGridLayoutLevelGenerator {

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumber) {
        // Every level, including unknown ones, gets 5 columns by 8 rows, so generate always fills
        // 40 cells.
        switch (levelNumber) {
            case 1:
                return new RPairDouble<>(5,8);
            case 2:
                return new RPairDouble<>(5,8);
            case 3:
                return new RPairDouble<>(5,8);
            case 4:
                return new RPairDouble<>(5,8);
            case 5:
                return new RPairDouble<>(5,8);
            default:
                return new RPairDouble<>(5,8);
        }
    }

    @Override
    public List<String> generate(int levelNumber) {
        String correct = getCorrectWord(levelNumber);
        String wrong = getWrongWord(levelNumber);
        List<String> strings = new ArrayList<>();

        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(levelNumber);
        int itemsToGenerate = columnsAndRows.first * columnsAndRows.second;
        int correctWordToGenerate = getCorrectCountToWinRound(levelNumber);

        // Example at level 1: 40 items with a correct count of 1 put "8" at index 0 and "3" at
        // indexes 1 to 39; the list is not shuffled here.
        for(int i=0;i<itemsToGenerate;i++) {
            if(i < correctWordToGenerate) {
                strings.add(correct);
            } else {
                strings.add(wrong);
            }
        }
        return strings;
    }

    @Override
    public String getAskText(int levelNumber) {
        // Uses the same getCorrectWord value that generate places in the grid, so the prompt and
        // the correct cell agree.
        return RStringUtils.getString(R.string.find_and_tap_number, getCorrectWord(levelNumber));
    }

    private String getCorrectWord(int levelNumber) {
        switch (levelNumber) {
            case 1:
                return "8";
            case 2:
                return "1";
            case 3:
                return "3";
            case 4:
                return "2";
            // Level 5 and any other number fall through to "7", paired with "1" from
            // getWrongWord's default.
            default:
                return "7";
        }
    }

    private String getWrongWord(int levelNumber) {
        switch (levelNumber) {
            case 1:
                return "3";
            case 2:
                return "7";
            case 3:
                return "8";
            case 4:
                return "5";
            default:
                return "1";
        }
    }

    @Override
    public int getCorrectCountToWinRound(int levelNumber) {
        return 1;
    }
}
