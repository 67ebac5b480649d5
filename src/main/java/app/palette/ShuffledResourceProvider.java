/*
 * Builds a shuffled board of theme-dependent colors in which one color appears once and seven
 * appear twice. Levels 2 and 4 draw from one eight-id set and levels 1, 3 and 5 from another, each
 * with dark and light variants resolved through ThemeResources. After shuffling, every entry but
 * the first is appended again, giving fifteen items for the fixed 3 by 5 grid. One correct pick
 * wins a round.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;

public final class ShuffledResourceProvider implements BaseGridLayoutLevelGenerator {

   /**
    * Levels outside 1 to 5 return null before any shuffling. For valid levels the list is built
    * fresh on every call, so two calls usually give different orders.
    */
   @Override
   public final ArrayList generate(int level) {
      RPairDouble intPair;
      ArrayList<RPairDouble<Integer, Integer>> items;
      // The level picks the color set, and the theme is read inside each branch at call time.
      if (level == 2 || level == 4) {
         items = new ArrayList<>();
         // The dark and light lists here share only 2131035065; the rest differ.
         if(ThemeResources.isDarkTheme()) {
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034159),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034158),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034162),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035061),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035065),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035067),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034324),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034328),Integer.valueOf(0));
            items.add(intPair);
         } else {
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034345),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034342),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034157),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035068),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035065),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035062),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034327),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131034330),Integer.valueOf(0));
            items.add(intPair);
         }
      } else if (level == 1 || level == 3 || level == 5) {
         items = new ArrayList<>();
         // Here 2131035076 is the one id common to both themes.
         if(ThemeResources.isDarkTheme()) {
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035045),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035044),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035048),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035072),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035076),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035078),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035032),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035036),Integer.valueOf(0));
            items.add(intPair);
         } else {
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035050),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035047),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035043),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035079),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035076),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035073),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035035),Integer.valueOf(0));
            items.add(intPair);
            intPair = new RPairDouble<Integer, Integer>(ThemeResources.getColor2R(2131035038),Integer.valueOf(0));
            items.add(intPair);
         }
      } else {
         return null;
      }

      // Shuffling first decides at random which color lands in slot 0 and so stays single.
      // Collections.shuffle uses its own default random source, so no seed is set here.
      Collections.shuffle(items);
      // The size is captured before the loop because items.size() grows with each add; reading it
      // in the loop condition would keep appending without end.
      int size = items.size();

      // Every item after the first is added a second time, leaving one unpaired item.
      for(int index = 1; index < size; ++index) {
         intPair = items.get(index);
         // The same object reference is added again rather than a copy, so both cells of a pair
         // hold one RPairDouble instance.
         items.add(intPair);
      }

      // Eight items become 8 + 7 = 15, matching 3 times 5 cells. The list is not shuffled again,
      // so positions 8 to 14 repeat positions 1 to 7 in the same order.
      return items;
   }

   /**
    * Returns 1 for every level, and the parameter is unused.
    */
   @Override
   public final int getCorrectCountToWinRound(int level) {
      return 1;
   }

   /**
    * Every path yields 3 by 5, unknown levels included through the null fallback, and its 15 cells
    * match the 15 items that generate returns.
    */
   @Override
   public final RPairDouble getColumnsAndRows(int level) {
      RPairDouble<Integer, Integer> range = null;
      switch (level) {
         case 5:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(3), Integer.valueOf(5));
            break;
         case 4:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(3), Integer.valueOf(5));
            break;
         case 3:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(3), Integer.valueOf(5));
            break;
         case 2:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(3), Integer.valueOf(5));
            break;
         case 1:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(3), Integer.valueOf(5));
      }

      // Unlisted levels such as 0 or 6 reach this point with range still null.
      if (range == null) {
         range = new RPairDouble<Integer, Integer>(Integer.valueOf(3), Integer.valueOf(5));
      }

      return range;
   }
}
