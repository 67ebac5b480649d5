/*
 * Runs one half of a centre-image swap on MemoryLevel6Fragment: it builds a 200 ms slide
 * animation, hooks a MemoryLevel6AnimationListener to it and posts a MemoryLevel6StartRunnable so
 * the animation starts from the view's queue.
 */
package app.memory.levels;

import android.view.animation.Animation;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment;

public final class SlideTransitionTask implements Runnable {
    public final MemoryLevel6Fragment fragment;
    public final int index;
    public final int step;
    public final long delay;
    public final int mode; // 0 slides the current image out, any other value slides image index in
    public SlideTransitionTask(MemoryLevel6Fragment fragment, int index, int step, long delay, int mode) {
        this.fragment = fragment;
        this.index = index;
        this.step = step;
        this.delay = delay;
        this.mode = mode;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The out-slide only runs while the fragment is still on the step this task was
                // made for.
                if (fragment.currentStep == index) {
                    Animation animation = fragment.outToLeftAnimation(200L);
                    animation.setAnimationListener(new MemoryLevel6AnimationListener(fragment, index, step, delay));
                    fragment.getCenterImageView().post(new MemoryLevel6StartRunnable(fragment, index, animation, 0));
                }
                break;
            default:
                // This branch makes no step check and treats index as a drawable resource; the
                // listener gets step, delay and index in that order.
                fragment.getCenterImageView().setImageResource(index);
                Animation animation = fragment.inFromRightAnimation(200L);
                animation.setAnimationListener(new MemoryLevel6AnimationListener(fragment, step, delay, index));

                fragment.getCenterImageView().post(new MemoryLevel6StartRunnable(fragment, step, animation, 1));
                break;
        }
    }
}
