/*
 * Performs one half of a level 30 card change on the center image. Mode 0, if the step is current,
 * prepares a 200 ms out-to-left animation with a mode 1 listener and posts its start. Mode 1 sets
 * the new image, prepares a 200 ms in-from-right animation with a mode 0 listener and posts its
 * start.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel30Fragment;

public final class MemoryLevel30FlipRunnable implements Runnable {
    public final MemoryLevel30Fragment fragment;
    public final int position;
    public final int target;
    public final long delay;
    public final int mode;

    public MemoryLevel30FlipRunnable(MemoryLevel30Fragment fragment, int pos, int target, long delay, int type){
        this.mode = type;
        this.fragment = fragment;
        this.position = pos;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                if (this.fragment.currentStep == this.position) {
                    Animation anim = this.fragment.outToLeftAnimation(200L);
                    anim.setAnimationListener(new MemoryLevel30AnimationListener(this.fragment, this.position, this.target, this.delay));
                    this.fragment.getCenterImageView().post(new MemoryLevel30AnimationRunnable(this.fragment, this.position, anim, 0));
                }
                break;
            default:
                // Here position is the image resource and target is the step, both swapped by the
                // listener; the image is set at once, and only the posted start checks the step.
                this.fragment.getCenterImageView().setImageResource(this.position);
                Animation anim = this.fragment.inFromRightAnimation(200L);
                anim.setAnimationListener(new MemoryLevel30AnimationListener(this.fragment, this.target, this.delay, this.position));
                this.fragment.getCenterImageView().post(new MemoryLevel30AnimationRunnable(this.fragment, this.target, anim, 1));
                break;
        }
    }
}
