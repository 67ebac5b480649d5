/*
 * Deferred action bound to a LeaderboardPresenter. When run, it fetches the presenter's view and
 * casts it to BaseLeaderboardFragment, then, by action code, calls showTitle with true (0),
 * showTitle with false (1) or finishActivity (any other code). The view is looked up at run time,
 * so it must be available then, and a view of any other class makes the cast throw.
 */
package app.leaderboard;

import app.functions.CancelListener;

import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment;

public final class LeaderboardAction implements CancelListener {
    public final int action;
    public final LeaderboardPresenter presenter;

    public LeaderboardAction(LeaderboardPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((BaseLeaderboardFragment) (LeaderboardHost) presenter.requireView()).showTitle(true);
                return;
            case 1:
                ((BaseLeaderboardFragment) (LeaderboardHost) presenter.requireView()).showTitle(false);
                return;
            default:
                ((BaseLeaderboardFragment) (LeaderboardHost) presenter.requireView()).finishActivity();
                return;
        }
    }
}
