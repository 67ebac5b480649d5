/*
 * Provides integer lists for two levels, each built from a fixed set of values and then doubled so
 * the list holds every entry twice, as matching pairs. spanFor gives 4 for both levels.
 */
package app.memory.levels;

import java.util.ArrayList;

import app.game.levels2.IntListProvider;
import app.ui.grid.ValueUtils;

public final class NumberSequenceProvider implements IntListProvider {
    @Override
    public ArrayList<Integer> itemsFor(int level) {
        switch (level) {
            case 1: {
                ArrayList<Integer> values = new ArrayList<>();
                ValueUtils.addFourInts(
                        2131166476,
                        2131166480,
                        2131166488,
                        2131166386, values);
                ValueUtils.addFourInts(
                        2131166387,
                        2131166377,
                        2131166378,
                        2131166357, values);
                ValueUtils.addFourInts(
                        2131166358,
                        2131166360,
                        2131166400,
                        2131166398, values);
                values.add(2131166399);
                values.add(2131166501);

                // every value appears twice
                int size = values.size();
                // size is read once before the loop, so only the original entries are copied: a, b
                // becomes a, b, a, b. Testing values.size() on each pass would keep growing and
                // never finish.
                for (int i = 0; i < size; i++) {
                    Integer val = values.get(i);
                    values.add(val);
                }

                return values;
            }
            case 2: {
                // Level 2 builds a different base from many of level 1's values and doubles it the
                // same way.
                ArrayList<Integer> values = new ArrayList<>();
                ValueUtils.addFourInts(2131166400,
                        2131166398,
                        2131166399,
                        2131166501, values);
                ValueUtils.addFourInts(2131166500,
                        2131166471,
                        2131166476,
                        2131166480, values);
                values.add(2131166488);
                values.add(2131166386);
                values.add(2131166387);
                values.add(2131166377);

                // every value appears twice
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    Integer val = values.get(i);
                    values.add(val);
                }

                return values;
            }
        }
        // Levels other than 1 and 2 get null.
        return null;
    }

    @Override
    public int spanFor(int level) {
        // Span is 4 for levels 1 and 2 and 0 for any other level, matching the null list there.
        switch (level) {
            case 1:
            case 2:
                return 4;
        }
        return 0;
    }

}
