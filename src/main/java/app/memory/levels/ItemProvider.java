/*
 * Supplies a fixed 4 by 4 level. Every level number gets the same sixteen entries and the same
 * grid shape, and a single correct pick wins the round. Each entry pairs 0 with an integer id.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

public final class ItemProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int level) {
        // Levels 1 to 5 and any other value all end in defaultItems, so each call builds a new
        // list holding the same sixteen entries.
        return level != 1 ? (level != 2 ? (level != 3 ? (level != 4 ? (level != 5 ? defaultItems() : defaultItems()) : defaultItems()) : defaultItems()) : defaultItems()) : defaultItems();
    }

	@Override
	public final RPairDouble getColumnsAndRows(int level) {
        // Every level, known or not, maps to RPairDouble(4, 4).
        return level != 1 ? (level != 2 ? (level != 3 ? (level != 4 ? (level != 5 ? new RPairDouble(4, 4) : new RPairDouble(4, 4)) : new RPairDouble(4, 4)) : new RPairDouble(4, 4)) : new RPairDouble(4, 4)) : new RPairDouble(4, 4);
    }

	@Override
	public final int getCorrectCountToWinRound(int level) {
        // At every level, one correct answer is enough to end the round.
        return 1;
    }

    /**
     * Builds sixteen entries in a fixed order, which matches the 4 by 4 shape that
     * getColumnsAndRows reports (4 × 4 = 16).
     */
    public static ArrayList defaultItems() {
        ArrayList list = new ArrayList();
        list.add(new RPairDouble(0, Integer.valueOf(2131166352)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166368)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166376)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166466)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166468)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166470)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166472)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166475)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166477)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166481)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166483)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166487)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166489)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166491)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166499)));
        list.add(new RPairDouble(0, Integer.valueOf(2131166503)));
        return list;
    }
}
