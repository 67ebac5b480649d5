/*
 * Ends each slide of the level 6 center image by scheduling the next task, but only while the
 * fragment's currentStep still equals expectedPosition. In mode 0 it waits freezeDuration and then
 * posts a CardHighlightRunnable. In mode 1 it posts a SlideTransitionTask at once, passing
 * imageResId before expectedPosition.
 */
package app.memory.levels;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment;

import app.cardlist.CardHighlightRunnable;

public final class MemoryLevel6AnimationListener implements android.view.animation.Animation.AnimationListener {
    public final MemoryLevel6Fragment presenter;
    public final int expectedPosition;
    public final int imageResId;
    public final long freezeDuration;
    public final int mode;

    /**
     * The order of the int and long arguments selects the mode: int then long gives mode 1.
     */
    public MemoryLevel6AnimationListener(MemoryLevel6Fragment presenter, int expectedPosition, int imageResId, long freezeDuration) {
        this.mode = 1;
        this.presenter = presenter;
        this.expectedPosition = expectedPosition;
        this.imageResId = imageResId;
        this.freezeDuration = freezeDuration;
    }

    /**
     * Long then int gives mode 0, whose end posts the highlight.
     */
    public MemoryLevel6AnimationListener(MemoryLevel6Fragment presenter, int expectedPosition, long freezeDuration, int imageResId) {
        this.mode = 0;
        this.presenter = presenter;
        this.expectedPosition = expectedPosition;
        this.freezeDuration = freezeDuration;
        this.imageResId = imageResId;
    }

    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
        switch (this.mode) {
            case 0:
                if (this.presenter.currentStep == this.expectedPosition) {
                    this.presenter.getCenterImageView().postDelayed(
                            new CardHighlightRunnable(this.presenter, this.expectedPosition, this.imageResId, 14), this.freezeDuration);
                }
                break;
            default:
                if (this.presenter.currentStep == this.expectedPosition) {
                    this.presenter.getCenterImageView().post(
                            new SlideTransitionTask(this.presenter, this.imageResId, this.expectedPosition, this.freezeDuration, 1));
                }
                break;
        }
    }

    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
