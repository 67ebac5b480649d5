/*
 * Produces string cells for a number grid. generate picks a block of numbers from its input,
 * shuffles it and returns just enough distinct entries to fill the grid that getColumnsAndRows
 * sizes. One correct pick wins a round, and the ask text puts the input number into a formatted
 * string resource.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.StringResources;
import java.util.ArrayList;
import java.util.Collections;

public final class NumberSequenceProvider implements BaseTextGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int i) {
        int i2;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        RPairDouble range = getColumnsAndRows(i);
        int intValue = ((Number) range.first).intValue();
        // The cell count is first times second; with the 3 and 5 returned below, that gives 15.
        int intValue2 = ((Number) range.second).intValue() * intValue;
        // Input 1 gives 10 to 98 (89 strings), 2 gives 100 to 198, 3 gives 300 to 399, 4 gives 600
        // to 699, and anything else gives 900 to 998.
        if (i == 1) {
            for (i2 = 10; i2 < 99; i2++) {
                arrayList2.add(String.valueOf(i2));
            }
        } else if (i == 2) {
            for (i2 = 100; i2 < 199; i2++) {
                arrayList2.add(String.valueOf(i2));
            }
        } else if (i == 3) {
            for (i2 = 300; i2 < 400; i2++) {
                arrayList2.add(String.valueOf(i2));
            }
        } else if (i == 4) {
            for (i2 = 600; i2 < 700; i2++) {
                arrayList2.add(String.valueOf(i2));
            }
        } else {
            for (i2 = 900; i2 < 999; i2++) {
                arrayList2.add(String.valueOf(i2));
            }
        }
        Collections.shuffle(arrayList2);
        // Taking the first 15 of a shuffled block yields distinct values; a cell count larger than
        // the block would make get throw.
        for (i2 = 0; i2 < intValue2; i2++) {
            arrayList.add((String) arrayList2.get(i2));
        }
        return arrayList;
    }

    @Override
    public final int getCorrectCountToWinRound(int i) {
        return 1;
    }

    @Override
    public final RPairDouble getColumnsAndRows(int i) {
        // Every input, including values past 5, returns the same 3 and 5.
        if (i == 1) {
            return new RPairDouble(3, 5);
        }
        if (i == 2) {
            return new RPairDouble(3, 5);
        }
        if (i == 3) {
            return new RPairDouble(3, 5);
        }
        if (i == 4) {
            return new RPairDouble(3, 5);
        }
        if (i == 5) {
            return new RPairDouble(3, 5);
        }
        return new RPairDouble(3, 5);
    }

    @Override
    public final String getAskText(int i) {
        return StringResources.getFormattedString(2131820936, String.valueOf(i));
    }
}
