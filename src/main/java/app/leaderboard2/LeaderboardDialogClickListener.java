/*
 * Handles clicks on leaderboard dialog buttons, with kind choosing the action: 0 calls
 * finishActivity on the fragment, 1 reports a GDPR deny to the presenter, and any other value
 * reports acceptance. Each case dismisses the dialog before acting, so the dialog is already gone
 * if the follow-up call throws.
 */
package app.leaderboard2;

import android.view.View;

import net.selvovex.presenters.leaderboard.base.BaseLeaderboardPresenter;

import androidx.appcompat.app.AlertDialog;

import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment;

@SuppressWarnings({"all", "unchecked"})
public final class LeaderboardDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final BaseLeaderboardFragment fragment;
    // Selects the branch in onClick; every value other than 0 and 1 takes the accept path.
    public final int kind;

    public LeaderboardDialogClickListener(AlertDialog appDialog, BaseLeaderboardFragment baseLeaderboardFragment, int i) {
        this.kind = i;
        this.dialog = appDialog;
        this.fragment = baseLeaderboardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertDialog appDialog = this.dialog;
        BaseLeaderboardFragment baseLeaderboardFragment = this.fragment;
        switch (this.kind) {
            case 0:
                BaseLeaderboardFragment.Companion companion = BaseLeaderboardFragment.Companion;
                appDialog.dismiss();
                baseLeaderboardFragment.finishActivity();
                return;
            case 1:
                BaseLeaderboardFragment.Companion companion2 = BaseLeaderboardFragment.Companion;
                appDialog.dismiss();
                // Unlike case 0, the fragment is not finished here; the presenter's deny handler
                // decides what follows.
                baseLeaderboardFragment.getPresenter().onGDPRDenyClicked();
                return;
            default:
                BaseLeaderboardFragment.Companion companion3 = BaseLeaderboardFragment.Companion;
                appDialog.dismiss();
                BaseLeaderboardPresenter presenter = baseLeaderboardFragment.getPresenter();
                // Stores the consent, then loads (the presenter's accept path).
                presenter.onGDPRAcceptClicked();
                return;
        }
    }
}
