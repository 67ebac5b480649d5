/*
 * Supplies a fixed grid of 3 columns and 4 rows regardless of level, with one numbered pair for
 * each of its 12 cells. A round is won when the correct count reaches the number of cells.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class AccuracyLevel39GeneratorImpl implements BaseGridLayoutLevelGenerator {

	@Override
	public List<RPairDouble<Integer, Integer>> generate(int level) {
		List<RPairDouble<Integer, Integer>> view = new ArrayList<>();

		RPairDouble<Integer, Integer> colRows = getColumnsAndRows(level);
		int count = colRows.first * colRows.second;


		for (int i = 1; i < count + 1; i++) {
			// The second value grows by 4 per index from 1, giving (1,1), (2,5) and so on up to
			// (12,45).
			view.add(new RPairDouble<>(i, 4 * i - 3));
		}
		return view;
	}

	@Override
	public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
		int rows = 4;
		int cols = 3;

		return new RPairDouble<>(cols, rows);
	}

	@Override
	public int getCorrectCountToWinRound(int level) {
		int cols = getColumnsAndRows(level).first;
		int rows = getColumnsAndRows(level).second;

		// Always 3 * 4 = 12, matching the number of pairs generate produces.
		return cols * rows;
	}
}
