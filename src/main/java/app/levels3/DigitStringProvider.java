/*
 * Builds a 6 by 14 text grid that holds one target digit among 83 copies of a distractor digit,
 * and produces the text asking for the target. getAskText and generate choose the target with the
 * same level chain, so the two chains must be changed together. Every level outside 1 to 4 falls
 * to the last case.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.StringResources;

import java.util.ArrayList;

public final class DigitStringProvider implements BaseTextGridLayoutLevelGenerator {
    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(6, 14);
    }

    @Override
    public final int getCorrectCountToWinRound(int level) {
        return 1;
    }

    @Override
    public final String getAskText(int level) {
        char ca = level == 1 ? '8' : level == 2 ? '1' : level == 3 ? '3' : level == 4 ? '2' : '7';
        return StringResources.getFormattedString(2131820936, String.valueOf(ca));
    }

    @Override
    public final ArrayList<String> generate(int level) {
        ArrayList<String> list;
            String a = level == 1 ? "8" : level == 2 ? "1" : level == 3 ? "3" : level == 4 ? "2" : "7";
            String b = level == 1 ? "3" : level == 2 ? "7" : level == 3 ? "8" : level == 4 ? "5" : "1";
            list = new ArrayList<>();
            RPairDouble gridSize = getColumnsAndRows(level);
            // 6 * 14 gives 84 entries, and only index 0 gets a. The list therefore starts with the
            // target and is not shuffled here.
            int take = ((Integer) gridSize.first) * ((Integer) gridSize.second);
            for (int i = 0; i < take; i++) {
                if (i < 1) {
                    list.add(a);
                } else {
                    list.add(b);
                }
            }
            return list;
    }
}
