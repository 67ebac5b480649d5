package dexterity;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb;

/**
 * Posted by DexterityLevel6Bulb once it is laid out. Mode 0 sets the ball's movement limits from the
 * measured size, like BulbPlacementTask does for the level 13 bulb; the limits are set only while
 * maxX is still 0.
 */
public final class AccuracyGameHost implements Runnable {

   public final int mode;
   public final DexterityLevel6Bulb bulb;

   public AccuracyGameHost(DexterityLevel6Bulb bulb, int mode) {
      this.mode = mode;
      this.bulb = bulb;
   }

   @Override
   public final void run() {
      if (mode == 0 && bulb.maxX == 0.0f) {
         bulb.maxX = bulb.getWidth() - bulb.bulbWidth;
         bulb.maxY = bulb.getHeight() - bulb.bulbHeight;
      }
   }
}
