/*
 * Starts a prepared animation on the fragment's center image view when posted, but only if the
 * fragment's sequenceId still equals the index captured at creation, so a task left over from an
 * earlier sequence does nothing.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel21Fragment;

public final class AnimationStartTask implements Runnable {
    public final int mode;
    public final MemoryLevel21Fragment fragment;
    public final Animation animation;
    public final int index;

    public AnimationStartTask(MemoryLevel21Fragment fragment, int i, Animation animation, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = i;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // Both modes run the same check; the mode only records whether CardFlipTask created the
        // task from its first or second half.
        switch (mode) {
            case 0:
                if (fragment.sequenceId == index) {
                    fragment.getCenterImageView().startAnimation(animation);
                }
                return;
            default:
                if (fragment.sequenceId == index) {
                    fragment.getCenterImageView().startAnimation(animation);
                }
                return;
        }
    }
}
