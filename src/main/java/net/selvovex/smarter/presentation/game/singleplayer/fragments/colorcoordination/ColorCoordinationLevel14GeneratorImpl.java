/*
 * Builds the colour list for each of five rounds on a 3 by 5 grid. generate picks one of two
 * palettes by round. Each palette resolves its resource colours for the current theme through
 * RColor, shuffles them, then appends every entry but the first again, so 8 colours become the 15
 * cells that getColumnsAndRows reports. The class keeps no state, so each call returns a fresh
 * list with a fresh shuffle.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel14GeneratorImpl implements BaseGridLayoutLevelGenerator {

	public ColorCoordinationLevel14GeneratorImpl() {

	}

	@Override
	public List<RPairDouble<Integer, Integer>> generate(int roundNumber) {

		// Odd rounds use the first palette and even rounds the second. A round outside 1 to 5
		// falls through to the null return, so callers must keep rounds in that range.
		switch (roundNumber) {

		case 1:
		case 3:
		case 5:
			return generateLevel1();
		case 2:
		case 4:
			return generateLevel2();
		}

		return null;
	}

	/**
	 * Every pair carries 0 as its second value; only the first value, a resolved colour, differs
	 * between entries.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel1() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();

		// The two theme branches differ only in the sixth entry, blue_400 versus blue_600; the
		// other seven resources are the same.
		if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.red_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.pink_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.purple_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.deep_purple_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.indigo_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.teal_400), 0));
		} else {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.red_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.pink_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.purple_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.deep_purple_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.indigo_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_600), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.teal_400), 0));
		}

		// Shuffling before the copy step makes the unpaired entry at index 0 a random one of the
		// eight, rather than always red_400.
		Collections.shuffle(pairsOfColorResourcesAndIDs);

		// Duplicate every colour except the first, leaving a single unpaired one
		int size = pairsOfColorResourcesAndIDs.size();
		// size is read once, before the loop, because each add grows the list; testing against the
		// live size would never end. With 8 entries, i runs from 1 to 7 and appends 7 items, for
		// 15 in total. Index 8+k then repeats index 1+k, and index 0 appears once.
		for (int i = 1; i < size; i++) {

			// The same pair object is added again rather than a new one, so both cells of a pair
			// share one instance.
			pairsOfColorResourcesAndIDs.add(pairsOfColorResourcesAndIDs.get(i));
		}

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel2() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();

		// Here the theme branches differ in five of eight entries (amber, blue_grey, light_green,
		// orange, grey); indigo_400, brown_400 and light_blue_400 are shared.
		if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.indigo_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.amber_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_grey_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.light_blue_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.light_green_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.orange_500), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.grey_400), 0));
		} else {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.indigo_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.amber_600), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_grey_500), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.light_blue_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.light_green_600), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.orange_700), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.grey_800), 0));
		}

		Collections.shuffle(pairsOfColorResourcesAndIDs);

		// Duplicate every colour except the first, leaving a single unpaired one
		int size = pairsOfColorResourcesAndIDs.size();
		// Same copy step as the first palette, giving 15 entries. A ninth colour would give 17,
		// which would no longer match the grid's 15 cells.
		for (int i = 1; i < size; i++) {
			pairsOfColorResourcesAndIDs.add(pairsOfColorResourcesAndIDs.get(i));
		}

		return pairsOfColorResourcesAndIDs;
	}

	@Override
	public RPairDouble<Integer, Integer> getColumnsAndRows(int roundNumber) {
		switch (roundNumber) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			// Every listed case falls through to default, so any round number gets 3 and 5, whose
			// product 15 equals the length of each generated list. This includes round numbers
			// that generate rejects.
			default:
				return new RPairDouble<Integer, Integer>(3, 5);
		}
	}

	@Override
	public int getCorrectCountToWinRound(int roundNumber) {
		// Returns 1 for every round, the same as the number of entries the copy step leaves
		// without a twin.
		return 1;
	}

}
