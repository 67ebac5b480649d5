/*
 * Shows the front picture of a level 34 card in two posted hops, then schedules the next step.
 * Mode 0 only checks that the fragment is still on index and posts itself again in mode 1. Mode 1
 * checks again, sets the image to the fragment's frontImageRes and, after delayMs, posts a
 * LevelCallbackTask that carries index, the view and nextIndex.
 */
package app.memory.levels;

import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel34Fragment;

import app.cardlist.LevelCallbackTask;

public final class MemoryLevel34FlipRunnable implements Runnable {
    public final MemoryLevel34Fragment levelFragment;
    public final int index;
    public final ImageView imageView;
    public final long delayMs;
    public final int nextIndex;
    public final int mode;

    public MemoryLevel34FlipRunnable(MemoryLevel34Fragment mLevelFragment, int mIndex, ImageView mImageView, long mDelayMs, int mNextIndex, int modeValue) {
        this.mode = modeValue;
        this.levelFragment = mLevelFragment;
        this.index = mIndex;
        this.imageView = mImageView;
        this.delayMs = mDelayMs;
        this.nextIndex = mNextIndex;
    }

    @Override
    public void run() {
        int i;
        switch (this.mode) {
            case 0:
                if (this.levelFragment.currentStep == this.index) {
                    this.imageView.post(new MemoryLevel34FlipRunnable(this.levelFragment, this.index, this.imageView, this.delayMs, this.nextIndex, 1));
                    return;
                }
                return;

            default:
                // The second check is needed because currentStep can change between the two posts.
                if (this.levelFragment.currentStep == this.index) {
                    // frontImageRes is read when this runs, not when the runnable was built.
                    i = this.levelFragment.frontImageRes;
                    this.imageView.setImageResource(i);
                    MemoryLevel34Fragment lF = this.levelFragment;
                    this.imageView.postDelayed(new LevelCallbackTask(lF, this.index, this.imageView, this.nextIndex, 14), this.delayMs);
                }
                return;
        }
    }
}
