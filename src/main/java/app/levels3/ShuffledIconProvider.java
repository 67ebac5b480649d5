/*
 * Builds a nine-entry list for a 3-by-3 grid from five ids chosen by level. After shuffling, the
 * first entry appears once and the other four appear twice, and one correct pick wins a round.
 * Levels 1 and 4 use the same five ids, and levels 2 and 5 share two of theirs.
 */
package app.levels3;

import java.util.ArrayList;
import java.util.Collections;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class ShuffledIconProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int levelNumber) {
        ArrayList<RPairDouble> content = null;
        // Each case builds its own list so that the five ids can differ per level. The steps after
        // the adds are the same in all five cases.
        switch (levelNumber) {
            case 1: {
                content = new ArrayList<>();

                content.add(new RPairDouble(0, 2131166502));
                content.add(new RPairDouble(0, 2131166351));
                content.add(new RPairDouble(0, 2131166353));
                content.add(new RPairDouble(0, 2131166381));
                content.add(new RPairDouble(0, 2131166500));

                // Shuffling first makes the random item that lands at index 0 the single unpaired
                // one.
                Collections.shuffle(content);

                // bound is read before the loop, so it stays 5 while the list grows. Indexes 1 to
                // 4 are appended again, giving 5 + 4 = 9 entries for the 3 × 3 grid. If size()
                // were read on each pass, the list would grow as fast as i and the loop would
                // never end.
                int bound = content.size();
                for (int i = 1; i < bound; i++) {
                    content.add(content.get(i));
                }
                break;
            }
            case 2: {
                content = new ArrayList<>();

                content.add(new RPairDouble(0, 2131166367));
                content.add(new RPairDouble(0, 2131166382));
                content.add(new RPairDouble(0, 2131166496));
                content.add(new RPairDouble(0, 2131166497));
                content.add(new RPairDouble(0, 2131166494));

                Collections.shuffle(content);

                // Same duplication as level 1: five shuffled ids with indexes 1 to 4 repeated,
                // nine entries in all.
                int bound = content.size();
                for (int i = 1; i < bound; i++) {
                    content.add(content.get(i));
                }
                break;
            }
            case 3: {
                content = new ArrayList<>();

                content.add(new RPairDouble(0, 2131166493));
                content.add(new RPairDouble(0, 2131166490));
                content.add(new RPairDouble(0, 2131166488));
                content.add(new RPairDouble(0, 2131166495));
                content.add(new RPairDouble(0, 2131166485));

                Collections.shuffle(content);

                int bound = content.size();
                for (int i = 1; i < bound; i++) {
                    content.add(content.get(i));
                }
                break;
            }
            case 4: {
                content = new ArrayList<>();

                content.add(new RPairDouble(0, 2131166502));
                content.add(new RPairDouble(0, 2131166351));
                content.add(new RPairDouble(0, 2131166353));
                content.add(new RPairDouble(0, 2131166381));
                content.add(new RPairDouble(0, 2131166500));

                Collections.shuffle(content);

                int bound = content.size();
                for (int i = 1; i < bound; i++) {
                    content.add(content.get(i));
                }
                break;
            }
            case 5: {
                content = new ArrayList<>();

                content.add(new RPairDouble(0, 2131166367));
                content.add(new RPairDouble(0, 2131166382));
                content.add(new RPairDouble(0, 2131166492));
                content.add(new RPairDouble(0, 2131166484));
                content.add(new RPairDouble(0, 2131166498));

                Collections.shuffle(content);

                int bound = content.size();
                for (int i = 1; i < bound; i++) {
                    content.add(content.get(i));
                }
                break;
            }
        }
        return content;
    }

    @Override
    public final int getCorrectCountToWinRound(int levelNumber) {
        // One pick wins, which matches the single id left unpaired.
        return 1;
    }

    @Override
    public final RPairDouble getColumnsAndRows(int levelNumber) {
        // Fixed at 3 by 3 for all levels, which the nine generated entries fill exactly.
        return new RPairDouble(3, 3);
    }
}
