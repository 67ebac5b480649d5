package dexterity;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb;

/**
 * Posted by DexterityLevel1Bulb once it is laid out. Mode 0 sets the base's movement limits from the
 * measured size, like BulbPlacementTask does for the level 13 bulb; the limits are set only while
 * maxX is still 0.
 */
public final class BulbStartTask implements Runnable {

   public final int mode;
   public final DexterityLevel1Bulb bulb;

   public BulbStartTask(DexterityLevel1Bulb bulb, int mode) {
      this.mode = mode;
      this.bulb = bulb;
   }

   @Override
   public final void run() {
      if (mode == 0 && bulb.maxX == 0.0f) {
         bulb.maxX = bulb.getWidth() - bulb.baseWidth;
         bulb.maxY = bulb.getHeight() - bulb.baseHeight;
      }
   }
}
