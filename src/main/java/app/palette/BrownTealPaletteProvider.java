/*
 * Supplies per-level settings for a grid game level: a list of nine color entries chosen by level
 * and by the current theme, a win count of 1, and a fixed 3 by 3 grid. generate splits levels into
 * two groups, levels 1 and 3 versus every other int. Within each group it queries
 * ThemeResources.isDarkTheme() on every call to pick one of two hard-coded lists, so the result
 * can differ between calls if the theme changes.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

/**
 * Every level gets a palette here, so generate never returns null or an empty list.
 */
public final class BrownTealPaletteProvider
implements BaseGridLayoutLevelGenerator {
   @Override
   public final ArrayList generate(int level) {
      // A new list is built on every call, so a caller can modify it without affecting later
      // calls.
      ArrayList palette = new ArrayList();
      // One boxed zero is shared as the second slot of every entry.
      Integer zero = 0;
      // Any level other than 1 or 3, including 0 and negative values, falls into this branch.
      if (level != 1 && level != 3) {
         // Dereferences the singleton before the static theme query, so a null INSTANCE throws
         // NullPointerException here; the returned Class is discarded.
         ThemeResources.INSTANCE.getClass();
         if (ThemeResources.isDarkTheme()) {
            // parseColor turns each #RRGGBB string into an opaque ARGB int, e.g. #E3EFF2 becomes
            // 0xFFE3EFF2.
            palette.add(new RPairDouble(Color.parseColor("#E3EFF2"), zero));
            palette.add(new RPairDouble(Color.parseColor("#D4E6E9"), zero));
            palette.add(new RPairDouble(Color.parseColor("#C2DDE1"), zero));
            palette.add(new RPairDouble(Color.parseColor("#B2D4D9"), zero));
            palette.add(new RPairDouble(Color.parseColor("#9FC6CC"), zero));
            palette.add(new RPairDouble(Color.parseColor("#8DBAC1"), zero));
            palette.add(new RPairDouble(Color.parseColor("#7DADB5"), zero));
            palette.add(new RPairDouble(Color.parseColor("#6D9EA7"), zero));
            palette.add(new RPairDouble(Color.parseColor("#568A92"), zero));
         } else {
            palette.add(new RPairDouble(Color.parseColor("#8DBAC1"), zero));
            palette.add(new RPairDouble(Color.parseColor("#78AAB1"), zero));
            palette.add(new RPairDouble(Color.parseColor("#6699A1"), zero));
            palette.add(new RPairDouble(Color.parseColor("#538890"), zero));
            palette.add(new RPairDouble(Color.parseColor("#427780"), zero));
            palette.add(new RPairDouble(Color.parseColor("#33676F"), zero));
            palette.add(new RPairDouble(Color.parseColor("#25565D"), zero));
            palette.add(new RPairDouble(Color.parseColor("#18444A"), zero));
            palette.add(new RPairDouble(Color.parseColor("#0A262B"), zero));
         }
      } else {
         ThemeResources.INSTANCE.getClass();
         if (ThemeResources.isDarkTheme()) {
            palette.add(new RPairDouble(Color.parseColor("#F7F1EE"), zero));
            palette.add(new RPairDouble(Color.parseColor("#E7D7CF"), zero));
            palette.add(new RPairDouble(Color.parseColor("#DDC8BD"), zero));
            palette.add(new RPairDouble(Color.parseColor("#D0B5A7"), zero));
            palette.add(new RPairDouble(Color.parseColor("#C4A393"), zero));
            palette.add(new RPairDouble(Color.parseColor("#B69381"), zero));
            palette.add(new RPairDouble(Color.parseColor("#AA836F"), zero));
            palette.add(new RPairDouble(Color.parseColor("#986E59"), zero));
            palette.add(new RPairDouble(Color.parseColor("#885E49"), zero));
         } else {
            palette.add(new RPairDouble(Color.parseColor("#C4A393"), zero));
            palette.add(new RPairDouble(Color.parseColor("#B69381"), zero));
            palette.add(new RPairDouble(Color.parseColor("#AA836F"), zero));
            palette.add(new RPairDouble(Color.parseColor("#986E59"), zero));
            palette.add(new RPairDouble(Color.parseColor("#885E49"), zero));
            palette.add(new RPairDouble(Color.parseColor("#7B503B"), zero));
            palette.add(new RPairDouble(Color.parseColor("#6F4530"), zero));
            palette.add(new RPairDouble(Color.parseColor("#5F3824"), zero));
            palette.add(new RPairDouble(Color.parseColor("#452515"), zero));
         }
      }

      return palette;
   }

   @Override
   public final int getCorrectCountToWinRound(int level) {
      // Constant 1 for every level; the level argument is not read.
      return 1;
   }

   @Override
   public final RPairDouble getColumnsAndRows(int level) {
      // 3 by 3 gives 9 cells, the same count as each list generate returns.
      Integer size = 3;
      return new RPairDouble(size, size);
   }
}
