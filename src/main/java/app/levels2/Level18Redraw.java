/*
 * Runnable that refreshes the ball view of AccuracyLevel18Fragment. With mode 0 it asks the view
 * to update itself. With any other mode it forces a redraw both immediately and through the view's
 * message queue.
 */
package app.levels2;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel18Fragment;

public final class Level18Redraw implements Runnable {
    public final AccuracyLevel18Fragment fragment;
    public final int mode;

    public Level18Redraw(AccuracyLevel18Fragment accuracyLevel18Fragment, int i) {
        this.mode = i;
        this.fragment = accuracyLevel18Fragment;
    }

    @Override
    public final void run() {
        AccuracyLevel18Fragment level18 = this.fragment;
        // Mode 0 delegates to the ball view's own update; every other value takes the default
        // branch.
        switch (this.mode) {
            case 0:
                int i = AccuracyLevel18Fragment.DEFAULT_VALUE;
                level18.getBallView().update();
                return;
            default:
                int i2 = AccuracyLevel18Fragment.DEFAULT_VALUE;
                // invalidate marks the view dirty, and postInvalidate also schedules a redraw
                // through the view's message queue, so a repaint is queued even if this runs off
                // the UI thread.
                level18.getBallView().invalidate();
                level18.getBallView().postInvalidate();
                return;
        }
    }
}
