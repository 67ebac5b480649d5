/*
 * Supplies per-level settings for a grid game level: color entry lists for levels 1 to 5, a win
 * count of 1, and grid dimensions. Levels 2, 3 and 5 each build one fixed list, while levels 1 and
 * 4 choose between greenPalette() and lavenderPalette() by ThemeResources.isDarkTheme(), in
 * opposite directions. Each of those lists holds 20 entries, matching the 4 by 5 grid
 * getColumnsAndRows returns for those levels. Any other level gets null from generate and a 5 by
 * 10 grid.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

public final class ColorPaletteProvider3
implements BaseGridLayoutLevelGenerator {
   /**
    * Builds a new 20-entry list on each call, used by level 1 in dark theme and level 4 in light
    * theme; hex strings repeat, for example #81985c fills three consecutive positions, so the
    * entries are not all distinct.
    */
   public static ArrayList greenPalette() {
      ArrayList palette = new ArrayList();
      // The same Integer 0 is reused as the second value of each pair.
      Integer zero = 0;
      // parseColor throws IllegalArgumentException on an unknown format; each #rrggbb literal here
      // yields an opaque ARGB int, so #95a973 becomes 0xFF95A973.
      palette.add(new RPairDouble(Color.parseColor("#95a973"), zero));
      palette.add(new RPairDouble(Color.parseColor("#56653d"), zero));
      palette.add(new RPairDouble(Color.parseColor("#89a064"), zero));
      palette.add(new RPairDouble(Color.parseColor("#859d5f"), zero));
      palette.add(new RPairDouble(Color.parseColor("#81985c"), zero));
      palette.add(new RPairDouble(Color.parseColor("#81985c"), zero));
      palette.add(new RPairDouble(Color.parseColor("#81985c"), zero));
      palette.add(new RPairDouble(Color.parseColor("#7d9359"), zero));
      palette.add(new RPairDouble(Color.parseColor("#7d9359"), zero));
      palette.add(new RPairDouble(Color.parseColor("#7d9359"), zero));
      palette.add(new RPairDouble(Color.parseColor("#788d56"), zero));
      palette.add(new RPairDouble(Color.parseColor("#788d56"), zero));
      palette.add(new RPairDouble(Color.parseColor("#788d56"), zero));
      palette.add(new RPairDouble(Color.parseColor("#708350"), zero));
      palette.add(new RPairDouble(Color.parseColor("#708350"), zero));
      palette.add(new RPairDouble(Color.parseColor("#708350"), zero));
      palette.add(new RPairDouble(Color.parseColor("#6b7e4d"), zero));
      palette.add(new RPairDouble(Color.parseColor("#6b7e4d"), zero));
      palette.add(new RPairDouble(Color.parseColor("#67794a"), zero));
      palette.add(new RPairDouble(Color.parseColor("#67794a"), zero));
      return palette;
   }

   /**
    * Also builds a fresh 20-entry list per call, used by level 1 in light theme and level 4 in
    * dark theme; the run of repeated values starts at its sixth entry, #bfa9ff.
    */
   public static ArrayList lavenderPalette() {
      ArrayList palette = new ArrayList();
      Integer zero = 0;
      palette.add(new RPairDouble(Color.parseColor("#e3dafe"), zero));
      palette.add(new RPairDouble(Color.parseColor("#d7c9fe"), zero));
      palette.add(new RPairDouble(Color.parseColor("#d1c1fe"), zero));
      palette.add(new RPairDouble(Color.parseColor("#cbb9fe"), zero));
      palette.add(new RPairDouble(Color.parseColor("#c5b1fe"), zero));
      palette.add(new RPairDouble(Color.parseColor("#bfa9ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#bfa9ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#bfa9ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#b9a1ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#b9a1ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#b9a1ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#b399ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#b399ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#b399ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#ac90ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#ac90ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#ac90ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#a688ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#a688ff"), zero));
      palette.add(new RPairDouble(Color.parseColor("#a688ff"), zero));
      return palette;
   }

   @Override
   public final ArrayList generate(int level) {
      // Left unassigned at declaration; each branch below sets it exactly once.
      ArrayList palette;
      // Levels are matched from 1 upward by nested inequality tests; the innermost else is level 5
      // and the innermost then-branch catches every level outside 1 to 5.
      if (level != 1) {
         if (level != 2) {
            if (level != 3) {
               if (level != 4) {
                  if (level != 5) {
                     // For level 0, negatives and anything above 5, null is returned rather than
                     // an empty list, so callers must check before reading it.
                     palette = null;
                  } else {
                     // Level 5: twenty entries; from the fourth entry on, values come in adjacent
                     // pairs, ending with #1b523f three times.
                     palette = new ArrayList();
                     Integer zero = 0;
                     palette.add(new RPairDouble(Color.parseColor("#45a785"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#409b7c"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#3e9577"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#36876b"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#36876b"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#317d63"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#317d63"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#2a7058"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#2a7058"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#276952"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#276952"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#24634d"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#24634d"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#205c47"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#205c47"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#1d5743"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#1d5743"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#1b523f"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#1b523f"), zero));
                     palette.add(new RPairDouble(Color.parseColor("#1b523f"), zero));
                  }
               } else {
                  // Dereferencing INSTANCE before the static call means a null singleton throws
                  // NullPointerException; the Class result is unused.
                  ThemeResources.INSTANCE.getClass();
                  if (ThemeResources.isDarkTheme()) {
                     // Level 4 maps dark theme to lavenderPalette(), the reverse of level 1 below.
                     palette = lavenderPalette();
                  } else {
                     palette = greenPalette();
                  }
               }
            } else {
               // Level 3: twenty entries; #d0556c, #ce4e66, #cd4861 and #cb415b each fill three
               // consecutive slots.
               palette = new ArrayList();
               Integer zero = 0;
               palette.add(new RPairDouble(Color.parseColor("#dc8193"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d97587"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d76e82"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d5687c"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d46177"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d25b71"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d0556c"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d0556c"), zero));
               palette.add(new RPairDouble(Color.parseColor("#d0556c"), zero));
               palette.add(new RPairDouble(Color.parseColor("#ce4e66"), zero));
               palette.add(new RPairDouble(Color.parseColor("#ce4e66"), zero));
               palette.add(new RPairDouble(Color.parseColor("#ce4e66"), zero));
               palette.add(new RPairDouble(Color.parseColor("#cd4861"), zero));
               palette.add(new RPairDouble(Color.parseColor("#cd4861"), zero));
               palette.add(new RPairDouble(Color.parseColor("#cd4861"), zero));
               palette.add(new RPairDouble(Color.parseColor("#cb415b"), zero));
               palette.add(new RPairDouble(Color.parseColor("#cb415b"), zero));
               palette.add(new RPairDouble(Color.parseColor("#cb415b"), zero));
               palette.add(new RPairDouble(Color.parseColor("#c93b56"), zero));
               palette.add(new RPairDouble(Color.parseColor("#c93b56"), zero));
            }
         } else {
            // Level 2: twenty entries; the first six values appear once, entries seven to eighteen
            // come in adjacent pairs, and the last two appear once.
            palette = new ArrayList();
            Integer zero = 0;
            palette.add(new RPairDouble(Color.parseColor("#928773"), zero));
            palette.add(new RPairDouble(Color.parseColor("#857b67"), zero));
            palette.add(new RPairDouble(Color.parseColor("#807663"), zero));
            palette.add(new RPairDouble(Color.parseColor("#403b31"), zero));
            palette.add(new RPairDouble(Color.parseColor("#7b7260"), zero));
            palette.add(new RPairDouble(Color.parseColor("#776e5c"), zero));
            palette.add(new RPairDouble(Color.parseColor("#726a59"), zero));
            palette.add(new RPairDouble(Color.parseColor("#726a59"), zero));
            palette.add(new RPairDouble(Color.parseColor("#6e6555"), zero));
            palette.add(new RPairDouble(Color.parseColor("#6e6555"), zero));
            palette.add(new RPairDouble(Color.parseColor("#696152"), zero));
            palette.add(new RPairDouble(Color.parseColor("#696152"), zero));
            palette.add(new RPairDouble(Color.parseColor("#645d4e"), zero));
            palette.add(new RPairDouble(Color.parseColor("#645d4e"), zero));
            palette.add(new RPairDouble(Color.parseColor("#60594a"), zero));
            palette.add(new RPairDouble(Color.parseColor("#60594a"), zero));
            palette.add(new RPairDouble(Color.parseColor("#5b5547"), zero));
            palette.add(new RPairDouble(Color.parseColor("#5b5547"), zero));
            palette.add(new RPairDouble(Color.parseColor("#575043"), zero));
            palette.add(new RPairDouble(Color.parseColor("#524c40"), zero));
         }
      } else {
         // Level 1: dark theme gets greenPalette() and light theme lavenderPalette(); a new list
         // is returned either way since both helpers allocate per call.
         ThemeResources.INSTANCE.getClass();
         if (ThemeResources.isDarkTheme()) {
            palette = greenPalette();
         } else {
            palette = lavenderPalette();
         }
      }

      // Each non-null result here has exactly 20 entries.
      return palette;
   }

   @Override
   public final int getCorrectCountToWinRound(int level) {
      // Fixed at 1; the level argument is not read.
      return 1;
   }

   @Override
   public final RPairDouble getColumnsAndRows(int level) {
      RPairDouble range;
      // Levels 1 to 5 all return (4, 5), 20 cells, equal to the 20 entries generate gives each of
      // them; every other level returns (5, 10), 50 cells, while generate returns null for it.
      if (level != 1) {
         if (level != 2) {
            if (level != 3) {
               if (level != 4) {
                  if (level != 5) {
                     // A new pair is allocated per call, so returned objects are never shared
                     // between calls.
                     range = new RPairDouble(5, 10);
                  } else {
                     range = new RPairDouble(4, 5);
                  }
               } else {
                  range = new RPairDouble(4, 5);
               }
            } else {
               range = new RPairDouble(4, 5);
            }
         } else {
            range = new RPairDouble(4, 5);
         }
      } else {
         range = new RPairDouble(4, 5);
      }

      return range;
   }
}
