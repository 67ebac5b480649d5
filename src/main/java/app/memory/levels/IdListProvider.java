/*
 * Supplies a grid layout and a list of card ids for levels 1 and 2. Each of those levels gets four
 * columns and ten distinct ids, each appearing twice. Any other level gets zero columns and a null
 * list.
 */
package app.memory.levels;

import app.game.levels2.CardProvider;
import app.ui.grid.ValueUtils;
import java.util.ArrayList;

public final class IdListProvider implements CardProvider {
   @Override
   public final int getColumnCount(int level) {
      // With 20 ids per level, four columns fill five rows.
      return level != 1 && level != 2 ? 0 : 4;
   }

   @Override
   public final ArrayList getCardIds(int level) {
      if (level != 1) {
         if (level != 2) {
            // Levels outside 1 and 2 return null rather than an empty list.
            return null;
         } else {
            ArrayList ids = new ArrayList();
            int id1 = 2131165401;
            int id2 = 2131165402;
            int id3 = 2131165403;
            int id4 = 2131165404;
            int id5 = 2131165405;
            int id6 = 2131165406;
            int id7 = 2131165407;
            int id8 = 2131165411;
            ValueUtils.addFourInts(id1, id2, id3, id4, ids);
            ValueUtils.addFourInts(id5, id6, id7, id8, ids);
            // Two batches of four plus these two single adds give ten ids.
            ids.add(2131165410);
            ids.add(2131165409);
            // The size is captured before the loop so that only the ten originals are copied to
            // indices 10 to 19; reading size() inside the loop would never end as the list grows.
            int count = ids.size();

            // Each id is added a second time.
            for(int i = 0; i < count; ++i) {
               ids.add(ids.get(i));
            }

            return ids;
         }
      } else {
         ArrayList ids = new ArrayList();
         int id1 = 2131165466;
         int id2 = 2131165506;
         int id3 = 2131165584;
         int id4 = 2131165967;
         int id5 = 2131165971;
         int id6 = 2131166024;
         int id7 = 2131166139;
         int id8 = 2131166570;
         ValueUtils.addFourInts(id1, id2, id3, id4, ids);
         ValueUtils.addFourInts(id5, id6, id7, id8, ids);
         ids.add(2131165672);
         ids.add(2131165684);
         // The size is captured first here as well, giving 20 entries: ids 0 to 9 followed by the
         // same ten again.
         int count = ids.size();

         // Each id is added a second time.
         for(int i = 0; i < count; ++i) {
            ids.add(ids.get(i));
         }

         return ids;
      }
   }
}
