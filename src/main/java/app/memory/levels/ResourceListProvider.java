/*
 * Describes five level layouts, and every one of the five is identical. Each level is a 4 by 4
 * grid, needs one correct answer to win a round, and fills its cells from a fixed list of sixteen
 * distinct ids, each paired with 0. generate builds a new list on every call, so a caller can
 * shuffle or remove entries without affecting later calls. getColumnsAndRows answers for any
 * level, while generate answers only for levels 1 to 5.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import java.util.ArrayList;

/**
 * Keeps no state, so one instance can serve any number of levels and callers.
 */
public final class ResourceListProvider implements BaseGridLayoutLevelGenerator {
   @Override
   public final int getCorrectCountToWinRound(int level) {
      return 1;
   }

   @Override
   public final RPairDouble getColumnsAndRows(int level) {
      // Every branch, the default included, returns a new RPairDouble(4, 4). The layout is
      // therefore the same for all levels, and for level 0 or 6 it is still 4 by 4, even though
      // generate returns null there.
      if (level != 1) {
         if (level != 2) {
            if (level != 3) {
               if (level != 4) {
                  // Both outcomes of this check are the same 4 by 4 pair, so levels 5 and above
                  // get identical layouts.
                  return level != 5 ? new RPairDouble(4, 4) : new RPairDouble(4, 4);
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
   public final ArrayList generate(int level) {
      // Levels 1 to 5 each build the same sixteen-entry list in their own branch. Sixteen entries
      // match the sixteen cells of the 4 by 4 grid, with each id used once.
      if (level != 1) {
         if (level != 2) {
            if (level != 3) {
               if (level != 4) {
                  if (level != 5) {
                     // Any level other than 1 to 5 yields null, so callers must handle a missing
                     // list.
                     return null;
                  } else {
                     // A fresh list per call keeps each caller's copy independent.
                     ArrayList entries = new ArrayList();
                     // A single boxed zero is reused as the first element of all sixteen pairs in
                     // this branch.
                     Integer zero = 0;
                     entries.add(new RPairDouble(zero, 2131166352));
                     entries.add(new RPairDouble(zero, 2131166368));
                     entries.add(new RPairDouble(zero, 2131166376));
                     entries.add(new RPairDouble(zero, 2131166466));
                     entries.add(new RPairDouble(zero, 2131166468));
                     entries.add(new RPairDouble(zero, 2131166470));
                     entries.add(new RPairDouble(zero, 2131166472));
                     entries.add(new RPairDouble(zero, 2131166475));
                     entries.add(new RPairDouble(zero, 2131166477));
                     entries.add(new RPairDouble(zero, 2131166481));
                     entries.add(new RPairDouble(zero, 2131166483));
                     entries.add(new RPairDouble(zero, 2131166487));
                     entries.add(new RPairDouble(zero, 2131166489));
                     entries.add(new RPairDouble(zero, 2131166491));
                     entries.add(new RPairDouble(zero, 2131166499));
                     entries.add(new RPairDouble(zero, 2131166503));
                     // The ids are added in ascending order, so any mixing of their positions is
                     // left to the caller.
                     return entries;
                  }
               } else {
                  // Level 4 builds the same sixteen pairs as level 5.
                  ArrayList entries = new ArrayList();
                  Integer zero = 0;
                  entries.add(new RPairDouble(zero, 2131166352));
                  entries.add(new RPairDouble(zero, 2131166368));
                  entries.add(new RPairDouble(zero, 2131166376));
                  entries.add(new RPairDouble(zero, 2131166466));
                  entries.add(new RPairDouble(zero, 2131166468));
                  entries.add(new RPairDouble(zero, 2131166470));
                  entries.add(new RPairDouble(zero, 2131166472));
                  entries.add(new RPairDouble(zero, 2131166475));
                  entries.add(new RPairDouble(zero, 2131166477));
                  entries.add(new RPairDouble(zero, 2131166481));
                  entries.add(new RPairDouble(zero, 2131166483));
                  entries.add(new RPairDouble(zero, 2131166487));
                  entries.add(new RPairDouble(zero, 2131166489));
                  entries.add(new RPairDouble(zero, 2131166491));
                  entries.add(new RPairDouble(zero, 2131166499));
                  entries.add(new RPairDouble(zero, 2131166503));
                  return entries;
               }
            } else {
               // Level 3 builds the same sixteen pairs as levels 4 and 5.
               ArrayList entries = new ArrayList();
               Integer zero = 0;
               entries.add(new RPairDouble(zero, 2131166352));
               entries.add(new RPairDouble(zero, 2131166368));
               entries.add(new RPairDouble(zero, 2131166376));
               entries.add(new RPairDouble(zero, 2131166466));
               entries.add(new RPairDouble(zero, 2131166468));
               entries.add(new RPairDouble(zero, 2131166470));
               entries.add(new RPairDouble(zero, 2131166472));
               entries.add(new RPairDouble(zero, 2131166475));
               entries.add(new RPairDouble(zero, 2131166477));
               entries.add(new RPairDouble(zero, 2131166481));
               entries.add(new RPairDouble(zero, 2131166483));
               entries.add(new RPairDouble(zero, 2131166487));
               entries.add(new RPairDouble(zero, 2131166489));
               entries.add(new RPairDouble(zero, 2131166491));
               entries.add(new RPairDouble(zero, 2131166499));
               entries.add(new RPairDouble(zero, 2131166503));
               return entries;
            }
         } else {
            // Level 2 builds the same sixteen pairs as the other levels.
            ArrayList entries = new ArrayList();
            Integer zero = 0;
            entries.add(new RPairDouble(zero, 2131166352));
            entries.add(new RPairDouble(zero, 2131166368));
            entries.add(new RPairDouble(zero, 2131166376));
            entries.add(new RPairDouble(zero, 2131166466));
            entries.add(new RPairDouble(zero, 2131166468));
            entries.add(new RPairDouble(zero, 2131166470));
            entries.add(new RPairDouble(zero, 2131166472));
            entries.add(new RPairDouble(zero, 2131166475));
            entries.add(new RPairDouble(zero, 2131166477));
            entries.add(new RPairDouble(zero, 2131166481));
            entries.add(new RPairDouble(zero, 2131166483));
            entries.add(new RPairDouble(zero, 2131166487));
            entries.add(new RPairDouble(zero, 2131166489));
            entries.add(new RPairDouble(zero, 2131166491));
            entries.add(new RPairDouble(zero, 2131166499));
            entries.add(new RPairDouble(zero, 2131166503));
            return entries;
         }
      } else {
         // Level 1 builds the same sixteen pairs, with zero as the first element of each.
         ArrayList entries = new ArrayList();
         Integer zero = 0;
         entries.add(new RPairDouble(zero, 2131166352));
         entries.add(new RPairDouble(zero, 2131166368));
         entries.add(new RPairDouble(zero, 2131166376));
         entries.add(new RPairDouble(zero, 2131166466));
         entries.add(new RPairDouble(zero, 2131166468));
         entries.add(new RPairDouble(zero, 2131166470));
         entries.add(new RPairDouble(zero, 2131166472));
         entries.add(new RPairDouble(zero, 2131166475));
         entries.add(new RPairDouble(zero, 2131166477));
         entries.add(new RPairDouble(zero, 2131166481));
         entries.add(new RPairDouble(zero, 2131166483));
         entries.add(new RPairDouble(zero, 2131166487));
         entries.add(new RPairDouble(zero, 2131166489));
         entries.add(new RPairDouble(zero, 2131166491));
         entries.add(new RPairDouble(zero, 2131166499));
         entries.add(new RPairDouble(zero, 2131166503));
         return entries;
      }
   }
}
