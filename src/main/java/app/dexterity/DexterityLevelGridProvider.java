/*
 * Grid generator for a dexterity level: it sizes a column-by-row board per level and fills it with
 * identical card pairs, and a single correct pick wins the round.
 */
package app.dexterity;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class DexterityLevelGridProvider implements BaseGridLayoutLevelGenerator {

    @Override
    public ArrayList generate(int level) {
        ArrayList cards = new ArrayList();
        RPairDouble sizePair = this.getColumnsAndRows(level);
        // The card count is the product of both pair values; level 1 gives 4 × 6 = 24 cards and
        // level 4 or higher gives 50.
        int cardCount = (Integer) sizePair.second * (Integer) sizePair.first;
        for (int i = 0; i < cardCount; i++) {
            // drawable resource id
            cards.add(new RPairDouble(0, 2131165617));
        }
        return cards;
    }

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        // Levels 1, 2 and 3 get 4×6, 5×7 and 5×8; every other value, including 0 or negatives,
        // falls through to 5×10.
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    return new RPairDouble(5, 10);
                }
                return new RPairDouble(5, 8);
            }
            return new RPairDouble(5, 7);
        }
        return new RPairDouble(4, 6);
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
