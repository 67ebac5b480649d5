/*
 * Flies an image view from its current spot to a target view inside one of three multitasking
 * level fragments. The type code picks the fragment class and its accessors. The image view is
 * found by imageIndex and made visible and opaque, its old animation is cleared, it is brought to
 * the front and given the new image. It then moves linearly to the target's layout position. Its
 * end action is an AnimationEndRunnable that carries the same fields and type, so control
 * continues there when the flight finishes.
 */
package multitasking;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel16Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1Fragment_3;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel8Fragment;

public final class FlyAnimationRunnable implements Runnable {
    public final long duration;
    public final int imageIndex;
    /**
     * Must be an instance of the class that type selects, or the cast in run throws
     * ClassCastException.
     */
    public final BaseLevelFragment fragment;
    /**
     * 0 selects MultitaskingLevel16Fragment, 1 selects MultitaskingLevel1Fragment_3, and any other
     * value selects MultitaskingLevel8Fragment. The same code is forwarded to
     * AnimationEndRunnable.
     */
    public final int type;
    public final int targetIndex;
    public final int imageResId;
    /**
     * The constructor always sets this to 0, so each flight starts on the next frame without
     * delay.
     */
    public final long startDelay;

    public FlyAnimationRunnable(BaseLevelFragment fragment, int imageIndex, int targetIndex, int imageResId, long duration, int type) {
        this.type = type;
        this.fragment = fragment;
        this.imageIndex = imageIndex;
        this.targetIndex = targetIndex;
        this.imageResId = imageResId;
        this.duration = duration;
        this.startDelay = 0L;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long startDelay = this.startDelay;
        BaseLevelFragment baseLevelFragment = this.fragment;
        switch (this.type) {
            case 0: {
                int defaultIndex = MultitaskingLevel16Fragment.DEFAULT_INDEX;
                MultitaskingLevel16Fragment multitaskingLevel16Fragment = (MultitaskingLevel16Fragment) baseLevelFragment;
                ImageView imageViewByIndex = multitaskingLevel16Fragment.getImageViewByIndex(this.imageIndex);
                // 0 is View.VISIBLE. Together with alpha 1.0, this resets a view that an earlier
                // step hid or faded out, so the flight is seen.
                imageViewByIndex.setVisibility(0);
                imageViewByIndex.setAlpha(1.0f);
                // clearAnimation cancels any legacy Animation still attached to the view before
                // the new move starts.
                imageViewByIndex.clearAnimation();
                // Brings the view above its siblings, so it is drawn over the views it crosses.
                imageViewByIndex.bringToFront();
                View viewByIndex = multitaskingLevel16Fragment.getViewByIndex(this.targetIndex);
                // The image resource is set before any move, so the view already shows the new
                // picture when it starts moving.
                imageViewByIndex.setImageResource(this.imageResId);
                // Only target 1 snaps the view to the first view's x and y before moving. Every
                // other target starts from wherever the image view already is.
                if (this.targetIndex == 1) {
                    imageViewByIndex.setX(multitaskingLevel16Fragment.getFirstView().getX());
                    imageViewByIndex.setY(multitaskingLevel16Fragment.getFirstView().getY());
                }
                // The view moves to the target's layout left and top, not to its translated x and
                // y. The animation starts on its own on the next frame; for example, with a
                // duration of 500 it moves at a constant speed for 500 ms and then runs the end
                // action.
                imageViewByIndex.animate().setDuration(this.duration).x(viewByIndex.getLeft()).y(viewByIndex.getTop()).setStartDelay(startDelay).withEndAction(new AnimationEndRunnable(imageViewByIndex, multitaskingLevel16Fragment, this.targetIndex, this.imageIndex, this.imageResId, this.duration, 0)).setInterpolator(new LinearInterpolator());
                return;
            }
            case 1: {
                int defaultIndex = MultitaskingLevel1Fragment_3.DEFAULT_INDEX;
                MultitaskingLevel1Fragment_3 multitaskingLevel1Fragment_3 = (MultitaskingLevel1Fragment_3) baseLevelFragment;
                ImageView imageViewByIndex = multitaskingLevel1Fragment_3.getImageViewByIndex(this.imageIndex);
                imageViewByIndex.setVisibility(0);
                imageViewByIndex.setAlpha(1.0f);
                imageViewByIndex.clearAnimation();
                imageViewByIndex.bringToFront();
                View viewByIndex = multitaskingLevel1Fragment_3.getViewByIndex(this.targetIndex);
                imageViewByIndex.setImageResource(this.imageResId);
                if (this.targetIndex == 1) {
                    imageViewByIndex.setX(multitaskingLevel1Fragment_3.getFirstView().getX());
                    imageViewByIndex.setY(multitaskingLevel1Fragment_3.getFirstView().getY());
                }
                imageViewByIndex.animate().setDuration(this.duration).x(viewByIndex.getLeft()).y(viewByIndex.getTop()).setStartDelay(startDelay).withEndAction(new AnimationEndRunnable(imageViewByIndex, multitaskingLevel1Fragment_3, this.targetIndex, this.imageIndex, this.imageResId, this.duration, 1)).setInterpolator(new LinearInterpolator());
                return;
            }
            default: {
                int defaultIndex = MultitaskingLevel8Fragment.defaultIndex;
                MultitaskingLevel8Fragment multitaskingLevel8Fragment = (MultitaskingLevel8Fragment) baseLevelFragment;
                // This branch does the same steps as the two above, but through this fragment's
                // own accessors: getImageViewAt, getDirectionView and getFirstImageView.
                ImageView imageViewAt = multitaskingLevel8Fragment.getImageViewAt(this.imageIndex);
                imageViewAt.setVisibility(0);
                imageViewAt.setAlpha(1.0f);
                imageViewAt.clearAnimation();
                imageViewAt.bringToFront();
                View directionView = multitaskingLevel8Fragment.getDirectionView(this.targetIndex);
                imageViewAt.setImageResource(this.imageResId);
                if (this.targetIndex == 1) {
                    imageViewAt.setX(multitaskingLevel8Fragment.getFirstImageView().getX());
                    imageViewAt.setY(multitaskingLevel8Fragment.getFirstImageView().getY());
                }
                // The end action gets type 2 here, whatever other value led to this default
                // branch.
                imageViewAt.animate().setDuration(this.duration).x(directionView.getLeft()).y(directionView.getTop()).setStartDelay(startDelay).withEndAction(new AnimationEndRunnable(imageViewAt, multitaskingLevel8Fragment, this.targetIndex, this.imageIndex, this.imageResId, this.duration, 2)).setInterpolator(new LinearInterpolator());
                return;
            }
        }
    }
}
