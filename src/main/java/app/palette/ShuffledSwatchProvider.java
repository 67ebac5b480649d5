/*
 * Supplies shuffled color lists for a 3-by-5 grid. generate builds one of two eight-color
 * palettes, chosen by index and by the dark-theme check, shuffles it, then appends copies. After
 * that, seven colors appear twice and one appears once, 15 entries for the 15 cells reported by
 * getColumnsAndRows. Indices 1, 3 and 5 use the first palette, 2 and 4 use the second, and any
 * other index gets null. Each call shuffles anew, so repeated calls for the same index usually
 * return different orders.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;

// Colors are given as raw color resource ids.
public final class ShuffledSwatchProvider implements BaseGridLayoutLevelGenerator {
   /**
    * Index 1 takes the final else, 3 takes the first inner branch and 5 recurses into index 3.
    * Both 2 and 4 fall out of the nested ifs into the shared block that builds the second palette.
    * Example: for index 4, index != 1 and index != 2 are true, index == 3 is false and index != 4
    * is false, so control leaves the inner if and reaches that block.
    */
   public final ArrayList generate(int index) {
      // One boxed zero is reused as the second value of every pair.
      Integer zero = Integer.valueOf(0);
      ArrayList colors;
      if (index != 1) {
         if (index != 2) {
            if (index == 3) {
               colors = new ArrayList();
               // The theme is checked on each call, so a theme change shows up in the next list.
               // The dark and light lists here differ only in their sixth id.
               if (ThemeResources.isDarkTheme()) {
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035044)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035063)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034242)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034325)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034158)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034185)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035097)), zero));
               } else {
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035044)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035063)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034242)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034325)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034161)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034185)), zero));
                  colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035097)), zero));
               }

               // Shuffling before duplication decides which color ends up with no twin: whichever
               // lands at position 0.
               Collections.shuffle(colors);
               // Size is read once, before the loop, so the appends do not move the bound. Testing
               // colors.size() instead would grow the list as fast as i rises, and the loop would
               // never end.
               int size = colors.size();

               // appends every entry but the first once more
               for(int i = 1; i < size; ++i) {
                  // Example: shuffled [a,b,c,d,e,f,g,h] becomes [a,b,c,d,e,f,g,h,b,c,d,e,f,g,h], 8
                  // + 7 = 15 entries with a left single. The copies are the same RPairDouble
                  // objects, not new ones.
                  colors.add(colors.get(i));
               }

               return colors;
            } else if (index != 4) {
               // 5 uses the same palette as 3
               return index != 5 ? null : this.generate(3);
            }
         }

         // This second palette is reached by indices 2 and 4. Unlike the first palette, its dark
         // and light lists differ at five of their eight positions.
         colors = new ArrayList();
         if (ThemeResources.isDarkTheme()) {
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034325)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034142)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034185)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034169)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034339)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034349)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035035)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034310)), zero));
         } else {
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034325)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034145)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034185)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034171)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034339)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035037)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034315)), zero));
         }

         // Same shuffle-then-duplicate steps as the index 3 block, giving 15 entries for the 3 by
         // 5 grid.
         Collections.shuffle(colors);
         int size = colors.size();

         for(int i = 1; i < size; ++i) {
            colors.add(colors.get(i));
         }

         return colors;
      } else {
         // Index 1 uses the same ids in the same order as the index 3 block, so indices 1, 3 and 5
         // all draw from one color set.
         colors = new ArrayList();
         if (ThemeResources.isDarkTheme()) {
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035044)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035063)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034242)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034325)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034158)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034185)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035097)), zero));
         } else {
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035044)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035063)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034242)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034325)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034161)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034185)), zero));
            colors.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035097)), zero));
         }

         Collections.shuffle(colors);
         int size = colors.size();

         // After this loop the list holds size * 2 - 1 entries, which is 15 for a size of 8.
         for(int i = 1; i < size; ++i) {
            colors.add(colors.get(i));
         }

         return colors;
      }
   }

   /**
    * Every index, valid or not, maps to 3 and 5, so all the nested ternaries pick the same pair. 3
    * * 5 = 15 matches the list length from generate.
    */
   public final RPairDouble getColumnsAndRows(int index) {
      return index != 1 ? (index != 2 ? (index != 3 ? (index != 4 ? (index != 5 ? new RPairDouble(Integer.valueOf(3), Integer.valueOf(5)) : new RPairDouble(Integer.valueOf(3), Integer.valueOf(5))) : new RPairDouble(Integer.valueOf(3), Integer.valueOf(5))) : new RPairDouble(Integer.valueOf(3), Integer.valueOf(5))) : new RPairDouble(Integer.valueOf(3), Integer.valueOf(5))) : new RPairDouble(Integer.valueOf(3), Integer.valueOf(5));
   }

   /**
    * The index is ignored and every level gets 1.
    */
   public final int getCorrectCountToWinRound(int index) {
      return 1;
   }
}
