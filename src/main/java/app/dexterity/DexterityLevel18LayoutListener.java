/*
 * Global-layout listener for DexterityLevel18Fragment that acts on the first layout pass and then
 * unregisters itself. Mode 0 records the frame's size, and any other mode starts the ball action
 * unless the presenter reports it is paused.
 */
package app.dexterity;

import android.view.ViewTreeObserver;

import app.game.level.DexterityLevel18Presenter;
import app.ui.dispatch.ViewActionRunnable;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel18Fragment;

public final class DexterityLevel18LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   public final int mode;
   public final DexterityLevel18Fragment fragment;

   public DexterityLevel18LayoutListener(DexterityLevel18Fragment fragment, int i) {
      this.mode = i;
      this.fragment = fragment;
   }

   @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
   public final void onGlobalLayout() {
      int i = mode;
      DexterityLevel18Fragment dexterityLevel18Fragment = fragment;
      switch (i) {
         case 0:
            // The frame's height becomes topLimit and its width goes to unusedCounter. Removing
            // the listener right after keeps later layout passes from overwriting them.
            dexterityLevel18Fragment.topLimit = dexterityLevel18Fragment.getBoundFrameLayout().getHeight();
            dexterityLevel18Fragment.unusedCounter = dexterityLevel18Fragment.getBoundFrameLayout().getWidth();
            dexterityLevel18Fragment.getBoundFrameLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            break;
         default:
            // Unregistering happens before the pause check, so the listener is removed even when
            // nothing gets posted. The presenter must be a DexterityLevel18Presenter for the cast,
            // and the post defers ViewActionRunnable code 18.
            dexterityLevel18Fragment.getBallImageView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!((DexterityLevel18Presenter) dexterityLevel18Fragment.getPresenter()).isPaused()) {
               dexterityLevel18Fragment.getBallImageView().post(new ViewActionRunnable(dexterityLevel18Fragment, 18));
               break;
            }
            break;
      }
   }

}
