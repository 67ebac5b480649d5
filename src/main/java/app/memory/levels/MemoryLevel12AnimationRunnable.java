/*
 * Starts a prepared animation on the level 12 fragment's center image when the posted task runs.
 * It starts nothing once the fragment's currentStep differs from position. Both mode branches do
 * the same, so mode has no effect.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel12Fragment;

public final class MemoryLevel12AnimationRunnable implements Runnable {

    public final MemoryLevel12Fragment fragment;
    public final int position;
    public final Animation animation;
    public final int mode;

    public MemoryLevel12AnimationRunnable(MemoryLevel12Fragment fragment, int flagValue, Animation anim, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        // flagValue is the step number that is compared with currentStep.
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
