/*
 * Builds the choices for a 3 by 3 image grid in which one image appears once and four images
 * appear twice. Each level from 1 to 5 has its own five images. The list is shuffled, then every
 * entry except the first is appended again, giving 5 + 4 = 9 entries for the nine cells. Any other
 * level yields null, and getCorrectCountToWinRound asks for one correct pick.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;
import java.util.Collections;

public final class ShuffledImageChoices implements BaseGridLayoutLevelGenerator {

    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        // Three columns by three rows makes nine cells, which matches the nine entries that
        // generate returns for levels 1 to 5.
        return new RPairDouble(3, 3);
    }

    @Override
    public final int getCorrectCountToWinRound(int level) {
        return 1;
    }

    @Override
    public final ArrayList generate(int level) {
        switch (level) {
            // Every case builds pairs with 0 as the first component and a level-specific value as
            // the second. Only these values differ between the five cases.
            case 1: {
                final ArrayList<RPairDouble> list = new ArrayList<>();
                final RPairDouble pswap1 = new RPairDouble(0, 2131165466);
                final RPairDouble pswap2 = new RPairDouble(0, 2131165401);
                final RPairDouble pswap3 = new RPairDouble(0, 2131165506);
                final RPairDouble pswap4 = new RPairDouble(0, 2131165584);
                final RPairDouble pswap5 = new RPairDouble(0, 2131165403);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                // Because the shuffle comes first, the image left as a single copy (the one at
                // index 0) is chosen at random on each call.
                Collections.shuffle(list);

                // Append every shuffled choice except the first once more
                final int size = list.size();
                // size is read before the loop, so the loop stops at the original five entries and
                // never walks the copies it appends.
                for (int i = 1; i < size; i++) {
                    final RPairDouble swap = list.get(i);
                    // The appended entries are the same RPairDouble instances, so each duplicate
                    // cell shares one object with its twin.
                    list.add(swap);
                }

                // The list is not shuffled again. Indices 0 to 4 hold the shuffled images, and
                // indices 5 to 8 repeat indices 1 to 4 in order.
                return list;
            }
            // Uses the same steps as level 1 with a different image set.
            case 2: {

                final ArrayList<RPairDouble> list = new ArrayList<>();
                final RPairDouble pswap1 = new RPairDouble(0, 2131165404);
                final RPairDouble pswap2 = new RPairDouble(0, 2131165405);
                final RPairDouble pswap3 = new RPairDouble(0, 2131165406);
                final RPairDouble pswap4 = new RPairDouble(0, 2131165516);
                final RPairDouble pswap5 = new RPairDouble(0, 2131165518);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                // As in level 1, the shuffle decides which image stays single.
                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final RPairDouble swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
            case 3: {

                final ArrayList<RPairDouble> list = new ArrayList<>();
                final RPairDouble pswap1 = new RPairDouble(0, 2131165672);
                final RPairDouble pswap2 = new RPairDouble(0, 2131165652);
                final RPairDouble pswap3 = new RPairDouble(0, 2131166024);
                final RPairDouble pswap4 = new RPairDouble(0, 2131165684);
                final RPairDouble pswap5 = new RPairDouble(0, 2131166570);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final RPairDouble swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
            case 4: {
                final ArrayList<RPairDouble> list = new ArrayList<>();
                final RPairDouble pswap1 = new RPairDouble(0, 2131166703);
                final RPairDouble pswap2 = new RPairDouble(0, 2131166139);
                final RPairDouble pswap3 = new RPairDouble(0, 2131165408);
                final RPairDouble pswap4 = new RPairDouble(0, 2131165410);
                final RPairDouble pswap5 = new RPairDouble(0, 2131165415);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final RPairDouble swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
            case 5: {
                final ArrayList<RPairDouble> list = new ArrayList<>();
                // Level 5 reuses one value from the level 2 set alongside four others.
                final RPairDouble pswap1 = new RPairDouble(0, 2131165405);
                final RPairDouble pswap2 = new RPairDouble(0, 2131165416);
                final RPairDouble pswap3 = new RPairDouble(0, 2131165409);
                final RPairDouble pswap4 = new RPairDouble(0, 2131165414);
                final RPairDouble pswap5 = new RPairDouble(0, 2131165402);

                list.add(pswap1);
                list.add(pswap2);
                list.add(pswap3);
                list.add(pswap4);
                list.add(pswap5);

                Collections.shuffle(list);

                final int size = list.size();
                for (int i = 1; i < size; i++) {
                    final RPairDouble swap = list.get(i);
                    list.add(swap);
                }

                return list;
            }
        }
        // This is reached for any level outside 1 to 5, so callers get null rather than an empty
        // list.
        return null;
    }
}
