/*
 * Builds five rounds on a 5 by 7 grid where one square's colour differs from all the others. Each
 * round method sizes its list from getColumnsAndRows, puts one parsed colour at index 0 and fills
 * the remaining cells with a second parsed colour. Nothing is shuffled here, so the distinct entry
 * always sits first in the returned list. getCorrectCountToWinRound asks for one correct pick.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class ColorCoordinationLevel15GeneratorImpl implements BaseGridLayoutLevelGenerator {

	public ColorCoordinationLevel15GeneratorImpl() {

	}

	@Override
	public List<RPairDouble<Integer, Integer>> generate(int roundNumber) {

		// Each round from 1 to 5 has its own method; any other value returns null.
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

	// The first square gets the odd shade, all others share the same one
	private List<RPairDouble<Integer, Integer>> generateLevel1() {
		// getColumnsAndRows is called with 1 rather than the round, which gives the same 5 by 7
		// answer. So squaresCount is 35: index 0 plus 34 loop passes, with i running from 1 to 34.
		int squaresCount = getColumnsAndRows(1).first * getColumnsAndRows(1).second;

		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#00695C"), 0));

		for(int i = 1; i < squaresCount; i++) {
			// A new pair is built and the string is parsed again on each pass, so the 34 entries
			// are separate objects holding equal values.
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#00897B"), 0));
		}

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel2() {
		// The remaining round methods repeat this pattern with their own two colours, each
		// producing 35 entries.
		int squaresCount = getColumnsAndRows(1).first * getColumnsAndRows(1).second;

		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#6D4C41"), 0));

		for(int i = 1; i < squaresCount; i++) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#795548"), 0));
		}

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel3() {
		int squaresCount = getColumnsAndRows(1).first * getColumnsAndRows(1).second;

		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9C27B0"), 0));

		for(int i = 1; i < squaresCount; i++) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8E24AA"), 0));
		}

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel4() {
		int squaresCount = getColumnsAndRows(1).first * getColumnsAndRows(1).second;

		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#42f1f4"), 0));

		for(int i = 1; i < squaresCount; i++) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#5cdde0"), 0));
		}

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel5() {
		int squaresCount = getColumnsAndRows(1).first * getColumnsAndRows(1).second;

		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();
		pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#ededed"), 0));

		for(int i = 1; i < squaresCount; i++) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(Color.parseColor("#fcfcfc"), 0));
		}

		return pairsOfColorResourcesAndIDs;
	}

	@Override
	public RPairDouble<Integer, Integer> getColumnsAndRows(int roundNumber) {
		// All cases fall through to default, giving 5 and 7 for every round.
		switch (roundNumber) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			default:
				return new RPairDouble<Integer, Integer>(5, 7);
		}
	}

	@Override
	public int getCorrectCountToWinRound(int roundNumber) {
		// One correct pick wins each round, whatever its number.
		return 1;
	}

}
