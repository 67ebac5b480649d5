/*
 * Reveals the fragment's ball in two steps chosen by mode: mode 0 queues a mode-1 copy on the ball
 * view 50 ms later, and mode 1 makes the ball fully opaque and starts the fragment's ballAnimator.
 */
package app.dexterity;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel2Fragment_23;

public final class BallPositionTaskLinear implements Runnable {

    public final int mode;
    public final DexterityLevel2Fragment_23 fragment;

    public BallPositionTaskLinear(DexterityLevel2Fragment_23 fragment_23, int i) {
        this.mode = i;
        this.fragment = fragment_23;
    }

    @Override
    public final void run() {
        DexterityLevel2Fragment_23 level = this.fragment;
        switch (this.mode) {
            case 0: {
                var defaultIndex = DexterityLevel2Fragment_23.DEFAULT_INDEX;
                // The delayed post runs the second step later from the ball view's queue instead
                // of inline.
                level.getBallView().postDelayed(new BallPositionTaskLinear(level, 1), 50);
                break;
            }
            default: {
                var defaultIndex = DexterityLevel2Fragment_23.DEFAULT_INDEX;
                // Alpha is set to 1 before the animation starts, so the ball is visible when it
                // begins.
                level.getBallView().setAlpha(1.0f);
                level.getBallView().startAnimation(level.ballAnimator);
                break;
            }
        }
    }
}
