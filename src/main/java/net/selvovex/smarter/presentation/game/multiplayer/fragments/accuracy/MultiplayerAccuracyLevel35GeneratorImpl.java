/*
 * Supplies a fixed 3 by 3 grid whatever the level, with one numbered pair per cell. The number of
 * correct answers needed to win a round equals the number of cells.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class MultiplayerAccuracyLevel35GeneratorImpl implements BaseGridLayoutLevelGenerator {

	@Override
	public List<RPairDouble<Integer, Integer>> generate(int level) {
		List<RPairDouble<Integer, Integer>> view = new ArrayList<>();

		RPairDouble<Integer, Integer> colRows = getColumnsAndRows(level);
		int count = colRows.first * colRows.second;


		for (int i = 1; i < count + 1; i++) {
			// The second values step by 6 starting at 4: (1,4), (2,10) and so on up to (9,52).
			view.add(new RPairDouble<>(i, 6 * i - 2));
		}
		return view;
	}

	@Override
	public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
		int rows = 3;
		int cols = 3;

		return new RPairDouble<>(cols, rows);
	}

	@Override
	public int getCorrectCountToWinRound(int level) {
		int cols = getColumnsAndRows(level).first;
		int rows = getColumnsAndRows(level).second;

		// Always 3 * 3 = 9, the same as the number of pairs generate returns.
		return cols * rows;
	}
}
