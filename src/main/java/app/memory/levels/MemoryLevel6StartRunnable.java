/*
 * Starts a given animation on the level 6 fragment's center image when the posted runnable runs,
 * provided currentStep still equals expectedPosition; otherwise it does nothing. The two mode
 * branches are identical.
 */
package app.memory.levels;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment;

public final class MemoryLevel6StartRunnable implements Runnable {
    public final MemoryLevel6Fragment presenter;
    public final int expectedPosition;
    public final android.view.animation.Animation animationObj;
    public final int mode;

    public MemoryLevel6StartRunnable(MemoryLevel6Fragment presenter, int expectedPosition, android.view.animation.Animation animationObj, int mode) {
        this.presenter = presenter;
        this.expectedPosition = expectedPosition;
        this.animationObj = animationObj;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The step check happens when the task runs, so an animation posted for an old
                // step never starts.
                if (this.presenter.currentStep == this.expectedPosition) {
                    this.presenter.getCenterImageView().startAnimation(this.animationObj);
                }
                break;
            default:
                if (this.presenter.currentStep == this.expectedPosition) {
                    this.presenter.getCenterImageView().startAnimation(this.animationObj);
                }
                break;
        }
    }
}
