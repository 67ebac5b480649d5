/*
 * Builds the tile values for one text-grid round: even numbers serve as correct answers and odd
 * numbers as wrong ones, with the start values and step chosen by level. Grid size and the number
 * of correct tiles both come from the class's own level tables. The returned list fills every
 * cell, holding the correct entries first and then the wrong ones.
 */
package app.quiz;
import net.selvovex.smarter.R;

import java.util.ArrayList;
import java.util.Collections;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.StringResources;

public final class PlainQuestionGenerator implements BaseTextGridLayoutLevelGenerator {

    @Override
    public ArrayList generate(int levelId) {
        ArrayList list = new ArrayList();
        ArrayList list2 = new ArrayList();   // “correct” answers
        ArrayList list3 = new ArrayList();   // “wrong” numbers

        RPairDouble gridSize = getColumnsAndRows(levelId);
        int gridTotal   = (Integer) gridSize.first * (Integer) gridSize.second;
        int correctNeed = getCorrectCountToWinRound(levelId);

        if (levelId == 1) {
            // Level 1 example: the 3 by 5 grid has 15 cells and needs 4 correct, so 19 pairs are
            // made, evens 2 to 38 and odds 1 to 37.
            for (int i = 0; i < (gridTotal + correctNeed); i++) {
                list3.add(String.valueOf((i * 2) + 1));
                list2.add(String.valueOf((i * 2) + 2));
            }
        } else if (levelId == 2) {
            for (int i = 0; i < (gridTotal + correctNeed); i++) {
                list3.add(String.valueOf((i * 2) + 31));
                list2.add(String.valueOf((i * 2) + 30));
            }
        } else if (levelId == 3) {
            // Here only grid minus correct pairs are made, 15 - 4 = 11, which is exactly the
            // number of wrong tiles needed, so no wrong value is left over.
            int pairs = gridTotal - correctNeed;
            for (int i = 0; i < pairs; i++) {
                list3.add(String.valueOf((i * 2) + 101));
                list2.add(String.valueOf((i * 2) + 100));
            }
        } else if (levelId == 4) {
            for (int i = 0; i < (gridTotal - correctNeed); i++) {
                list3.add(String.valueOf((i * 2) + 501));
                list2.add(String.valueOf((i * 2) + 500));
            }
        } else {
            // Levels 5 and up step by 6 from 200 and 201; level 5 makes 10 pairs for its 3 by 5
            // grid, and level 6 and above make 30 for 5 by 7.
            for (int i = 0; i < (gridTotal - correctNeed); i++) {
                list3.add(String.valueOf((i * 6) + 201));
                list2.add(String.valueOf((i * 6) + 200));
            }
        }

        // Shuffling both pools before taking from their fronts makes the chosen values random,
        // while the final order stays correct first, wrong after.
        Collections.shuffle(list3);
        Collections.shuffle(list2);

        // first the “correct” entries, then the “wrong” ones
        for (int i = 0; i < correctNeed; i++) {
            list.add(list2.get(i));
        }
        int wrongNeed = gridTotal - correctNeed;
        for (int i = 0; i < wrongNeed; i++) {
            list.add(list3.get(i));
        }
        return list;
    }

    @Override
    public int getCorrectCountToWinRound(int levelId) {
        if (levelId == 1) return 4;
        if (levelId == 2) return 4;
        if (levelId == 3) return 4;
        return 5;
    }

    @Override
    public RPairDouble getColumnsAndRows(int levelId) {
        if (levelId != 1) {
            if (levelId != 2) {
                if (levelId != 3) {
                    if (levelId != 4) {
                        if (levelId != 5) {
                            return new RPairDouble(5, 7);
                        }
                        return new RPairDouble(3, 5);
                    }
                    return new RPairDouble(3, 5);
                }
                return new RPairDouble(3, 5);
            }
            return new RPairDouble(3, 5);
        }
        return new RPairDouble(3, 5);
    }

    @Override
    public String getAskText(int levelId) {
        return StringResources.getString(R.string.q_round_num);
    }
}
