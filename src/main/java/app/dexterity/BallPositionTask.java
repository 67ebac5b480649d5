/*
 * Runs one of two steps on a level fragment's ball view, picked by mode: mode 0 only schedules the
 * other step, while any other mode makes the ball fully opaque and starts the fragment's ball
 * animation.
 */
package app.dexterity;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel22Fragment;

public final class BallPositionTask implements Runnable {
    private final DexterityLevel22Fragment fragment;

    public BallPositionTask(DexterityLevel22Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final int mode;

    @Override
    public final void run() {
        DexterityLevel22Fragment level = fragment;
        switch (mode) {
            case 0: {
                int initialPosition = DexterityLevel22Fragment.INITIAL_POSITION;
                // View.postDelayed queues the mode 1 step on the UI thread about 50 ms later.
                level.getBallView().postDelayed(new BallPositionTask(fragment, 1), 50L);
                return;
            }
            default: {
                int initialPosition = DexterityLevel22Fragment.INITIAL_POSITION;
                level.getBallView().setAlpha(1.0F);
                level.getBallView().startAnimation(level.ballAnimator);
                return;
            }
        }
    }
}
