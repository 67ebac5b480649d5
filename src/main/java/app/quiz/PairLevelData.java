package app.quiz;

import java.util.ArrayList;

import app.levels6.IntPair;
import app.ui.util.FontUtils;

/**
 * Factor pairs listed by rising product: easy runs from 4 to 21 and hard from 21 to 36. The pair
 * (3, 7) ends the easy list and also starts the hard one.
 */
public final class PairLevelData {

    public final ArrayList<IntPair> easyPairs = new ArrayList<>();
    public final ArrayList<IntPair> hardPairs = new ArrayList<>();
    public final boolean compactFormat = FontUtils.compactFormat;

    public PairLevelData() {

        easyPairs.add(new IntPair(2, 2));
        easyPairs.add(new IntPair(2, 3));
        easyPairs.add(new IntPair(2, 4));
        easyPairs.add(new IntPair(3, 3));
        easyPairs.add(new IntPair(2, 5));
        easyPairs.add(new IntPair(3, 4));
        easyPairs.add(new IntPair(2, 7));
        easyPairs.add(new IntPair(3, 5));
        easyPairs.add(new IntPair(4, 4));
        easyPairs.add(new IntPair(3, 6));
        easyPairs.add(new IntPair(4, 5));
        easyPairs.add(new IntPair(3, 7));

        hardPairs.add(new IntPair(3, 7));
        hardPairs.add(new IntPair(2, 11));
        hardPairs.add(new IntPair(3, 8));
        hardPairs.add(new IntPair(5, 5));
        hardPairs.add(new IntPair(3, 9));
        hardPairs.add(new IntPair(4, 7));
        hardPairs.add(new IntPair(5, 6));
        hardPairs.add(new IntPair(4, 8));
        hardPairs.add(new IntPair(3, 11));
        hardPairs.add(new IntPair(5, 7));
        hardPairs.add(new IntPair(4, 9));


    }
}
