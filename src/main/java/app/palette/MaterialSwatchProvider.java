/*
 * Supplies data for a grid level: a list of sixteen colors, a grid size and a win count. generate
 * parses the same sixteen hex strings, in the same order, for each index from 1 to 5 and returns
 * null for any other index. getColumnsAndRows answers 4 by 4 for every index, so the sixteen
 * entries match the sixteen cells. getCorrectCountToWinRound returns 1 for every index. No field
 * is kept between calls, and each call builds new objects, so a caller may change a returned list
 * without affecting later calls.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

/**
 * Implements BaseGridLayoutLevelGenerator with no fields, so one instance can serve every level
 * index.
 */
public final class MaterialSwatchProvider implements BaseGridLayoutLevelGenerator {
   /**
    * Builds a new ArrayList of RPairDouble entries. Each entry holds a color int from
    * Color.parseColor as its first value and 0 as its second. Indices 1 to 5 give identical
    * contents and any other index gives null, so callers must check the result before using it.
    */
   public final ArrayList generate(int index) {
      ArrayList colors;
      ArrayList palette;
      // The nested checks pick one branch per index. Index 1 lands in the outermost else, 2, 3, 4
      // and 5 land in branches further in, and anything else reaches the innermost return null.
      // Example: index 3 passes the first two tests and builds colors at the third.
      if (index != 1) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     // Indices outside 1 to 5, such as 0 or 6, end here, although
                     // getColumnsAndRows still returns a 4 by 4 size for them.
                     return null;
                  } else {
                     // Index 5: the list holds sixteen entries, the 4 by 4 cell count from
                     // getColumnsAndRows. Adding or removing a line here changes only this index.
                     colors = new ArrayList();
                     // Color.parseColor turns a six-digit #RRGGBB string into an ARGB int with
                     // alpha 0xFF. It throws IllegalArgumentException on a malformed string, which
                     // would then happen on every call for this index.
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EF5350")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D32F2F")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EC407A")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AD1457")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AB47BC")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7B1FA2")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7E57C2")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#512DA8")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5C6BC0")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#303F9F")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#42A5F5")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#1976D2")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#80DEEA")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00ACC1")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#26A69A")), 0));
                     colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00796B")), 0));
                     // Nothing is shuffled, so the list order is the order of the add calls above.
                     return colors;
                  }
               } else {
                  // Index 4 uses the same sixteen strings as every other valid index. A change to
                  // one branch must be repeated in the other four to keep the indices alike.
                  palette = new ArrayList();
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EF5350")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D32F2F")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EC407A")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AD1457")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AB47BC")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7B1FA2")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7E57C2")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#512DA8")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5C6BC0")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#303F9F")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#42A5F5")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#1976D2")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#80DEEA")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00ACC1")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#26A69A")), 0));
                  palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00796B")), 0));
                  return palette;
               }
            } else {
               // Index 3 builds its list anew on each call and shares no instance with the other
               // branches.
               colors = new ArrayList();
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EF5350")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D32F2F")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EC407A")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AD1457")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AB47BC")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7B1FA2")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7E57C2")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#512DA8")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5C6BC0")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#303F9F")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#42A5F5")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#1976D2")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#80DEEA")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00ACC1")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#26A69A")), 0));
               colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00796B")), 0));
               return colors;
            }
         } else {
            // Index 2, identical in content and order to the branches for 1, 3, 4 and 5.
            palette = new ArrayList();
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EF5350")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D32F2F")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EC407A")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AD1457")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AB47BC")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7B1FA2")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7E57C2")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#512DA8")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5C6BC0")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#303F9F")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#42A5F5")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#1976D2")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#80DEEA")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00ACC1")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#26A69A")), 0));
            palette.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00796B")), 0));
            return palette;
         }
      } else {
         // Index 1 is the first value tested; this branch runs when index != 1 is false.
         colors = new ArrayList();
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EF5350")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D32F2F")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EC407A")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AD1457")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AB47BC")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7B1FA2")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7E57C2")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#512DA8")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5C6BC0")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#303F9F")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#42A5F5")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#1976D2")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#80DEEA")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00ACC1")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#26A69A")), 0));
         colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00796B")), 0));
         return colors;
      }
   }

   /**
    * Returns the column and row counts as an RPairDouble of boxed Integers. Every branch,
    * including the fallback for unknown indices, yields 4 and 4, a grid of 16 cells.
    */
   public final RPairDouble getColumnsAndRows(int index) {
      if (index != 1) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  // For index 5 and for any other value, both sides of the ternary give 4 by 4, so
                  // no index ever gets a different size.
                  return index != 5 ? new RPairDouble(Integer.valueOf(4), Integer.valueOf(4)) : new RPairDouble(Integer.valueOf(4), Integer.valueOf(4));
               } else {
                  return new RPairDouble(Integer.valueOf(4), Integer.valueOf(4));
               }
            } else {
               return new RPairDouble(Integer.valueOf(4), Integer.valueOf(4));
            }
         } else {
            return new RPairDouble(Integer.valueOf(4), Integer.valueOf(4));
         }
      } else {
         return new RPairDouble(Integer.valueOf(4), Integer.valueOf(4));
      }
   }

   /**
    * The index parameter is unused; levels 1 to 5 and any other value all get 1.
    */
   public final int getCorrectCountToWinRound(int index) {
      return 1;
   }
}
