/*
 * Sets up a DexterityLevel13Bulb from its measured size, with the work chosen by the integer mode
 * given at construction. Mode 0 derives the bulb's movement limits once. Every other mode hands
 * thirteen icon-sized rectangles to DexterityLevel13Bulb.addClamped, placed from the view's
 * current width and height. Both kinds of work read getWidth() and getHeight(), so they only give
 * useful numbers once the bulb has been laid out, for example when the task is posted to it.
 */
package app.dexterity;

import geometry.Rect2;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Bulb;

public final class BulbPlacementTask implements Runnable {

   /**
    * Picks the branch in run(): 0 sets limits, while 1 and 2 each pick a layout. Any other value,
    * negatives included, takes the default layout.
    */
   public final int mode;
   public final DexterityLevel13Bulb bulb;

   public BulbPlacementTask(DexterityLevel13Bulb bulb, int i) {
      this.mode = i;
      this.bulb = bulb;
   }

   @Override // java.lang.Runnable
   public final void run() {
      int i = mode;
      DexterityLevel13Bulb bulb = this.bulb;
      switch (i) {
         case 0:
            // A maxX still at 0.0f means the limits have not been computed, so they are set only
            // on the first run. If the width equals baseWidth the result is 0.0f again, and a
            // later run computes it once more.
            if (bulb.maxX == 0.0f) {
               // The limits are the room left for the base inside the view. A 500-wide view with
               // baseWidth 100 gives maxX 400, and maxY is worked out the same way from the
               // heights.
               bulb.maxX = bulb.getWidth() - bulb.baseWidth;
               bulb.maxY = bulb.getHeight() - bulb.baseHeight;
               break;
            }
            break;
         // Places four inner rectangles at one and three quarters of the free span each way, where
         // the free span is the size minus iconHeight on both axes. Nine frame rectangles follow.
         // With a 500 by 900 view and iconHeight 100, the inner x values are 100 and 300 and the
         // inner y values are 200 and 600. The frame uses x 0, 200, 400 and y 0, 400, 800.
         case 1:
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 4, (bulb.getHeight() - bulb.iconHeight) / 4, bulb.iconWidth, bulb.iconHeight));
            // The first Rect2 argument is true here, for the inner bottom-left and for the centre;
            // the other ten rectangles of this mode pass false.
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, ((bulb.getWidth() - bulb.iconHeight) / 4) * 3, (bulb.getHeight() - bulb.iconHeight) / 4, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, (bulb.getWidth() - bulb.iconHeight) / 4, ((bulb.getHeight() - bulb.iconHeight) / 4) * 3, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, ((bulb.getWidth() - bulb.iconHeight) / 4) * 3, ((bulb.getHeight() - bulb.iconHeight) / 4) * 3, bulb.iconWidth, bulb.iconHeight));
            // The frame is added column by column: left edge, middle, then right edge, each at
            // top, middle and bottom.
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, 0, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, 0, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, 0, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 2, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, (bulb.getWidth() - bulb.iconHeight) / 2, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 2, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            break;
         // Keeps the quarter columns but puts the inner rows at one and two thirds of the free
         // height. A 700-high view with iconHeight 100 gives inner rows at 200 and 400, while the
         // frame rows stay at 0, 300 and 600.
         case 2:
            // In this mode four rectangles pass true: this one, the left-middle, the top-centre
            // and the right-middle.
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, (bulb.getWidth() - bulb.iconHeight) / 4, (bulb.getHeight() - bulb.iconHeight) / 3, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, ((bulb.getWidth() - bulb.iconHeight) / 4) * 3, (bulb.getHeight() - bulb.iconHeight) / 3, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 4, ((bulb.getHeight() - bulb.iconHeight) / 3) * 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, ((bulb.getWidth() - bulb.iconHeight) / 4) * 3, ((bulb.getHeight() - bulb.iconHeight) / 3) * 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, 0, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, 0, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, 0, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, (bulb.getWidth() - bulb.iconHeight) / 2, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 2, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 2, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, bulb.getWidth() - bulb.iconHeight, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            break;
         // Uses the same thirteen positions as mode 2. Only three rectangles pass true here: the
         // top-left corner, the centre and the bottom-centre.
         default:
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 4, (bulb.getHeight() - bulb.iconHeight) / 3, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, ((bulb.getWidth() - bulb.iconHeight) / 4) * 3, (bulb.getHeight() - bulb.iconHeight) / 3, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 4, ((bulb.getHeight() - bulb.iconHeight) / 3) * 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, ((bulb.getWidth() - bulb.iconHeight) / 4) * 3, ((bulb.getHeight() - bulb.iconHeight) / 3) * 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, 0, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, 0, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, 0, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, (bulb.getWidth() - bulb.iconHeight) / 2, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, (bulb.getWidth() - bulb.iconHeight) / 2, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(true, (bulb.getWidth() - bulb.iconHeight) / 2, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, 0, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, (bulb.getHeight() - bulb.iconHeight) / 2, bulb.iconWidth, bulb.iconHeight));
            DexterityLevel13Bulb.addClamped(bulb, new Rect2(false, bulb.getWidth() - bulb.iconHeight, bulb.getHeight() - bulb.iconHeight, bulb.iconWidth, bulb.iconHeight));
            break;
      }
   }

}
