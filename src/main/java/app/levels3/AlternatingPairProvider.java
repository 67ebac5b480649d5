/*
 * Builds a 5 by 8 grid of 40 entries in which three entries carry one image value and the other 37
 * carry a second value. The two values swap roles between even and odd levels.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

public final class AlternatingPairProvider implements BaseGridLayoutLevelGenerator {

    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(5, 8);

    }

    @Override
    public final int getCorrectCountToWinRound(int level) {

        return 3;
    }

    @Override
    public final ArrayList generate(int level) {

        ArrayList<RPairDouble> arrayList = new ArrayList<>();
        RPairDouble gridSize = getColumnsAndRows(level);
        // The total comes from getColumnsAndRows, so 5 * 8 gives 40 and the second loop adds 40 -
        // 3 = 37 entries.
        int total = ((Integer) gridSize.first) * ((Integer) gridSize.second);
        int i = level % 2;
        int ca;
        int cb;
        if (i == 0) {
            ca = 2131166710;
            cb = 2131166567;
        } else {
            cb = 2131166710;
            ca = 2131166567;
        }
        // The list is returned unshuffled, with the three cb entries first; the count of 3 matches
        // getCorrectCountToWinRound.
        for (i = 0; i < 3; i++) {
            final RPairDouble pair = new RPairDouble(3, cb);
            arrayList.add(pair);
        }
        for (i = 0; i < total - 3; i++) {
            final RPairDouble pair = new RPairDouble(3, ca);
            arrayList.add(pair);
        }
        return arrayList;
    }
}
