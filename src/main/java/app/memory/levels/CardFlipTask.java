/*
 * Runs one half of a card flip on the fragment's center image view. Mode 0 first checks
 * sequenceId, then plays the out-to-left animation and hands off to FlipAnimationListener, which
 * posts a mode 1 task when that animation ends. Mode 1 swaps in the new image and plays the
 * in-from-right animation, whose listener then schedules the highlight after delay.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel21Fragment;

public final class CardFlipTask implements Runnable {
    public final int mode;
    public final MemoryLevel21Fragment fragment;
    public final long delay;
    /**
     * In mode 0, index holds the sequence id and position holds the image; in mode 1 the two are
     * swapped, because FlipAnimationListener passes them that way.
     */
    public final int index;
    public final int position;

    public CardFlipTask(MemoryLevel21Fragment fragment, int i, int i2, long j, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = i;
        this.position = i2;
        this.delay = j;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (fragment.sequenceId == index) {
                    Animation animation = fragment.outToLeftAnimation(200L);
                    int outerPosition = index;
                    int innerPosition = position;
                    animation.setAnimationListener(new FlipAnimationListener(fragment, outerPosition, innerPosition, delay));
                    int outerIndex = index;
                    fragment.getCenterImageView().post(new AnimationStartTask(fragment, outerIndex, animation, 0));
                }
                return;
            default:
                fragment.getCenterImageView().setImageResource(index);
                Animation animation = fragment.inFromRightAnimation(200L);
                int outerPosition = position;
                animation.setAnimationListener(new FlipAnimationListener(fragment, outerPosition, delay, index));
                fragment.getCenterImageView().post(new AnimationStartTask(fragment, outerPosition, animation, 1));
                return;
        }
    }
}
