/*
 * Runnable for DexterityLevel17Fragment_13 that activates items of its DexterityLevel13 view. Mode
 * 0 only reposts the task as mode 1 onto that view. Any other mode flips the first inactive Rect2
 * in the view's items list to active.
 */
package app.dexterity;

import java.util.ArrayList;

import geometry.Rect2;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13;

public final class DexterityLevel17Task implements Runnable {

   public final int mode;
   public final DexterityLevel17Fragment_13 fragment;

   public DexterityLevel17Task(DexterityLevel17Fragment_13 fragment, int i) {
      this.mode = i;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int i = mode;
      DexterityLevel17Fragment_13 dexterityLevel17Fragment = fragment;
      switch (i) {
         case 0:
            int i10 = DexterityLevel17Fragment_13.initialValue;
            // Posting puts the activation behind work already queued on the view, so it runs later
            // rather than inside this call.
            dexterityLevel17Fragment.getDexterityLevel13View().post(new DexterityLevel17Task(dexterityLevel17Fragment, 1));
            return;
         default:
            int i11 = DexterityLevel17Fragment_13.initialValue;
            // Activate the first item that is not yet active
            for (Rect2 rect : (ArrayList<Rect2>) dexterityLevel17Fragment.getDexterityLevel13View().items) {
               // The break makes each run activate at most one item. An empty list, or one where
               // every item is already active, ends the loop with no change.
               if (!rect.active) {
                  rect.active = true;
                  break;
               }
            }
            return;
      }
   }

}
