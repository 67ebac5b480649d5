/*
 * Links the two halves of the card flip: when an animation ends and the fragment's sequenceId
 * still equals position, mode 1 posts the mode 1 CardFlipTask that shows the image, and mode 0
 * schedules a CardHighlightRunnable after delay. The constructor used picks the mode, and only
 * onAnimationEnd acts.
 */
package app.memory.levels;

import android.view.animation.Animation;

import app.cardlist.CardHighlightRunnable;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel21Fragment;

public final class FlipAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final MemoryLevel21Fragment fragment;
    public final int position;
    public final long delay;
    public final int imageRes;

    /**
     * Mode 0 constructor, used after the in-from-right half; its argument order (position, delay,
     * image) tells it apart from the mode 1 constructor.
     */
    public FlipAnimationListener(MemoryLevel21Fragment fragment, int i, long j, int i2) {
        this.mode = 0;
        this.fragment = fragment;
        this.position = i;
        this.delay = j;
        this.imageRes = i2;
    }

    /**
     * Mode 1 constructor, used after the out-to-left half.
     */
    public FlipAnimationListener(MemoryLevel21Fragment fragment, int i, int i2, long j) {
        this.mode = 1;
        this.fragment = fragment;
        this.position = i;
        this.imageRes = i2;
        this.delay = j;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                if (fragment.sequenceId == position) {
                    fragment.getCenterImageView().postDelayed(new CardHighlightRunnable(fragment, position, imageRes, 8), delay);
                }
                return;
            default:
                if (fragment.sequenceId == position) {
                    // Passing imageRes first makes it the new task's index, which that task's mode
                    // 1 branch uses as the image to set.
                    fragment.getCenterImageView().post(
                            new CardFlipTask(fragment, imageRes, position, delay, 1));
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    private void onFlipStart(Animation animation) {}

    private void onFlipEnd(Animation animation) {}

    private void onFlipRepeat(Animation animation) {}

    private void onFlipStop(Animation animation) {}
}
