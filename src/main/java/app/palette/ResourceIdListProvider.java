/*
 * Returns per-level integer lists and a span value for levels 1 and 2; each list is built from
 * fixed literals and then its contents are appended once more, so every value appears at least
 * twice and the length is even. Other levels get null and span 0.
 */
package app.palette;

import app.game.levels2.IntListProvider;
import app.ui.grid.ValueUtils;

import java.util.ArrayList;

public final class ResourceIdListProvider implements IntListProvider {
   @Override
   public final ArrayList itemsFor(int level) {
      ArrayList ids;
      if (level != 1) {
         if (level != 2) {
            // Null, not an empty list, for any level besides 1 and 2.
            ids = null;
         } else {
            ids = new ArrayList();
            ValueUtils.addFourInts(2131165668, 2131165669, 2131165656, 2131165657, ids);
            ValueUtils.addFourInts(2131165666, 2131165667, 2131165662, 2131165663, ids);
            ids.add(2131165660);
            ids.add(2131165661);
            int index = 0;

            // Append every id a second time
            for(int size = ids.size(); index < size; ++index) {
               ids.add((Integer)ids.get(index));
            }
         }
      } else {
         ids = new ArrayList();
         ValueUtils.addFourInts(2131165668, 2131165656, 2131165664, 2131165666, ids);
         ids.add(2131165662);
         ids.add(2131165658);
         ids.add(2131165660);
         ids.add(2131165670);
         int index = 0;

         // Append every id a second time
         for(int size = ids.size(); index < size; ++index) {
            ids.add((Integer)ids.get(index));
         }
      }

      return ids;
   }

   @Override
   public final int spanFor(int level) {
      int span;
      if (level != 1 && level != 2) {
         span = 0;
      } else {
         span = 4;
      }

      return span;
   }
}
