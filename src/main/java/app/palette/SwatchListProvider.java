/*
 * Builds nine-swatch lists for levels 1 to 5, matching the 3 by 3 grid that getColumnsAndRows
 * gives for every id. For levels 1 to 4, generate checks ThemeResources.isDarkTheme() on each call
 * and resolves one of two fixed sets of color resource ids through ThemeResources.getColor2, so a
 * theme change shows up at the next call. Level 5 parses nine fixed hex strings for both themes.
 * Each entry pairs a color with 0, and one correct pick wins a round.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

public final class SwatchListProvider implements BaseGridLayoutLevelGenerator {
   @Override
   public final ArrayList generate(int levelId) {
      // Each branch returns from inside, so no branch falls through to the next level.
      if (levelId == 1) {
         ArrayList list = new ArrayList();
         // One boxed zero is reused as the second value of all nine entries in the branch.
         Integer zero = 0;
         // The theme is read anew on every generate call and not cached, so a list built before a
         // theme switch keeps the old colors until generate runs again.
         if (ThemeResources.isDarkTheme()) {
            // The dark sets repeat ids. Here the id at index 2 appears again at 6 and 7, and the
            // id at index 1 again at 8, so only six distinct colors fill the nine cells.
            list.add(new RPairDouble(ThemeResources.getColor2(2131035071), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035076), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035074), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035077), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035073), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035072), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035074), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035074), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035076), zero));
            return list;
         } else {
            // The light set for level 1 has nine distinct ids, unlike its dark counterpart.
            list.add(new RPairDouble(ThemeResources.getColor2(2131035072), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035074), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035076), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035077), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035078), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035079), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035046), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035047), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035048), zero));
            return list;
         }
      } else if (levelId == 2) {
         ArrayList list = new ArrayList();
         Integer zero = 0;
         if (ThemeResources.isDarkTheme()) {
            // This keeps the same shape as level 1 in dark theme: positions 2, 6 and 7 share one
            // id, and positions 1 and 8 share another.
            list.add(new RPairDouble(ThemeResources.getColor2(2131034155), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034160), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034158), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034161), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034157), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034156), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034158), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034158), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034160), zero));
            return list;
         } else {
            // In this light set, ids repeat in pairs: indexes 2 and 3 share one, as do 1 and 6,
            // giving seven distinct colors. The id shared by 2 and 3 also appears at index 3 of
            // the dark set above.
            list.add(new RPairDouble(ThemeResources.getColor2(2131034338), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034344), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034161), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034161), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034162), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034163), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034344), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034342), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034343), zero));
            return list;
         }
      } else if (levelId == 3) {
         ArrayList list = new ArrayList();
         Integer zero = 0;
         if (ThemeResources.isDarkTheme()) {
            // The dark set for level 3 repeats index 2's id at 6 and 7 and index 1's id at 8,
            // leaving six distinct colors.
            list.add(new RPairDouble(ThemeResources.getColor2(2131035030), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035035), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035033), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035036), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035032), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035031), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035033), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035033), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035035), zero));
            return list;
         } else {
            // The last three entries repeat indexes 2 to 4, so this light set has six distinct
            // colors.
            list.add(new RPairDouble(ThemeResources.getColor2(2131035031), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035033), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035035), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035036), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035037), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035038), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035035), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035036), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131035037), zero));
            return list;
         }
      } else if (levelId == 4) {
         ArrayList list = new ArrayList();
         Integer zero = 0;
         if (ThemeResources.isDarkTheme()) {
            // Level 4's dark set keeps the same repeat pattern: positions 2, 6 and 7 share one id,
            // and positions 1 and 8 share another.
            list.add(new RPairDouble(ThemeResources.getColor2(2131034322), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034327), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034325), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034328), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034324), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034323), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034325), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034325), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034327), zero));
            return list;
         } else {
            // As in level 3's light set, indexes 6 to 8 repeat indexes 2 to 4.
            list.add(new RPairDouble(ThemeResources.getColor2(2131034323), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034325), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034327), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034328), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034329), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034330), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034327), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034328), zero));
            list.add(new RPairDouble(ThemeResources.getColor2(2131034329), zero));
            return list;
         }
      } else if (levelId != 5) {
         return null;
      } else {
         ArrayList list = new ArrayList();
         Integer zero = 0;
         // Level 5 ignores the theme. Color.parseColor accepts the lowercase digits in the second
         // string as readily as uppercase, and it would throw IllegalArgumentException on a
         // malformed string.
         list.add(new RPairDouble(Color.parseColor("#BEBEBE"), zero));
         list.add(new RPairDouble(Color.parseColor("#adabab"), zero));
         list.add(new RPairDouble(Color.parseColor("#B1B1B1"), zero));
         list.add(new RPairDouble(Color.parseColor("#B0B0B0"), zero));
         list.add(new RPairDouble(Color.parseColor("#ADADAD"), zero));
         list.add(new RPairDouble(Color.parseColor("#A7A7A7"), zero));
         list.add(new RPairDouble(Color.parseColor("#A5A5A5"), zero));
         list.add(new RPairDouble(Color.parseColor("#A3A3A3"), zero));
         list.add(new RPairDouble(Color.parseColor("#878787"), zero));
         return list;
      }
   }

   /**
    * Every path returns (3, 3), so the grid has 3 * 3 = 9 cells, matching the nine entries in each
    * generated list.
    */
   @Override
   public final RPairDouble getColumnsAndRows(int levelId) {
      if (levelId != 1) {
         if (levelId != 2) {
            if (levelId != 3) {
               if (levelId != 4) {
                  // Both outcomes of this test are the same, so the id does not matter here.
                  return levelId != 5 ? new RPairDouble(3, 3) : new RPairDouble(3, 3);
               }

               return new RPairDouble(3, 3);
            }

            return new RPairDouble(3, 3);
         }

         return new RPairDouble(3, 3);
      }

      return new RPairDouble(3, 3);
   }

   @Override
   public final int getCorrectCountToWinRound(int levelId) {
      // One correct pick wins a round at every level.
      return 1;
   }
}
