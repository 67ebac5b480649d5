/*
 * Serves as the end action that FlyAnimationRunnable attaches to its flight animation. When it
 * runs, it casts the fragment to one of three level fragment classes, chosen by type. It then
 * posts a PresenterUpdateTask to the image view's message queue, passing along the indices, the
 * image resource, the duration and the same type code.
 */
package multitasking;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel16Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1Fragment_3;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel8Fragment;

public final class AnimationEndRunnable implements Runnable {
    public final long duration;
    public final ImageView imageView;
    public final int imageIndex;
    public final BaseLevelFragment fragment;
    /**
     * The type code selects the fragment class: 0 for MultitaskingLevel16Fragment, 1 for
     * MultitaskingLevel1Fragment_3, and any other value for MultitaskingLevel8Fragment. The
     * fragment passed in must be of the chosen class, or the cast in run throws
     * ClassCastException.
     */
    public final int type;
    public final int targetIndex;
    public final int imageResId;

    public AnimationEndRunnable(ImageView imageView, BaseLevelFragment fragment, int targetIndex, int imageIndex, int imageResId, long duration, int type) {
        this.type = type;
        this.imageView = imageView;
        this.fragment = fragment;
        this.targetIndex = targetIndex;
        this.imageIndex = imageIndex;
        this.imageResId = imageResId;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View imageView = this.imageView;
        BaseLevelFragment baseLevelFragment = this.fragment;
        switch (this.type) {
            case 0: {
                int defaultIndex = MultitaskingLevel16Fragment.DEFAULT_INDEX;
                // View.post queues the task on the UI thread, so it runs after this end action
                // returns instead of inside it.
                imageView.post(new PresenterUpdateTask((MultitaskingLevel16Fragment) baseLevelFragment, this.targetIndex, this.imageIndex, this.imageResId, this.duration, 0));
                return;
            }
            case 1: {
                int defaultIndex = MultitaskingLevel1Fragment_3.DEFAULT_INDEX;
                imageView.post(new PresenterUpdateTask((MultitaskingLevel1Fragment_3) baseLevelFragment, this.targetIndex, this.imageIndex, this.imageResId, this.duration, 1));
                return;
            }
            default: {
                int defaultIndex = MultitaskingLevel8Fragment.defaultIndex;
                // The default branch passes the literal 2, so the task gets 2 even when type holds
                // some other value.
                imageView.post(new PresenterUpdateTask((MultitaskingLevel8Fragment) baseLevelFragment, this.targetIndex, this.imageIndex, this.imageResId, this.duration, 2));
                return;
            }
        }
    }
}
