/*
 * Gives Android icon lists and matching grid sizes for levels 1 to 3, with one correct pick needed
 * to win each round; CardGameLevelB uses it for its choices.
 */
package app.memory.levels;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.smarter.R;

public final class SmallIconSetProvider implements BaseGridLayoutLevelGenerator {

    /**
     * Creates twelve icon pairs, 0 first and an icon drawable second, in a new list per call so no
     * two rounds share one.
     */
    public static ArrayList<RPairDouble> buildSmallIconSet() {
        ArrayList<RPairDouble> result = new ArrayList<>();

        result.add(new RPairDouble(0, R.drawable.ic_android1));
        result.add(new RPairDouble(0, R.drawable.ic_android2));
        result.add(new RPairDouble(0, R.drawable.ic_android3));
        result.add(new RPairDouble(0, R.drawable.ic_android4));
        result.add(new RPairDouble(0, R.drawable.ic_android5));
        result.add(new RPairDouble(0, R.drawable.ic_android6));
        result.add(new RPairDouble(0, R.drawable.ic_android7));
        result.add(new RPairDouble(0, R.drawable.ic_android8));
        result.add(new RPairDouble(0, R.drawable.ic_android9));
        result.add(new RPairDouble(0, R.drawable.ic_android10));
        result.add(new RPairDouble(0, R.drawable.ic_android11));
        result.add(new RPairDouble(0, R.drawable.ic_android12));

        return result;
    }

    @Override
    public ArrayList generate(int level) {
        // Level 1 lists just icons 1 to 9, written out inline, for its nine-cell grid.
        switch (level) {
            case 1:
                ArrayList<RPairDouble> ic_android_values = new ArrayList<>();
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android1));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android2));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android3));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android4));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android5));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android6));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android7));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android8));
                ic_android_values.add(new RPairDouble(0, R.drawable.ic_android9));

                return ic_android_values;
            // Levels 2 and 3 both use buildSmallIconSet, twelve icons for a twelve-cell grid.
            case 2:
                return buildSmallIconSet();
            case 3:
                return buildSmallIconSet();
        }
        // Levels outside 1 to 3 get null.
        return null;
    }

    /**
     * A single correct selection ends each round.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }

    /**
     * 3 by 3 gives 9 cells for level 1 and 3 by 4 gives 12 for levels 2 and 3; unknown levels fall
     * back to 4 by 4.
     */
    @Override
    public RPairDouble getColumnsAndRows(int level) {
        switch (level) {
            case 1:
                return new RPairDouble(3, 3);
            case 2:
            case 3:
                return new RPairDouble(3, 4);
        }
        return new RPairDouble(4, 4);
    }

}
