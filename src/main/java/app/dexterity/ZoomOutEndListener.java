/*
 * Animation callback for level 7's done button, split by mode: mode 0 detaches the click listener
 * and hides the button, and any other mode attaches the fragment itself as the click listener.
 */
package app.dexterity;

import android.animation.Animator;
import android.view.View;

import net.selvovex.smarter.business.customviews.androidanimations.YoYo;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel7Fragment_2;

public final class ZoomOutEndListener implements YoYo.AnimatorCallback {

    public final int mode;
    public final DexterityLevel7Fragment_2 fragment;

    public ZoomOutEndListener(DexterityLevel7Fragment_2 fragment_2, int i) {
        this.mode = i;
        this.fragment = fragment_2;
    }

    @Override
    public final void call(Animator animation) {

        DexterityLevel7Fragment_2 animator = this.fragment;
        switch (this.mode) {
            case 0: {
                int defaultValue = DexterityLevel7Fragment_2.DEFAULT_VALUE;
                // Clearing the listener before hiding leaves the button with no handler even if it
                // is later shown again.
                animator.getDoneButton().setOnClickListener(null);
                animator.getDoneButton().setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                var defaultValue = DexterityLevel7Fragment_2.DEFAULT_VALUE;
                // The fragment is passed as the click listener, so it must implement
                // View.OnClickListener; visibility is not changed here.
                animator.getDoneButton().setOnClickListener(animator);
            }
        }

    }
}
