/*
 * Global-layout listener for DexterityLevel11Fragment that acts on the first layout pass and then
 * unregisters itself. Mode 0 records the frame's size, and any other mode starts the ball action
 * unless the presenter is paused.
 */
package app.dexterity;

import android.view.ViewTreeObserver;

import net.selvovex.presenters.AbstractPresenter;
import app.ui.dispatch.ViewActionRunnable;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel11Fragment;

public final class DexterityLevel11LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   public final int mode;
   public final DexterityLevel11Fragment fragment;

   public DexterityLevel11LayoutListener(DexterityLevel11Fragment fragment, int i) {
      this.mode = i;
      this.fragment = fragment;
   }

   @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
   public final void onGlobalLayout() {
      int i = mode;
      DexterityLevel11Fragment dexterityLevel11Fragment = fragment;
      switch (i) {
         case 0:
            // The frame's height becomes maxBallTranslationY and its width goes to unusedOffset.
            // Removing the listener right after keeps later layout passes from overwriting them.
            dexterityLevel11Fragment.maxBallTranslationY = dexterityLevel11Fragment.getBoundFrameLayout().getHeight();
            dexterityLevel11Fragment.unusedOffset = dexterityLevel11Fragment.getBoundFrameLayout().getWidth();
            dexterityLevel11Fragment.getBoundFrameLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            break;
         default:
            // Unregistering happens before the pause check, so the listener is removed even when
            // nothing gets posted. The post defers ViewActionRunnable code 17 until the ball
            // view's queue runs it.
            dexterityLevel11Fragment.getBallImageView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!((AbstractPresenter<?>) dexterityLevel11Fragment.getPresenter()).getPaused()) {
               dexterityLevel11Fragment.getBallImageView().post(new ViewActionRunnable(dexterityLevel11Fragment, 17));
               break;
            }
            break;
      }
   }

}
