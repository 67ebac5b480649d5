/*
 * Supplies one fixed image challenge per difficulty, with no randomness and no state kept between
 * calls. Each generate call wraps the shared title, the entry at index 3 of one of five four-value
 * arrays, and that whole array into a new QuizzImageItem.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.ui.util.StringResources;
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;

public final class FixedTileSetProvider implements ChallengeSource {
	public final int[] setOneIds = new int[] {
			2131165839,
			2131165840,
			2131165841,
			2131165842
	};

	public final int[] setTwoIds = new int[] {
			2131165843,
			2131165844,
			2131165845,
			2131165846
	};

	public final int[] setThreeIds = new int[] {
			2131165847,
			2131165848,
			2131165849,
			2131165850
	};

	/**
	 * Unlike the first three sets, these values are not in ascending order, so index 3 picks
	 * 2131165855 rather than the largest value.
	 */
	public final int[] setFourIds = new int[] {
			2131165853,
			2131165854,
			2131165851,
			2131165855
	};
	public final int[] setFiveIds = new int[] {
			2131165856,
			2131165857,
			2131165852,
			2131165858
	};

	/**
	 * Looked up once when the provider is built, then reused for every item it returns.
	 */
	public final String title = StringResources.getString(2131820704);

	@Override
	public void reset() {

	}

	@Override
	public QuizzImageItem generate(int difLevel) {
		// The entry at index 3 is passed in both answer slots and the full array as the choices,
		// so the answer is always among the options.
		if (difLevel == 1){
			return new QuizzImageItem(title, setOneIds[3], setOneIds[3], setOneIds);
		}else if (difLevel == 2){
			return new QuizzImageItem(title, setTwoIds[3], setTwoIds[3], setTwoIds);
		}else if (difLevel == 3){
			return new QuizzImageItem(title, setThreeIds[3], setThreeIds[3], setThreeIds);
		}else if (difLevel == 4){
			return new QuizzImageItem(title, setFourIds[3], setFourIds[3], setFourIds);
		}else {
			// Any level outside 1 to 4, including 0, 5 and negative values, falls back to set
			// five.
			return new QuizzImageItem(title, setFiveIds[3], setFiveIds[3], setFiveIds);
		}
	}
}
