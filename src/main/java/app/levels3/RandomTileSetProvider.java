/*
 * Supplies a randomised image challenge. The level modulo 3 picks one of three nine-value arrays,
 * and a random entry from that array becomes the answer. The whole array is passed as the choices
 * in a new QuizzImageItem.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;

/**
 * reset keeps no state; each call builds a fresh QuizzImageItem.
 */
public final class RandomTileSetProvider implements ChallengeSource {

  public final int[] firstTileIds = new int[]{
      2131165425,
      2131165426,
      2131165427,
      2131165437,
      2131165438,
      2131165439,
      2131165440,
      2131165428,
      2131165441
  };

  public final int[] secondTileIds = new int[]{
      2131165430,
      2131165431,
      2131165427,
      2131165442,
      2131165443,
      2131165439,
      2131165440,
      2131165428,
      2131165429
  };

  public final int[] thirdTileIds = new int[]{
      2131165430,
      2131165426,
      2131165427,
      2131165442,
      2131165438,
      2131165439,
      2131165441,
      2131165429,
      2131165443
  };


  public final String title = StringResources.getString(2131820706);

  @Override
  public void reset() {
  }

  @Override
  public QuizzImageItem generate(int difLevel) {
    // Levels 3, 6 and 9 use the first array, levels 1, 4 and 7 the second, and levels 2, 5 and 8
    // the third. A negative level not divisible by 3 gives a negative remainder and lands in the
    // last branch.
    if (difLevel % 3 == 0) {
      // The draw is bounded by 0 and 5, so entries at index 6 to 8 only ever act as choices, never
      // as the answer, which is passed in both slots.
      int index = RandomUtils.nextInt(0, 5);
      int tile = firstTileIds[index];
      return new QuizzImageItem(title, tile, tile, firstTileIds);
    } else if (difLevel % 3 == 1) {
      int index = RandomUtils.nextInt(0, 5);
      int tile = secondTileIds[index];
      return new QuizzImageItem(title, tile, tile, secondTileIds);
    } else {
      int index = RandomUtils.nextInt(0, 5);
      int tile = thirdTileIds[index];
      return new QuizzImageItem(title, tile, tile, thirdTileIds);
    }
  }
}
