/*
 * Runnable that refreshes the ball view of AccuracyLevel9Fragment. Mode 0 calls the view's update.
 * Any other mode invalidates the view and also posts an invalidate, so a redraw happens even when
 * the runnable does not run on the UI thread.
 */
package app.levels2;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel9Fragment;

public final class Level9Redraw implements Runnable {
    public final AccuracyLevel9Fragment fragment;
    public final int mode;

    public Level9Redraw(AccuracyLevel9Fragment accuracyLevel9Fragment, int i) {
        this.mode = i;
        this.fragment = accuracyLevel9Fragment;
    }

    @Override
    public final void run() {
        AccuracyLevel9Fragment level9 = this.fragment;
        // Only 0 reaches update; every other value reaches the redraw branch.
        switch (this.mode) {
            case 0:
                int i = AccuracyLevel9Fragment.DEFAULT_VALUE;
                level9.getBallView().update();
                return;
            default:
                int i2 = AccuracyLevel9Fragment.DEFAULT_VALUE;
                level9.getBallView().invalidate();
                // postInvalidate queues a redraw through the view's message queue, in addition to
                // the direct invalidate above.
                level9.getBallView().postInvalidate();
                return;
        }
    }
}
