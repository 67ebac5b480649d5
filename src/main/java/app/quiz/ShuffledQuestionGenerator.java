/*
 * Fills a text-grid round where odd numbers are the correct tiles and even numbers the wrong ones,
 * with the start values and step set by level. Grid size and the correct count come from this
 * class's own tables. generate returns the correct entries first, then the wrong ones, one per
 * cell.
 */
package app.quiz;
import net.selvovex.smarter.R;

import java.util.ArrayList;
import java.util.Collections;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.StringResources;

public final class ShuffledQuestionGenerator implements BaseTextGridLayoutLevelGenerator {

    @Override
    public ArrayList generate(int levelId) {
        ArrayList list = new ArrayList();
        ArrayList list2 = new ArrayList();
        ArrayList list3 = new ArrayList();

        RPairDouble gridSize = getColumnsAndRows(levelId);
        int totalTiles   = (Integer) gridSize.first * (Integer) gridSize.second;
        int keyTiles     = getCorrectCountToWinRound(levelId);

        if (levelId == 1) {
            // Levels 1 and 2 build grid plus correct pairs, more than needed; level 1 makes 20,
            // odds 1 to 39 and evens 2 to 40.
            for (int i = 0; i < (totalTiles + keyTiles); i++) {
                list2.add(String.valueOf((i * 2) + 1));
                list3.add(String.valueOf((i * 2) + 2));
            }
        } else if (levelId == 2) {
            for (int i = 0; i < (totalTiles + keyTiles); i++) {
                list2.add(String.valueOf((i * 2) + 31));
                list3.add(String.valueOf((i * 2) + 30));
            }
        } else if (levelId == 3) {
            // Levels 3 and up build only grid minus correct pairs; level 3 gives 28 - 7 = 21,
            // exactly the 21 wrong tiles, so every even value in that pool is used.
            for (int i = 0; i < (totalTiles - keyTiles); i++) {
                list2.add(String.valueOf((i * 2) + 101));
                list3.add(String.valueOf((i * 2) + 100));
            }
        } else if (levelId == 4) {
            for (int i = 0; i < (totalTiles - keyTiles); i++) {
                list2.add(String.valueOf((i * 2) + 501));
                list3.add(String.valueOf((i * 2) + 500));
            }
        } else {
            // Level 5 steps by 6 from 201 and 200 over 40 - 8 = 32 pairs; level 6 and higher use
            // 35 - 8 = 27 pairs.
            for (int i = 0; i < (totalTiles - keyTiles); i++) {
                list2.add(String.valueOf((i * 6) + 201));
                list3.add(String.valueOf((i * 6) + 200));
            }
        }

        // Shuffling before taking from the front picks random values from each pool, while the
        // returned order still puts correct before wrong.
        Collections.shuffle(list3);
        Collections.shuffle(list2);

        for (int i = 0; i < keyTiles; i++) {
            list.add(list2.get(i));
        }
        for (int i = 0; i < (totalTiles - keyTiles); i++) {
            list.add(list3.get(i));
        }
        return list;
    }

    @Override
    public int getCorrectCountToWinRound(int levelId) {
        if (levelId == 1) return 5;
        if (levelId == 2) return 6;
        if (levelId == 3) return 7;
        return 8;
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
                        return new RPairDouble(5, 8);
                    }
                    return new RPairDouble(4, 8);
                }
                return new RPairDouble(4, 7);
            }
            return new RPairDouble(3, 6);
        }
        return new RPairDouble(3, 5);
    }

    @Override
    public String getAskText(int levelId) {
        return StringResources.getString(R.string.q_round_shuff);
    }
}
