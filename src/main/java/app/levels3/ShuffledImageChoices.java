package app.levels3;

import app.game.levels.LevelDataSource;
import app.levels6.IntPair;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Supplies a 3x3 grid of single-cell choices for levels 1 to 5, with the image choices reshuffled
 * on every call.
 */
public final class ShuffledImageChoices implements LevelDataSource {

    @Override
    public final IntPair getGridSize(int level) {
        // 3 x 3 = 9 cells, which matches the 5 + 4 = 9 entries that getPairs returns for each
        // level.
        return new IntPair(3, 3);
    }

    @Override
    public final int getGroupSize(int level) {
        return 1;
    }

    @Override
    public final ArrayList<IntPair> getPairs(int level) {
        // Each case repeats the same steps with its own five image ids. Any level outside 1 to 5
        // falls through to the null return.
        switch (level) {
            case 1: {
                final ArrayList<IntPair> list = new ArrayList<>();
                final IntPair pswap1 = new IntPair(0, 2131165466);
                final IntPair pswap2 = new IntPair(0, 2131165401);
                final IntPair pswap3 = new IntPair(0, 2131165506);
                final IntPair pswap4 = new IntPair(0, 2131165584);
                final IntPair pswap5 = new IntPair(0, 2131165403);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                // Shuffling happens before the duplication, so the choice left single changes from
                // call to call instead of always being the first id written.
                Collections.shuffle(list);

                // Append every shuffled choice except the first once more
                final int size = list.size();
                // The bound is captured before the loop, so appended entries are not revisited.
                // The list grows from 5 to 9 and then stops.
                for (int i = 1; i < size; i++) {
                    final IntPair swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
            case 2: {

                final ArrayList<IntPair> list = new ArrayList<>();
                final IntPair pswap1 = new IntPair(0, 2131165404);
                final IntPair pswap2 = new IntPair(0, 2131165405);
                final IntPair pswap3 = new IntPair(0, 2131165406);
                final IntPair pswap4 = new IntPair(0, 2131165516);
                final IntPair pswap5 = new IntPair(0, 2131165518);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final IntPair swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
            case 3: {

                final ArrayList<IntPair> list = new ArrayList<>();
                final IntPair pswap1 = new IntPair(0, 2131165672);
                final IntPair pswap2 = new IntPair(0, 2131165652);
                final IntPair pswap3 = new IntPair(0, 2131166024);
                final IntPair pswap4 = new IntPair(0, 2131165684);
                final IntPair pswap5 = new IntPair(0, 2131166570);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final IntPair swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
            case 4: {
                final ArrayList<IntPair> list = new ArrayList<>();
                final IntPair pswap1 = new IntPair(0, 2131166703);
                final IntPair pswap2 = new IntPair(0, 2131166139);
                final IntPair pswap3 = new IntPair(0, 2131165408);
                final IntPair pswap4 = new IntPair(0, 2131165410);
                final IntPair pswap5 = new IntPair(0, 2131165415);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final IntPair swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
            case 5: {
                final ArrayList<IntPair> list = new ArrayList<>();
                final IntPair pswap1 = new IntPair(0, 2131165405);
                final IntPair pswap2 = new IntPair(0, 2131165416);
                final IntPair pswap3 = new IntPair(0, 2131165409);
                final IntPair pswap4 = new IntPair(0, 2131165414);
                final IntPair pswap5 = new IntPair(0, 2131165402);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final IntPair swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
        }
        // Callers get null, not an empty list, for levels outside 1 to 5.
        return null;
    }
}
