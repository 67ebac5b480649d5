/*
 * Builds a shuffled tile list for a fixed 3 × 5 grid in which one tile appears once and every
 * other tile appears twice. Each level lists eight values tagged with 0, shuffles them, then
 * appends copies of all but the first, so the list grows to 15 entries and matches the grid.
 * Levels 2 to 5 use the same eight values, and any other level gets null.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import java.util.ArrayList;
import java.util.Collections;

public final class ShuffledPairProvider implements BaseGridLayoutLevelGenerator {
  @Override
  public int getCorrectCountToWinRound(int level) {
    return 1;
  }

  @Override
  public RPairDouble getColumnsAndRows(int level) {
    // Always 3 × 5 = 15 cells, which the 8 + 7 entries built in generate exactly fill.
    return new RPairDouble(3, 5);
  }

  @Override
  public ArrayList generate(int level) {
    ArrayList<RPairDouble> tileSet = null;
    if (level == 1) {
      tileSet = new ArrayList<>();
      tileSet.add(new RPairDouble(0, 2131166500));
      tileSet.add(new RPairDouble(0, 2131166501));
      tileSet.add(new RPairDouble(0, 2131166484));
      tileSet.add(new RPairDouble(0, 2131166485));
      tileSet.add(new RPairDouble(0, 2131166492));
      tileSet.add(new RPairDouble(0, 2131166493));
      tileSet.add(new RPairDouble(0, 2131166494));
      tileSet.add(new RPairDouble(0, 2131166495));

      // Shuffling before duplicating means the entry left without a copy, at index 0, holds a
      // different value from call to call.
      Collections.shuffle(tileSet);
      // s is read once as 8, so the loop ends even though the list grows. The loop appends the
      // same objects at indices 1 to 7, in order, so the second half repeats them by reference.
      for (int i = 1, s = tileSet.size(); i < s; ++i) tileSet.add(tileSet.get(i));

    } else if (level == 2) {
      // Levels 2 to 5 share this set of eight values; only level 1 uses a different set.
      tileSet = new ArrayList<>();
      tileSet.add(new RPairDouble(0, 2131166377));
      tileSet.add(new RPairDouble(0, 2131166378));
      tileSet.add(new RPairDouble(0, 2131166386));
      tileSet.add(new RPairDouble(0, 2131166387));
      tileSet.add(new RPairDouble(0, 2131166394));
      tileSet.add(new RPairDouble(0, 2131166395));
      tileSet.add(new RPairDouble(0, 2131166484));
      tileSet.add(new RPairDouble(0, 2131166485));

      Collections.shuffle(tileSet);
      for (int i = 1, s = tileSet.size(); i < s; ++i) tileSet.add(tileSet.get(i));

    } else if (level == 3) {
      tileSet = new ArrayList<>();
      tileSet.add(new RPairDouble(0, 2131166377));
      tileSet.add(new RPairDouble(0, 2131166378));
      tileSet.add(new RPairDouble(0, 2131166386));
      tileSet.add(new RPairDouble(0, 2131166387));
      tileSet.add(new RPairDouble(0, 2131166394));
      tileSet.add(new RPairDouble(0, 2131166395));
      tileSet.add(new RPairDouble(0, 2131166484));
      tileSet.add(new RPairDouble(0, 2131166485));

      Collections.shuffle(tileSet);
      for (int i = 1, s = tileSet.size(); i < s; ++i) tileSet.add(tileSet.get(i));


    } else if (level == 4) {
      tileSet = new ArrayList<>();
      tileSet.add(new RPairDouble(0, 2131166377));
      tileSet.add(new RPairDouble(0, 2131166378));
      tileSet.add(new RPairDouble(0, 2131166386));
      tileSet.add(new RPairDouble(0, 2131166387));
      tileSet.add(new RPairDouble(0, 2131166394));
      tileSet.add(new RPairDouble(0, 2131166395));
      tileSet.add(new RPairDouble(0, 2131166484));
      tileSet.add(new RPairDouble(0, 2131166485));


      Collections.shuffle(tileSet);
      for (int i = 1, s = tileSet.size(); i < s; ++i) tileSet.add(tileSet.get(i));

    } else if (level == 5) {
      tileSet = new ArrayList<>();
      tileSet.add(new RPairDouble(0, 2131166377));
      tileSet.add(new RPairDouble(0, 2131166378));
      tileSet.add(new RPairDouble(0, 2131166386));
      tileSet.add(new RPairDouble(0, 2131166387));
      tileSet.add(new RPairDouble(0, 2131166394));
      tileSet.add(new RPairDouble(0, 2131166395));
      tileSet.add(new RPairDouble(0, 2131166484));
      tileSet.add(new RPairDouble(0, 2131166485));


      Collections.shuffle(tileSet);
      for (int i = 1, s = tileSet.size(); i < s; ++i) tileSet.add(tileSet.get(i));


    }
    // tileSet is assigned only inside the branches, so a level outside 1 to 5 gets null.
    return tileSet;
  }
}
