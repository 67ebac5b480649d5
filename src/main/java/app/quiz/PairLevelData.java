/*
 * Holds two fixed lists of RPairDouble number pairs, easyPairs and hardPairs, filled in the
 * constructor so every new instance starts with the same values in the same order. Within the
 * class they are written only there. compactFormat is read from FontUtils.isRtl when the object is
 * built.
 */
package app.quiz;

import java.util.ArrayList;

import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.FontUtils;

public final class PairLevelData {

    public final ArrayList<RPairDouble> easyPairs = new ArrayList<>();
    public final ArrayList<RPairDouble> hardPairs = new ArrayList<>();
    public final boolean compactFormat = FontUtils.isRtl;

    public PairLevelData() {

        // Read as products, the easy pairs rise strictly from 2 x 2 = 4 to 3 x 7 = 21, and no pair
        // repeats within the list.
        easyPairs.add(new RPairDouble(2, 2));
        easyPairs.add(new RPairDouble(2, 3));
        easyPairs.add(new RPairDouble(2, 4));
        easyPairs.add(new RPairDouble(3, 3));
        easyPairs.add(new RPairDouble(2, 5));
        easyPairs.add(new RPairDouble(3, 4));
        easyPairs.add(new RPairDouble(2, 7));
        easyPairs.add(new RPairDouble(3, 5));
        easyPairs.add(new RPairDouble(4, 4));
        easyPairs.add(new RPairDouble(3, 6));
        easyPairs.add(new RPairDouble(4, 5));
        easyPairs.add(new RPairDouble(3, 7));

        // The hard list starts with (3, 7), the last easy pair, and its products keep rising
        // strictly from 21 to 4 x 9 = 36.
        hardPairs.add(new RPairDouble(3, 7));
        hardPairs.add(new RPairDouble(2, 11));
        hardPairs.add(new RPairDouble(3, 8));
        hardPairs.add(new RPairDouble(5, 5));
        hardPairs.add(new RPairDouble(3, 9));
        hardPairs.add(new RPairDouble(4, 7));
        hardPairs.add(new RPairDouble(5, 6));
        hardPairs.add(new RPairDouble(4, 8));
        hardPairs.add(new RPairDouble(3, 11));
        hardPairs.add(new RPairDouble(5, 7));
        hardPairs.add(new RPairDouble(4, 9));


    }
}
