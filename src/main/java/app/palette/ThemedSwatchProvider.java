/*
 * Supplies unshuffled six-color lists for a 3-by-2 grid, choosing a list by index and by a
 * dark-theme check made at call time. Indices 1 to 4 each have their own pair of dark and light
 * lists. Every other index, including 5 and out-of-range values, gets the same lists as index 2,
 * so generate never returns null. getColumnsAndRows gives 3 and 2 for every index, six cells for
 * the six entries, and getCorrectCountToWinRound gives 1.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

/**
 * Holds no state; each generate call allocates a new list and new pairs.
 */
public final class ThemedSwatchProvider implements BaseGridLayoutLevelGenerator {
   /**
    * An if-else chain on index picks exactly one branch to allocate the list, and the shared
    * return at the end hands it back. Entries keep the order of the add calls, since nothing here
    * shuffles them.
    */
   public final ArrayList generate(int index) {
      // One boxed zero is reused as the second value of every pair.
      Integer zero = Integer.valueOf(0);
      ArrayList colors;
      if (index == 1) {
         colors = new ArrayList();
         // The dark and light lists share no hex strings, so a theme switch between calls changes
         // every color for index 1.
         if (ThemeResources.isDarkTheme()) {
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#70613A")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#8E7D53")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A5956C")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#C3B592")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D6CBB0")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#EBE6D7")), zero));
         } else {
            // Light-theme strings for index 1; six entries for the six cells.
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#3F310E")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#55441A")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#6F5C2D")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#806C3C")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#948255")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AA9767")), zero));
         }
      } else if (index == 2) {
         colors = new ArrayList();
         // The index 2 lists are repeated word for word in the final else. Editing one copy
         // without the other makes index 2 and unknown indices diverge.
         if (ThemeResources.isDarkTheme()) {
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#9169A7")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A47EB9")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#B896CA")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#C5A8D5")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D4BEE1")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#E7D8EF")), zero));
         } else {
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#4A1A65")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5A2677")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#6C3789")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7F4D9B")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#9563AF")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A87BC1")), zero));
         }
      } else if (index == 3) {
         colors = new ArrayList();
         if (ThemeResources.isDarkTheme()) {
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#8E4F48")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A3635C")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#B87C76")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#C6928D")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D4AAA5")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#E7CFCC")), zero));
         } else {
            // The light list for index 3 shares four strings with the dark list, #8E4F48 through
            // #C6928D. They sit at positions 3 to 6 here and at 1 to 4 in the dark list.
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#6D302A")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#803F38")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#8E4F48")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A3635C")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#B87C76")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#C6928D")), zero));
         }
      } else if (index == 4) {
         colors = new ArrayList();
         if (ThemeResources.isDarkTheme()) {
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#488B83")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#63A49D")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7AB5AF")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#8FC2BD")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#B4D6D2")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D2E7E4")), zero));
         } else {
            // Index 4 follows the same pattern: #488B83, #63A49D and #7AB5AF appear in both lists,
            // at positions 4 to 6 here and 1 to 3 in the dark list.
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#15403B")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#235A54")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#34726B")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#488B83")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#63A49D")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7AB5AF")), zero));
         }
      } else {
         // Fallback for any index other than 1 to 4, including 0, 5 and negatives. It has the same
         // contents as index 2, so a list is always returned.
         colors = new ArrayList();
         if (ThemeResources.isDarkTheme()) {
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#9169A7")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A47EB9")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#B896CA")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#C5A8D5")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#D4BEE1")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#E7D8EF")), zero));
         } else {
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#4A1A65")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5A2677")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#6C3789")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7F4D9B")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#9563AF")), zero));
            colors.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A87BC1")), zero));
         }
      }

      // Whichever branch ran has assigned colors, so the value returned here is never null.
      return colors;
   }

   /**
    * The index is ignored. The pair 3 and 2 multiplies to six, the length of every list that
    * generate returns.
    */
   public final RPairDouble getColumnsAndRows(int index) {
      return new RPairDouble(Integer.valueOf(3), Integer.valueOf(2));
   }

   /**
    * Constant 1 for every index, as in the other providers in this package.
    */
   public final int getCorrectCountToWinRound(int index) {
      return 1;
   }
}
