/*
 * Continues a level 12 card change when a slide animation on the center image ends. After a
 * slide-out it posts a flip that swaps the picture and slides it back in. After that slide-in it
 * waits the delay and posts a highlight task. Each step runs only while the fragment's currentStep
 * still equals position, so a chain left from an earlier step stops quietly.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel12Fragment;

import app.cardlist.CardHighlightRunnable;

public final class MemoryLevel12AnimationListener implements Animation.AnimationListener {

    public final MemoryLevel12Fragment fragment;
    public final int position;
    public final int target;
    public final long delay;
    public final int mode;

    /**
     * The argument order picks the mode: an int followed by a long gives mode 1, the slide-out
     * listener.
     */
    public MemoryLevel12AnimationListener(MemoryLevel12Fragment fragment, int position, int target, long delay){
        this.mode = 1;
        this.fragment = fragment;
        this.position = position;
        this.target = target;
        this.delay = delay;
    }

    /**
     * A long followed by an int gives mode 0, the slide-in listener; target is then the image id
     * the flip has just set.
     */
    public MemoryLevel12AnimationListener(MemoryLevel12Fragment fragment, int position, long delay, int target){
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
                            new CardHighlightRunnable(this.fragment, this.position, this.target, 6), this.delay);
                }
                break;

            default:
                if (this.fragment.currentStep == this.position) {
                    // The flip receives target as its position and position as its target, so it
                    // shows target as the image and keeps this step number.
                    this.fragment.getCenterImageView().post(
                            new MemoryLevel12FlipRunnable(this.fragment, this.target, this.position, this.delay, 1));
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
