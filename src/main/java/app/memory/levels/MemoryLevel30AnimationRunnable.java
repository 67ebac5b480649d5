/*
 * A posted task that starts the given animation on the level 30 center image only if the
 * fragment's currentStep still equals position; an outdated task does nothing. mode is stored, but
 * both branches behave the same.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel30Fragment;

public final class MemoryLevel30AnimationRunnable implements Runnable {
    public final MemoryLevel30Fragment fragment;
    public final int position;
    public final Animation animation;
    public final int mode;

    public MemoryLevel30AnimationRunnable(MemoryLevel30Fragment fragment, int flagValue, Animation anim, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        // flagValue is the step this task belongs to.
        this.position = flagValue;
        this.animation = anim;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                if (this.fragment.currentStep == this.position) {
                    this.fragment.getCenterImageView().startAnimation(this.animation);
                }
                break;

            default:
                if (this.fragment.currentStep == this.position) {
                    this.fragment.getCenterImageView().startAnimation(this.animation);
                }
                break;
        }
    }
}
