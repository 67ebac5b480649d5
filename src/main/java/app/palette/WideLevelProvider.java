/*
 * Supplies hard-coded color lists for five levels of a grid game, where each level holds close
 * shades and many entries repeat exactly. Each hex string is parsed with Color.parseColor into an
 * int and paired with 0. For levels 1 to 5, the list length equals columns times rows from
 * getColumnsAndRows, so the two switches must be edited together. Unlike the other two providers
 * in this package, nothing is shuffled and three correct picks are needed per round.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

/**
 * Holds no state, so one instance can serve any number of generate calls.
 */
public final class WideLevelProvider implements BaseGridLayoutLevelGenerator {

   @Override
   public final ArrayList generate(int level) {
      ArrayList<RPairDouble<Integer, Integer>> colors;
      switch (level) {
         // Level 1 has 16 entries for its 4 by 4 grid: #1e6d6a appears four times, and #1c6663,
         // #1f6d6a, #227572 and #257a77 twice each.
         case 1:
            colors = new ArrayList<>();
            // Color.parseColor turns a six-digit #rrggbb string into an opaque ARGB int and throws
            // IllegalArgumentException on a malformed string, so a typo here fails only when this
            // level is generated.
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#134c4a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#154f4d"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#185957"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1c6663"), Integer.valueOf(0)));
            // Repeated strings produce equal ints, so duplicated entries cannot be told apart by
            // value.
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1c6663"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1e6d6a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1e6d6a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1e6d6a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1e6d6a"), Integer.valueOf(0)));
            // #1f6d6a differs from #1e6d6a only in the red byte (0x1f against 0x1e), so the two
            // are distinct values in the list though nearly identical.
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1f6d6a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#1f6d6a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#227572"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#227572"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#257a77"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#257a77"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#287f7c"), Integer.valueOf(0)));
            return colors;
         // Level 2 also has 16 entries for 4 by 4: #85c488 fills six of them, #8dc98f three, and
         // the rest come in twos apart from a single #77b77a.
         case 2:
            colors = new ArrayList<>();
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8dc98f"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8dc98f"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8dc98f"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8bc98e"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8bc98e"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#88c98c"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#88c98c"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#85c488"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#85c488"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#85c488"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#85c488"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#85c488"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#85c488"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#7cba7f"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#7cba7f"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#77b77a"), Integer.valueOf(0)));
            return colors;
         // Level 3 has 20 entries for its 4 by 5 grid. The order is not monotonic: #8e2089 sits at
         // the 4th, 7th and 8th places, and #9b2596 fills four places in a row.
         case 3:
            colors = new ArrayList<>();
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#841e7f"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#871f82"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#891f84"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8e2089"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#962291"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#962291"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8e2089"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8e2089"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2896"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#962291"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2596"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2596"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2596"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2596"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2696"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2696"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9b2696"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a0289b"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a0289b"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a0289b"), Integer.valueOf(0)));
            return colors;
         // Level 4 has 16 entries for 4 by 4. Values climb to the single #b5b78b at the 9th place
         // and then step back down to #8a8c64, with #9ea078 and #adaf83 four times each.
         case 4:
            colors = new ArrayList<>();
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#999b74"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#999b74"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9ea078"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9ea078"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9ea078"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#adaf83"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#adaf83"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#adaf83"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#b5b78b"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#adaf83"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a1a37a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9ea078"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#999b74"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#94966f"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8f916a"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8a8c64"), Integer.valueOf(0)));
            return colors;
         // Level 5 has 24 greys for its 4 by 6 grid, each with equal red, green and blue bytes.
         // They run in ascending order from #8c8c8c to #afafaf, with #a3a3a3 appearing five times.
         case 5:
            colors = new ArrayList<>();
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#8c8c8c"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#919191"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#999999"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9e9e9e"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#9e9e9e"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a0a0a0"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a0a0a0"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a0a0a0"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a0a0a0"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a3a3a3"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a3a3a3"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a3a3a3"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a3a3a3"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a3a3a3"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a5a5a5"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a5a5a5"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a5a5a5"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#a5a5a5"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#aaaaaa"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#aaaaaa"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#aaaaaa"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#afafaf"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#afafaf"), Integer.valueOf(0)));
            colors.add(new RPairDouble<Integer, Integer>(Color.parseColor("#afafaf"), Integer.valueOf(0)));
            return colors;
         default:
            return null;
      }
   }

   /**
    * Three correct picks win a round at every level, against one in ResourceListProvider and
    * ShuffledResourceProvider.
    */
   @Override
   public final int getCorrectCountToWinRound(int level) {
      return 3;
   }

   /**
    * Levels 1, 2 and 4 get 4 by 4 = 16 cells, level 3 gets 4 by 5 = 20 and level 5 gets 4 by 6 =
    * 24, each matching the length of the list generate returns for that level.
    */
   @Override
   public final RPairDouble getColumnsAndRows(int level) {
      // Starts as null so the check after the switch can supply a fallback for unlisted levels.
      RPairDouble<Integer, Integer> range = null;
      switch (level) {
         case 5:
            // The first value is 4 for every listed level, so only the second value varies with
            // the level.
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(4), Integer.valueOf(6));
            break;
         case 4:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(4), Integer.valueOf(4));
            break;
         case 3:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(4), Integer.valueOf(5));
            break;
         case 2:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(4), Integer.valueOf(4));
            break;
         case 1:
            range = new RPairDouble<Integer, Integer>(Integer.valueOf(4), Integer.valueOf(4));
      }

      // Levels other than 1 to 5 leave range null and get 5 by 10, though generate gives them no
      // colors.
      if (range == null) {
         range = new RPairDouble<Integer, Integer>(Integer.valueOf(5), Integer.valueOf(10));
      }

      return range;
   }
}
