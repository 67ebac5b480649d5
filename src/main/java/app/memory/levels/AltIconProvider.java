/*
 * Supplies a fixed level layout to the grid level framework: generate returns the same 30 pairs
 * for every level, each with 0 as its first element and an integer constant as its second.
 * getColumnsAndRows returns 5 and 6 for every level, and getCorrectCountToWinRound returns 1. The
 * 5 by 6 grid has 30 cells, matching the 30 entries, so adding or removing an entry breaks that
 * match.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import java.util.ArrayList;

public final class AltIconProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public ArrayList generate(int i) {
        ArrayList<RPairDouble> icons = new ArrayList<>();
        // One boxed zero is shared as the first element of every pair.
        Integer zero = Integer.valueOf(0);
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166352)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166368)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166376)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166466)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166468)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166470)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166472)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166475)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166477)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166481)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166483)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166487)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166489)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166491)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166499)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166503)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166355)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166356)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166359)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166361)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166362)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166366)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166365)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166372)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166371)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166380)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166379)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166385)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166388)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131166389)));
        return icons;
    }

    @Override
    public int getCorrectCountToWinRound(int i) {
        return 1;
    }

    @Override
    public RPairDouble getColumnsAndRows(int i) {
        if (i != 1) {
            if (i != 2) {
                return i != 3 ? new RPairDouble(5, 6) : new RPairDouble(5, 6);
            }
            return new RPairDouble(5, 6);
        }
        return new RPairDouble(5, 6);
    }
}
