/*
 * Builds the tile list for a grid round in which exactly one tile differs from all the others.
 * generate asks getColumnsAndRows for the grid size and fills exactly columns times rows entries,
 * each tagged with 1. The unique tile is always the first entry, and the list is not shuffled
 * here.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;

import java.util.ArrayList;

public final class GridSetProvider implements BaseGridLayoutLevelGenerator {
	@Override
	public int getCorrectCountToWinRound(int level) {
		// One correct pick wins the round at every level.
		return 1;
	}

	@Override
	public RPairDouble getColumnsAndRows(int level) {
		if (level == 1) {
			return new RPairDouble(3, 4);
		} else if (level == 2) {
			return new RPairDouble(3, 5);
		} else if (level == 3) {
			return new RPairDouble(3, 5);
		} else if (level == 4) {
			return new RPairDouble(4, 6);
		} else if (level == 5) {
			return new RPairDouble(4, 7);
		}
		return new RPairDouble(3, 4);
	}

	@Override
	public ArrayList generate(int level) {
		ArrayList tileSet = new ArrayList();
		RPairDouble gridSize = getColumnsAndRows(level);
		// Columns times rows, for example 4 × 6 = 24 entries at level 4.
		int boxCount = (Integer) gridSize.first * (Integer) gridSize.second;
		int tile0 = 2131166704;
		int tile3 = 2131166707;
		int tile4 = 2131166708;
		int tile2 = 2131166706;
		if(level == 1){

			// tile0 is kept out of this mix, so it appears exactly once, at the head of the list.
			int[] mixedArray = new int[]{tile2, tile3, tile4};
			tileSet.add(new RPairDouble(1, tile0));
			tileSet.add(new RPairDouble(1, tile2));
			tileSet.add(new RPairDouble(1, tile3));

			// The loop starts at 2 after three fixed entries, so it adds boxCount − 3 more: level
			// 1 gets 12 − 3 = 9, for 12 in total.
			for (int i = 2; i < boxCount - 1; i++) {
				int randomId = RandomUtils.randomIndex(2);
				tileSet.add(new RPairDouble(1, mixedArray[randomId]));
			}
		}else if (level == 2){
			// One tile2 followed by 14 tile3 entries fills the 3 × 5 grid.
			tileSet.add(new RPairDouble(1, tile2));
			for (int i = 0; i < boxCount - 1; i++) {
				tileSet.add(new RPairDouble(1, tile3));
			}
		}else if (level == 3){
			// Only this entry is unique, because the random fill below draws from tile2 and tile3
			// only.
			tileSet.add(new RPairDouble(1, 2131166705));
			tileSet.add(new RPairDouble(1, tile2));
			tileSet.add(new RPairDouble(1, tile3));

			for (int i = 2; i < boxCount - 1; i++) {
				if (RandomUtils.secureRandom.nextBoolean()) {
					tileSet.add(new RPairDouble(1, tile2));
				} else {
					tileSet.add(new RPairDouble(1, tile3));
				}
			}
		}else if (level == 4){
			// tile3 is the unique entry here, since the fill below uses only tile4 and 2131166709,
			// giving 3 + 21 = 24.
			tileSet.add(new RPairDouble(1, tile3));
			tileSet.add(new RPairDouble(1, tile4));
			tileSet.add(new RPairDouble(1, 2131166709));

			for (int i = 2; i < boxCount - 1; i++) {
				if (RandomUtils.secureRandom.nextBoolean()) {
					tileSet.add(new RPairDouble(1, tile4));
				} else {
					tileSet.add(new RPairDouble(1, 2131166709));
				}
			}
		}else{
			// Covers level 5 and any unknown level: one tile0 and then tile2, giving 28 entries at
			// level 5 or 12 otherwise, because getColumnsAndRows falls back to 3 × 4.
			tileSet.add(new RPairDouble(1, tile0));
			for (int i = 0; i < boxCount - 1; i++) {
				tileSet.add(new RPairDouble(1, tile2));
			}
		}
		return tileSet;
	}
}
