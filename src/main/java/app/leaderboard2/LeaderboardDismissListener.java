/*
 * Handles a leaderboard dialog being cancelled, with kind choosing the response: 0 calls
 * finishActivity on the fragment, and any other value reports a GDPR deny to its presenter, so for
 * those kinds cancelling is treated like pressing deny.
 */
package app.leaderboard2;

import android.content.DialogInterface;

import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment;

@SuppressWarnings({"all", "unchecked"})
public final class LeaderboardDismissListener implements DialogInterface.OnCancelListener {
    public final BaseLeaderboardFragment fragment;
    public final int kind;

    public LeaderboardDismissListener(BaseLeaderboardFragment baseLeaderboardFragment, int i) {
        this.kind = i;
        this.fragment = baseLeaderboardFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                BaseLeaderboardFragment.Companion companion = BaseLeaderboardFragment.Companion;
                this.fragment.finishActivity();
                return;
            default:
                BaseLeaderboardFragment.Companion companion2 = BaseLeaderboardFragment.Companion;
                this.fragment.getPresenter().onGDPRDenyClicked();
                return;
        }
    }
}
