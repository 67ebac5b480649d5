/*
 * Builds tile lists for a fixed 5 × 8 grid in which about 30 percent of the 40 tiles share one
 * value and the rest use different values. Each generate branch computes m from the grid size,
 * adds m entries of the minority value, then adds box − m entries of the other values, tagging
 * every entry with m. Nothing is shuffled, so the minority block always comes first. Levels
 * outside 1 to 5 get null.
 */
package app.levels3;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

public final class ProportionalTileProvider implements BaseGridLayoutLevelGenerator {
  @Override
  public int getCorrectCountToWinRound(int level) {
    return 1;
  }

  @Override
  public RPairDouble getColumnsAndRows(int level) {
    // Every level, including unknown ones, gets the same 5 × 8 grid.
    if (level == 1) {
      return new RPairDouble(5, 8);
    } else if (level == 2) {
      return new RPairDouble(5, 8);
    } else if (level == 3) {
      return new RPairDouble(5, 8);
    } else if (level == 4) {
      return new RPairDouble(5, 8);
    } else if (level == 5) {
      return new RPairDouble(5, 8);
    }
    return new RPairDouble(5, 8);
  }

  @Override
  public ArrayList generate(int level) {
    ArrayList<RPairDouble> tiles;
    if (level == 1) {
      tiles = new ArrayList<>();
      RPairDouble gridSize = getColumnsAndRows(1);
      int box = (Integer) gridSize.first * (Integer) gridSize.second;
      // 40 × 0.3f truncates to m = 12, which leaves 28 entries for the other value.
      int m = (int) (box * 0.3f);
      for (int i = 0; i < m; i++) {
        // Every entry carries m as its first component, so all 40 entries hold 12.
        tiles.add(new RPairDouble(m, 2131165966));
      }
      for (int i = 0; i < box - m; i++) {
        tiles.add(new RPairDouble(m, 2131165954));
      }
    } else if (level == 2) {
      tiles = new ArrayList<>();
      // This asks for level 1's size, which is the same 5 × 8 grid, so m is again 12.
      RPairDouble gridSize = getColumnsAndRows(1);
      int box = (Integer) gridSize.first * (Integer) gridSize.second;
      int m = (int) (box * 0.3f);
      for (int i = 0; i < m; i++) {
        tiles.add(new RPairDouble(m, 2131165954));
      }
      for (int i = 0; i < box - m; i++) {
        // The 28 remaining entries alternate between two values, 14 of each.
        if (i % 2 == 0) tiles.add(new RPairDouble(m, 2131165964));
        else tiles.add(new RPairDouble(m, 2131165966));
      }
    } else if (level == 3) {
      tiles = new ArrayList<>();
      RPairDouble gridSize = getColumnsAndRows(3);
      int box = (Integer) gridSize.first * (Integer) gridSize.second;
      int m = (int) (box * 0.3f);
      for (int i = 0; i < m; i++) {
        tiles.add(new RPairDouble(m, 2131165960));
      }
      for (int i = 0; i < box - m; i++) {
        tiles.add(new RPairDouble(m, 2131165956));
      }
    } else if (level == 4) {
      tiles = new ArrayList<>();
      RPairDouble gridSize = getColumnsAndRows(4);
      int box = (Integer) gridSize.first * (Integer) gridSize.second;
      int m = (int) (box * 0.3f);
      for (int i = 0; i < m; i++) {
        tiles.add(new RPairDouble(m, 2131165954));
      }
      for (int i = 0; i < box - m; i++) {
        // The 28 remaining entries cycle through four values, 7 of each.
        if (i % 4 == 0) tiles.add(new RPairDouble(m, 2131165960));
        else if (i % 4 == 1) tiles.add(new RPairDouble(m, 2131165957));
        else if (i % 4 == 2) tiles.add(new RPairDouble(m, 2131165962));
        else tiles.add(new RPairDouble(m, 2131165965));
      }
    } else if (level == 5) {
      tiles = new ArrayList<>();
      RPairDouble gridSize = getColumnsAndRows(5);
      int box = (Integer) gridSize.first * (Integer) gridSize.second;
      int m = (int) (box * 0.3f);
      for (int i = 0; i < m; i++) {
        tiles.add(new RPairDouble(m, 2131165965));
      }
      for (int i = 0; i < box - m; i++) {
        tiles.add(new RPairDouble(m, 2131165954));
      }
    } else {
      // Callers get null, not an empty list, for any level outside 1 to 5.
      return null;
    }
    return tiles;
  }
}
