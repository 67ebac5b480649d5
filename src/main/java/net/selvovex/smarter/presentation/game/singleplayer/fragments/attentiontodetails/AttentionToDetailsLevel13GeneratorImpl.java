/*
 * Generates a digit grid in which one cell shows the target digit and all the others show a
 * different digit. generate sizes the list from getColumnsAndRows, places
 * getCorrectCountToWinRound entries of the correct digit first and fills the rest with the wrong
 * one. getAskText inserts the same correct digit into the prompt resource. Both digit lookups
 * treat any level above 4 or below 1 as the fifth case.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel13GeneratorImpl implements BaseTextGridLayoutLevelGenerator {

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {

        int columns = 6;
        int rows = 14;

        return new RPairDouble<>(columns, rows);
    }

    @Override
    public List<String> generate(int level){

        String correctLetter = getCorrectWord(level);
        String wrongLetter = getWrongWord(level);

        List<String> levelList = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(level);
        int columns = columnsAndRows.first;
        int rows = columnsAndRows.second;

        // The grid holds 6 * 14 = 84 entries. With one correct entry, index 0 holds the target and
        // indices 1 to 83 hold the wrong digit; the list is not shuffled here.
        int size = columns * rows;
        int correctCount = getCorrectCountToWinRound(level);
        for(int i = 0; i < size; i++){

            if (i < correctCount){
                levelList.add(correctLetter);
            } else {
                levelList.add(wrongLetter);
            }
        }


        return levelList;
    }

    @Override
    public String getAskText(int level) {
        return RStringUtils.getString(R.string.find_and_tap_number, getCorrectWord(level));
    }

    /**
     * Each level's correct digit differs from the wrong digit returned by getWrongWord for that
     * level (level 1 pairs 8 with 3), so the two methods must be kept in step when adding levels.
     */
    private String getCorrectWord(int level) {
        if (level == 1){
            return "8";
        } else if (level == 2) {
            return "1";
        } else if (level == 3) {
            return "3";
        } else if (level == 4) {
            return "2";
        } else {
            return "7";
        }
    }

    private String getWrongWord(int level){
        if (level == 1){
            return "3";
        } else if (level == 2) {
            return "7";
        } else if (level == 3) {
            return "8";
        } else if (level == 4) {
            return "5";
        } else {
            return "1";
        }
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
