/*
 * Builds five rounds on a 3 by 5 grid from two theme-dependent palettes of eight colours,
 * alternating between them by round. Each palette resolves its resources through RColor for the
 * current theme and shuffles them. It then appends every entry but the first a second time,
 * turning 8 colours into the 15 cells getColumnsAndRows reports. One correct pick wins each round,
 * and no state is kept between calls, so each call returns a new list with a new shuffle.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel17GeneratorImpl implements BaseGridLayoutLevelGenerator {

	public ColorCoordinationLevel17GeneratorImpl() {

	}

	@Override
	public List<RPairDouble<Integer, Integer>> generate(int roundNumber) {

		// The mapping runs opposite to the method names: odd rounds use generateLevel2 and even
		// rounds use generateLevel1. Round numbers outside 1 to 5 get null.
		switch (roundNumber) {

		case 1:
		case 3:
		case 5:
			return generateLevel2();
		case 2:
		case 4:
			return generateLevel1();
		}

		return null;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel1() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();

		// In every position the light theme uses a higher-numbered resource than the dark theme,
		// for example red_500 and red_800 in place of red_300 and red_600.
		if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.teal_200), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.light_green_500), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.red_300), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.red_600), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_700), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.amber_300), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.orange_600), 0));
		} else {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.teal_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.light_green_700), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.red_500), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.red_800), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_600), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_900), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.amber_500), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.orange_800), 0));
		}

		// Shuffling first means the entry left unpaired at index 0 is a random one of the eight.
		Collections.shuffle(pairsOfColorResourcesAndIDs);

		// Duplicate every colour except the first, leaving a single unpaired one
		int size = pairsOfColorResourcesAndIDs.size();
		// size is fixed at 8 before the loop; comparing against the live size would loop forever,
		// since each add grows the list. i runs from 1 to 7, giving 15 entries in which index 8+k
		// repeats index 1+k.
		for (int i = 1; i < size; i++) {

			// The existing pair object is reused, so both cells of a pair hold one shared
			// instance.
			pairsOfColorResourcesAndIDs.add(pairsOfColorResourcesAndIDs.get(i));
		}

		return pairsOfColorResourcesAndIDs;
	}

	private List<RPairDouble<Integer, Integer>> generateLevel2() {
		List<RPairDouble<Integer, Integer>> pairsOfColorResourcesAndIDs = new ArrayList<RPairDouble<Integer, Integer>>();

		// The light branch again uses a higher-numbered resource in every position, such as
		// grey_600 and grey_900 versus grey_400 and grey_700. brown_500 appears in both themes,
		// but in different positions.
		if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.grey_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.grey_700), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_grey_600), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_grey_300), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.purple_200), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.deep_purple_500), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_300), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_500), 0));
		} else {
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.grey_600), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.grey_900), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_grey_700), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.blue_grey_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.purple_400), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.deep_purple_700), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_500), 0));
			pairsOfColorResourcesAndIDs.add(new RPairDouble<Integer, Integer>(RColor.INSTANCE.getColor(R.color.brown_700), 0));
		}

		Collections.shuffle(pairsOfColorResourcesAndIDs);

		// Duplicate every colour except the first, leaving a single unpaired one
		int size = pairsOfColorResourcesAndIDs.size();
		// Same copy step as the other palette. The palette must keep exactly 8 entries, because 8
		// + 7 = 15 is the cell count of the 3 by 5 grid.
		for (int i = 1; i < size; i++) {

			pairsOfColorResourcesAndIDs.add(pairsOfColorResourcesAndIDs.get(i));
		}

		return pairsOfColorResourcesAndIDs;
	}

	@Override
	public RPairDouble<Integer, Integer> getColumnsAndRows(int roundNumber) {
		// All cases fall through to default, so every round, listed or not, gets 3 and 5.
		switch (roundNumber) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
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
