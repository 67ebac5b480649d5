/*
 * Builds the single-odd-tile grids for levels 1 to 5. generate fills a list with one entry per
 * grid cell: the entry at index 0 gets one parsed color, and every other entry gets a second,
 * nearby color, each paired with 0. The grid size comes from getColumnsAndRows through
 * getItemSize, and one correct pick wins a round.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

public final class PaletteListProvider implements BaseGridLayoutLevelGenerator {
   @Override
   public final ArrayList generate(int levelId) {
      ArrayList result;
      if (levelId == 1) {
         // Every level reads level 1's size here, not levelId's. Since getColumnsAndRows gives 4
         // by 4 for ids 1 to 5, count is 4 * 4 = 16, so the loop adds 15 entries after the first.
         int columns = (Integer) getItemSize(1).first;
         int count = ((Integer) getItemSize(1).second).intValue() * columns;
         ArrayList list = new ArrayList();
         list.add(new RPairDouble(Color.parseColor("#00695C"), 0));

         // Starting at 1 keeps the first color at index 0 only; if count were 1 or less, the loop
         // would add nothing.
         for (int index = 1; index < count; ++index) {
            list.add(new RPairDouble(Color.parseColor("#00897B"), 0));
         }

         result = list;
      } else if (levelId == 2) {
         int columns = (Integer) getItemSize(1).first;
         int count = ((Integer) getItemSize(1).second).intValue() * columns;
         ArrayList list = new ArrayList();
         list.add(new RPairDouble(Color.parseColor("#6D4C41"), 0));

         for (int index = 1; index < count; ++index) {
            list.add(new RPairDouble(Color.parseColor("#795548"), 0));
         }

         result = list;
      } else if (levelId == 3) {
         int columns = (Integer) getItemSize(1).first;
         int count = ((Integer) getItemSize(1).second).intValue() * columns;
         ArrayList list = new ArrayList();
         list.add(new RPairDouble(Color.parseColor("#46D7D9"), 0));

         for (int index = 1; index < count; ++index) {
            list.add(new RPairDouble(Color.parseColor("#17B7BA"), 0));
         }

         result = list;
      } else if (levelId == 4) {
         int columns = (Integer) getItemSize(1).first;
         int count = ((Integer) getItemSize(1).second).intValue() * columns;
         ArrayList list = new ArrayList();
         list.add(new RPairDouble(Color.parseColor("#E0E0E0"), 0));

         for (int index = 1; index < count; ++index) {
            list.add(new RPairDouble(Color.parseColor("#EEEEEE"), 0));
         }

         result = list;
      } else {
         if (levelId != 5) {
            // Ids outside 1 to 5 get null rather than an empty list, so callers must check for it.
            return null;
         }

         int columns = (Integer) getItemSize(1).first;
         int count = ((Integer) getItemSize(1).second).intValue() * columns;
         ArrayList list = new ArrayList();
         list.add(new RPairDouble(Color.parseColor("#9C27B0"), 0));

         for (int index = 1; index < count; ++index) {
            list.add(new RPairDouble(Color.parseColor("#8E24AA"), 0));
         }

         result = list;
      }

      return result;
   }

   @Override
   public final RPairDouble getColumnsAndRows(int levelId) {
      // Ids 1 to 5 all get (4, 4) and any other id falls to (4, 5), which generate never asks for
      // because it always passes 1.
      if (levelId != 1) {
         if (levelId != 2) {
            if (levelId != 3) {
               if (levelId != 4) {
                  return levelId != 5 ? new RPairDouble(4, 5) : new RPairDouble(4, 4);
               } else {
                  return new RPairDouble(4, 4);
               }
            } else {
               return new RPairDouble(4, 4);
            }
         } else {
            return new RPairDouble(4, 4);
         }
      } else {
         return new RPairDouble(4, 4);
      }
   }

   @Override
   public final int getCorrectCountToWinRound(int levelId) {
      // The same count holds for every id, including ones that generate rejects.
      return 1;
   }

    /** The old name of getColumnsAndRows, read by this class. */
    private RPairDouble getItemSize(int level) {
        return getColumnsAndRows(level);
    }
}
