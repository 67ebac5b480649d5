/*
 * Animation listener for a level fragment, with its behaviour chosen by the variant passed in.
 * Only the end callback acts. Variant 0 just clears the fragment's game-over animating flag. Any
 * other variant also hides the failed text view before clearing the flag. The start and repeat
 * callbacks read the variant but do nothing with it.
 */
package app.game.ui2;

import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;

public final class AnimationCallback extends AnimatorListenerAdapter implements Animation.AnimationListener {
    public final int variant;
    public final BaseLevelFragment fragment;

    public AnimationCallback(BaseLevelFragment baseLevelFragment, int i) {
        this.variant = i;
        this.fragment = baseLevelFragment;
    }

    private final void onFadeOut(Animation animation) {
    }

    private final void onFadeIn(Animation animation) {
    }

    private final void onSlideOut(Animation animation) {
    }

    private final void onSlideIn(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int i = this.variant;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int i = this.variant;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.variant) {
            case 0:
                this.fragment.setGameOverAnimating(false);
                return;
            default:
                BaseLevelFragment baseLevelFragment = this.fragment;
                // 4 is View.INVISIBLE, so the failed text stops drawing but keeps its space in the
                // layout.
                baseLevelFragment.getFailed_textView().setVisibility(4);
                baseLevelFragment.setGameOverAnimating(false);
                return;
        }
    }
}
