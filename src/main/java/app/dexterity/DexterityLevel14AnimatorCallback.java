/*
 * Animator callback for DexterityLevel14Fragment that switches its done button. Mode 0 detaches
 * the click listener and hides the button, while any other mode reattaches the fragment as the
 * listener. The Animator argument is not read.
 */
package app.dexterity;

import android.animation.Animator;

import net.selvovex.smarter.business.customviews.androidanimations.YoYo;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel14Fragment;

public final class DexterityLevel14AnimatorCallback implements YoYo.AnimatorCallback {

   public final int mode;
   public final DexterityLevel14Fragment fragment;

   public DexterityLevel14AnimatorCallback(DexterityLevel14Fragment fragment, int i) {
      this.mode = i;
      this.fragment = fragment;
   }

   @Override // net.selvovex.smarter.business.customviews.androidanimations.YoYo.AnimatorCallback
    public final void call(Animator animator) {
        int i = this.mode;
        DexterityLevel14Fragment dexterityLevel14Fragment = this.fragment;
        switch (i) {
            case 0:
                int i10 = DexterityLevel14Fragment.DEFAULT_INDEX;
                // Clearing the listener stops clicks from reaching the fragment. Visibility 4 is
                // View.INVISIBLE, so the button keeps its layout space.
                dexterityLevel14Fragment.getDoneButton().setOnClickListener(null);
                dexterityLevel14Fragment.getDoneButton().setVisibility(4);
                break;
            default:
                int i11 = DexterityLevel14Fragment.DEFAULT_INDEX;
                // Only the listener is restored here; the button's visibility is left as it is.
                dexterityLevel14Fragment.getDoneButton().setOnClickListener(dexterityLevel14Fragment);
                break;
        }
    }


}
