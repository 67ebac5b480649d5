/*
 * Animation callback that toggles the action button of a MathLevel8Fragment when YoYo invokes it:
 * mode 0 detaches the click listener and hides the button, and any other mode hands clicks back to
 * the fragment.
 */
package app.quiz;

import android.animation.Animator;

import net.selvovex.smarter.business.customviews.androidanimations.YoYo;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel8Fragment;

public final class ButtonVisibilityCallback implements YoYo.AnimatorCallback {

    public final MathLevel8Fragment fragment;
    public final int mode;

    public ButtonVisibilityCallback(MathLevel8Fragment mathLevel8Fragment, int mode) {
        this.mode = mode;
        this.fragment = mathLevel8Fragment;
    }

    @Override
    public final void call(Animator animator) {
        MathLevel8Fragment mathLevel8Fragment = this.fragment;
        // Mode is fixed at construction, so one instance always performs the same toggle; every
        // value other than 0, negatives included, takes the default branch.
        switch (mode) {
            default: {
                int unused = MathLevel8Fragment.LEVEL_NUMBER;
                mathLevel8Fragment.getActionButton().setOnClickListener(mathLevel8Fragment);
                return;
            }
            case 0: {
                int unused = MathLevel8Fragment.LEVEL_NUMBER;
                mathLevel8Fragment.getActionButton().setOnClickListener(null);
                // Visibility 4 is View.INVISIBLE: the button disappears but keeps its layout
                // space.
                mathLevel8Fragment.getActionButton().setVisibility(4);
                return;
            }
        }
    }
}
