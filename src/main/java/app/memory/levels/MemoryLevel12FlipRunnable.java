/*
 * Runs the two halves of a level 12 card change on the center image. Mode 0 builds a 200 ms
 * slide-out, and its listener posts this class again in mode 1. Mode 1 sets the new picture,
 * builds a 200 ms slide-in and gives it to a mode 0 listener, which schedules the highlight after
 * delay.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel12Fragment;

public final class MemoryLevel12FlipRunnable implements Runnable {

    public final MemoryLevel12Fragment fragment;
    public final int position;
    public final int target;
    public final long delay;
    public final int mode;

    public MemoryLevel12FlipRunnable(MemoryLevel12Fragment fragment, int position, int target, long delay, int mode){
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 does nothing once the fragment has moved past this step.
                if (this.fragment.currentStep == this.position) {
                    Animation anim = this.fragment.outToLeftAnimation(200L);
                    anim.setAnimationListener(new MemoryLevel12AnimationListener(this.fragment, this.position, this.target, this.delay));
                    this.fragment.getCenterImageView().post(new MemoryLevel12AnimationRunnable(this.fragment, this.position, anim, 0));
                }
                break;

            default:
                // In mode 1, position holds the image resource and target the step, because the
                // listener swapped them; the image is set without a step check, and only the
                // posted start checks the step.
                this.fragment.getCenterImageView().setImageResource(this.position);
                Animation anim = this.fragment.inFromRightAnimation(200L);
                anim.setAnimationListener(new MemoryLevel12AnimationListener(this.fragment, this.target, this.delay, this.position));
                this.fragment.getCenterImageView().post(new MemoryLevel12AnimationRunnable(this.fragment, this.target, anim, 1));
                break;
        }
    }
}
