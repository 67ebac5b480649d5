/*
 * Draws a random base value per level, then fills the tiles so the correct answers sit above the
 * base and the wrong ones below it, as long as RandomUtils keeps its draws within the given
 * bounds. generate sets base and builds the list; getAskText reads base, so it shows this round's
 * value only when called after generate. Correct tiles come first in the returned list, followed
 * by the wrong ones.
 */
package app.quiz;
import net.selvovex.smarter.R;

import java.util.ArrayList;
import java.util.Collections;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

// Numbers are drawn around a random base value
public final class RandomQuestionGenerator implements BaseTextGridLayoutLevelGenerator {
    /**
     * Shared between generate and getAskText; it stays 0 until the first generate call and is
     * overwritten on each later one.
     */
    public int base = 0;

    @Override
    public ArrayList generate(int levelId) {
        ArrayList list = new ArrayList();
        ArrayList list2 = new ArrayList();
        ArrayList list3 = new ArrayList();

        RPairDouble gridSize = getColumnsAndRows(levelId);
        int total   = (Integer) gridSize.first * (Integer) gridSize.second;
        int need    = getCorrectCountToWinRound(levelId);

        if (levelId == 1) {
            base = RandomUtils.nextInt(12, 15);
            // Starting at 1 gives total + need - 1 draws per pool; for level 1 that is 15 + 5 - 1
            // = 19, enough for the 5 correct and 10 wrong tiles.
            for (int i = 1; i < (total + need); i++) {
                list3.add(String.valueOf(RandomUtils.nextInt(8) + 1));
                list2.add(String.valueOf(base + RandomUtils.nextInt(1, 7)));
            }
        } else if (levelId == 2) {
            base = RandomUtils.nextInt(50, 70);
            for (int i = 1; i < (total + need); i++) {
                list3.add(String.valueOf(RandomUtils.nextInt(base - 20, base - 1)));
                list2.add(String.valueOf(base + RandomUtils.nextInt(1, 20)));
            }
        } else if (levelId == 3) {
            base = RandomUtils.nextInt(400, 700);
            for (int i = 1; i < (total + need); i++) {
                list3.add(String.valueOf(RandomUtils.nextInt(base - 290, base - 1)));
                list2.add(String.valueOf(base + RandomUtils.nextInt(1, 170)));
            }
        } else if (levelId == 4) {
            base = RandomUtils.nextInt(130, 170);
            for (int i = 1; i < (total + need); i++) {
                list3.add(String.valueOf(RandomUtils.nextInt(base - 25, base - 1)));
                list2.add(String.valueOf(base + RandomUtils.nextInt(1, 29)));
            }
        } else {
            // The default base is drawn from (4, 6); base 4 and base 5 each get their own draw
            // bounds, and any other base uses the narrow else bounds, where correct values come
            // only from (7, 9).
            base = RandomUtils.nextInt(4, 6);
            for (int i = 1; i < (total + need); i++) {
                if (base == 4) {
                    list3.add(String.valueOf(RandomUtils.nextInt(0, 3)));
                    list2.add(String.valueOf(RandomUtils.nextInt(5, 9)));
                } else if (base == 5) {
                    list3.add(String.valueOf(RandomUtils.nextInt(1, 4)));
                    list2.add(String.valueOf(RandomUtils.nextInt(6, 9)));
                } else {
                    list3.add(String.valueOf(RandomUtils.nextInt(1, 5)));
                    list2.add(String.valueOf(RandomUtils.nextInt(7, 9)));
                }
            }
        }

        // Nothing removes duplicates, so independent draws can put the same value on several
        // tiles; shuffling only reorders the pools.
        Collections.shuffle(list3);
        Collections.shuffle(list2);

        for (int i = 0; i < need; i++) {
            list.add(list2.get(i));
        }
        int wrongNeed = total - need;
        for (int i = 0; i < wrongNeed; i++) {
            list.add(list3.get(i));
        }
        return list;
    }

    @Override
    public int getCorrectCountToWinRound(int levelId) {
        if (levelId == 1) return 5;
        if (levelId == 2) return 6;
        if (levelId == 3) return 7;
        return 8;   // default (also used for levels 4‑5)
    }

    /**
     * Cell counts by level are 15, 18, 28, 32 and 40, and 35 for anything else, so level 3 takes 7
     * correct and 21 wrong values.
     */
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
        return StringResources.getString(R.string.q_round_m, String.valueOf(base));
    }
}
