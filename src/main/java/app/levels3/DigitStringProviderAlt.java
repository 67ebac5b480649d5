/*
 * Follows the same scheme on a 5 by 8 grid: one target string among 39 distractors, with the ask
 * text naming the target. The char chain in getAskText and the string chain in generate map each
 * level to the same digit, so they must be changed together.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.StringResources;

import java.util.ArrayList;

public final class DigitStringProviderAlt implements BaseTextGridLayoutLevelGenerator {
    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(5, 8);
    }

    @Override
    public final int getCorrectCountToWinRound(int level) {
        return 1;
    }

    @Override
    public final String getAskText(int level) {
        return StringResources.getFormattedString(2131820936, String.valueOf(level == 1 ? '8' : level == 2 ? '1' : level == 3 ? '3' : level == 4 ? '2' : '7'));
    }

    @Override
    public final ArrayList<String> generate(int level) {
        final ArrayList<String> list;

        {
            // For level 3, a is "3" and b is "8". Any level other than 1 to 4, such as 0 or 6,
            // gives a as "7" and b as "1".
            final String a = level == 1 ? "8" : level == 2 ? "1" : level == 3 ? "3" : level == 4 ? "2" : "7";
            final String b = level == 1 ? "3" : level == 2 ? "7" : level == 3 ? "8" : level == 4 ? "5" : "1";
            list = new ArrayList<>();
            RPairDouble gridSize = getColumnsAndRows(level);
            final int take = ((Integer) gridSize.first) * ((Integer) gridSize.second);
            for (int i = 0; i < take; i++) {
                if (i < 1)
                    list.add(a);
                else
                    list.add(b);
            }
        }

        return list;
    }
}
