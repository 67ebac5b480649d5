/*
 * Continues the level 30 card-change chain when a slide animation on the center image ends. A mode
 * 1 listener, attached to the slide-out, posts a flip that swaps in the new picture. A mode 0
 * listener, attached to the slide-in, posts a CardHighlightRunnable after delay. Both act only
 * while the fragment's currentStep equals position, which drops chains left over from an earlier
 * step.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel30Fragment;

import app.cardlist.CardHighlightRunnable;

public final class MemoryLevel30AnimationListener implements Animation.AnimationListener {

    public final MemoryLevel30Fragment fragment;
    public final int position;
    public final int target;
    public final long delay;
    public final int mode;

    /**
     * An int target before a long delay selects mode 1.
     */
    public MemoryLevel30AnimationListener(MemoryLevel30Fragment fragment, int position, int target, long delay){
        this.mode = 1;
        this.fragment = fragment;
        this.position = position;
        this.target = target;
        this.delay = delay;
    }

    /**
     * A long delay before an int target selects mode 0; target is then the picture just shown.
     */
    public MemoryLevel30AnimationListener(MemoryLevel30Fragment fragment, int position, long delay, int target){
        this.mode = 0;
        this.fragment = fragment;
        this.position = position;
        this.delay = delay;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                if (this.fragment.currentStep == this.position) {
                    this.fragment.getCenterImageView().postDelayed(
                            new CardHighlightRunnable(this.fragment, this.position, this.target, 11), this.delay);
                }
                break;

            default:
                if (this.fragment.currentStep == this.position) {
                    // target and position trade places here: the flip uses target as the image and
                    // position as the step.
                    this.fragment.getCenterImageView().post(
                            new MemoryLevel30FlipRunnable(this.fragment, this.target, this.position, this.delay, 1));
                }
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
