/*
 * Supplies five rounds of six fixed colours for a 2 by 3 grid. generate hands each round to its
 * own method, which parses six hex strings with Color.parseColor into pairs whose second value is
 * 0. There is no shuffle or duplication, so the list order is exactly the order written. The six
 * entries match the 6 cells from getColumnsAndRows, and getCorrectCountToWinRound asks for one
 * correct pick.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class ColorCoordinationLevel16GeneratorImpl implements BaseGridLayoutLevelGenerator {

	public ColorCoordinationLevel16GeneratorImpl() {

	}

	@Override
	public List<RPairDouble<Integer, Integer>> generate(int roundNumber) {

		// Rounds outside 1 to 5 reach the null return, so the caller must keep the round within
		// that range.
		switch (roundNumber) {
		case 1:
			return generateLevel1();
		case 2:
			return generateLevel2();
		case 3:
			return generateLevel3();
		case 4:
			return generateLevel4();
		case 5:
			return generateLevel5();
		}

		return null;
	}

	/**
	 * Rounds 1, 3 and 5 build identical lists from the same six strings, and rounds 2 and 4 build
	 * identical lists from another six. The rounds therefore alternate between two palettes while
	 * the grid stays the same.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel1() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		// The list must stay at 6 entries to fill the 2 by 3 grid; a seventh colour would give
		// more entries than cells.
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#E57373"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#F44336"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#C62828"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#F48FB1"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#E91E63"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#C2185B"), 0));

		return pairsOfColorResourcesAndIDs;
	}

	/**
	 * Second palette, repeated unchanged in generateLevel4, so a change meant for both rounds has
	 * to be made in both methods.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel2() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#BA68C8"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9C27B0"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#7B1FA2"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9575CD"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#673AB7"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#4527A0"), 0));

		return pairsOfColorResourcesAndIDs;
	}

	/**
	 * Same six strings as generateLevel1 and generateLevel5; editing this copy changes only round
	 * 3.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel3() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#E57373"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#F44336"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#C62828"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#F48FB1"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#E91E63"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#C2185B"), 0));

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel4() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#BA68C8"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9C27B0"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#7B1FA2"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9575CD"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#673AB7"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#4527A0"), 0));

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel5() {
		// Round 5 repeats the first palette once more, so the last round shows the same colours as
		// rounds 1 and 3.
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#E57373"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#F44336"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#C62828"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#F48FB1"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#E91E63"), 0));
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#C2185B"), 0));

		return pairsOfColorResourcesAndIDs;
	}

	@Override
	public RPairDouble<Integer, Integer> getColumnsAndRows(int roundNumber) {
		// The switch holds only a default label, so every round, valid or not, gets 2 and 3, a
		// product of 6.
		switch (roundNumber) {
			default:
				return new RPairDouble<Integer, Integer>(2, 3);
		}
	}

	@Override
	public int getCorrectCountToWinRound(int roundNumber) {
		// Returns 1 for every round.
		return 1;
	}

}
