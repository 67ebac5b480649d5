/*
 * Supplies grid-level data for indexes 1 to 5: a grid size, a win count and a list of circle
 * entries. generate() gets the grid through getGridSize() and multiplies its two components into a
 * cell count. It fills the list with green entries first and red entries after, and the green
 * share falls as the index rises: 0.7, 0.65, 0.6, 0.5, 0.4. Other indexes get a 4 by 4 size but no
 * list.
 */
package app.dexterity;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.smarter.R;

public final class DexterityLevelDataSource implements BaseGridLayoutLevelGenerator {

    @Override
    public final int getCorrectCountToWinRound(int index) {
        return 1;
    }

    @Override
    public final RPairDouble getColumnsAndRows(int index) {
        // Indexes 4 and 5 share 7 by 14. Any other value, 0 and negatives included, falls back to
        // 4 by 4.
        switch (index) {
            case 1:
                return new RPairDouble(6, 11);
            case 2:
                return new RPairDouble(7, 12);
            case 3:
                return new RPairDouble(7, 13);
            case 4:
                return new RPairDouble(7, 14);
            case 5:
                return new RPairDouble(7, 14);
            default:
                return new RPairDouble(4, 4);
        }
    }

    @Override
    public final ArrayList generate(int index) {
        switch (index) {
            case 1:
                ArrayList<RPairDouble> shapes1 = new ArrayList<>();
                RPairDouble size1 = getGridSize(1);
                // The cell count is second times first, so index 1 gives 11 × 6 = 66. The casts
                // mean both components must hold Integer values.
                int count1 = ((Integer) size1.second) * ((Integer) size1.first);
                // The float product is truncated toward zero: 0.7f × 66 is about 46.2, giving 46
                // green and 20 red.
                int positive1 = (int) (0.7f * count1);
                int negative1 = count1 - positive1;
                int c = 0;
                while (c < positive1) {
                    // Every entry carries the green count as its first value and the drawable as
                    // its second. The red entries do the same.
                    shapes1.add(new RPairDouble(positive1, R.drawable.simple_green_circle));
                    c++;
                }
                c = 0;
                while (c < negative1) {
                    shapes1.add(new RPairDouble(positive1, R.drawable.simple_red_circle));
                    c++;
                }

                return shapes1;
            case 2:
                ArrayList<RPairDouble> shapes2 = new ArrayList<>();
                RPairDouble size2 = getGridSize(2);
                int count2 = ((Integer) size2.second) * ((Integer) size2.first);
                // 7 × 12 = 84 cells, and 0.65f × 84 ≈ 54.6 truncates to 54 green, leaving 30 red.
                int positive2 = (int) (0.65f * count2);
                int negative2 = count2 - positive2;
                int c2 = 0;
                while (c2 < positive2) {
                    shapes2.add(new RPairDouble(positive2, R.drawable.simple_green_circle));
                    c2++;
                }
                c2 = 0;
                while (c2 < negative2) {
                    shapes2.add(new RPairDouble(positive2, R.drawable.simple_red_circle));
                    c2++;
                }
                return shapes2;
            case 3:
                ArrayList<RPairDouble> shapes3 = new ArrayList<>();
                RPairDouble size3 = getGridSize(3);
                int count3 = ((Integer) size3.second) * ((Integer) size3.first);
                // 7 × 13 = 91 cells, and 0.6f × 91 ≈ 54.6 gives 54 green and 37 red.
                int positive3 = (int) (0.6f * count3);
                int negative3 = count3 - positive3;
                int c3 = 0;
                while (c3 < positive3) {
                    shapes3.add(new RPairDouble(positive3, R.drawable.simple_green_circle));
                    c3++;
                }
                c3 = 0;
                while (c3 < negative3) {
                    shapes3.add(new RPairDouble(positive3, R.drawable.simple_red_circle));
                    c3++;
                }

                return shapes3;
            case 4:
                ArrayList<RPairDouble> shapes4 = new ArrayList<>();
                RPairDouble size4 = getGridSize(4);
                int count4 = ((Integer) size4.second) * ((Integer) size4.first);
                // 7 × 14 = 98 cells split evenly, 49 green and 49 red.
                int positive4 = (int) (0.5f * count4);
                int negative4 = count4 - positive4;
                int c4 = 0;
                while (c4 < positive4) {
                    shapes4.add(new RPairDouble(positive4, R.drawable.simple_green_circle));
                    c4++;
                }
                c4 = 0;
                while (c4 < negative4) {
                    shapes4.add(new RPairDouble(positive4, R.drawable.simple_red_circle));
                    c4++;
                }

                return shapes4;
            case 5:
                ArrayList<RPairDouble> shapes5 = new ArrayList<>();
                RPairDouble size5 = getGridSize(5);
                int count5 = ((Integer) size5.second) * ((Integer) size5.first);
                // The same 98 cells as index 4, but 0.4f × 98 ≈ 39.2 gives 39 green and 59 red.
                int positive5 = (int) (0.4f * count5);
                int negative5 = count5 - positive5;
                int c5 = 0;
                while (c5 < positive5) {
                    shapes5.add(new RPairDouble(positive5, R.drawable.simple_green_circle));
                    c5++;
                }
                c5 = 0;
                while (c5 < negative5) {
                    shapes5.add(new RPairDouble(positive5, R.drawable.simple_red_circle));
                    c5++;
                }

                return shapes5;
        }
        // Any index other than 1 to 5 yields null, even though getColumnsAndRows gives such
        // indexes a 4 by 4 size.
        return null;
    }


    /** The old name of getColumnsAndRows, read by this class. */
    private RPairDouble getGridSize(int level) {
        return getColumnsAndRows(level);
    }
}
