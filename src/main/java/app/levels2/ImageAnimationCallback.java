/*
 * Runs when a YoYo animation finishes on a card image in AccuracyLevel46Fragment. It turns the
 * image back to its card-back drawable and makes it tappable again. Both mode branches currently
 * do the same thing.
 */
package app.levels2;

import android.animation.Animator;

import net.selvovex.smarter.business.customviews.androidanimations.YoYo;
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel46Fragment;

public final class ImageAnimationCallback implements YoYo.AnimatorCallback {

    /**
     * The image view that is re-enabled and reset once the animation ends.
     */
    public final SquareHeightImageView image;
    public final AccuracyLevel46Fragment fragment;
    /**
     * Selects a branch in call; every value leads to the same steps.
     */
    public final int mode;

    public ImageAnimationCallback(int mode, SquareHeightImageView image, AccuracyLevel46Fragment fragment) {
        this.mode = mode;
        this.image = image;
        this.fragment = fragment;
    }

    /**
     * fragment.backResId is read when the callback fires, not at construction, so a later change
     * to that field is picked up.
     */
    @Override
    public final void call(Animator animator) {
        AccuracyLevel46Fragment fragment = this.fragment;
        SquareHeightImageView image = this.image;
        switch (mode) {
            case 0: {
                int i = AccuracyLevel46Fragment.NO_SELECTION;
                // Re-enabling restores touch handling on the image once its animation has ended.
                image.setEnabled(true);
                image.setImageResource(fragment.backResId);
                break;
            }
            default: {
                int i2 = AccuracyLevel46Fragment.NO_SELECTION;
                image.setEnabled(true);
                image.setImageResource(fragment.backResId);
                break;
            }
        }
    }
}
