package app.leaderboard2;

import android.view.View;

import app.dispatch3.MultiRoleHandler;
import app.game.log.LocalUserProfileFactoryImpl;
import app.leaderboard.LeaderboardPresenter;
import app.presenter.ActionConsumer;

import dialogs.AppDialog;
import kotlin.sequence.ExceptionHandler;

import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment;

@SuppressWarnings({"all", "unchecked"})
public final class LeaderboardDialogClickListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final BaseLeaderboardFragment fragment;
    public final int kind;

    public LeaderboardDialogClickListener(AppDialog appDialog, BaseLeaderboardFragment baseLeaderboardFragment, int i) {
        this.kind = i;
        this.dialog = appDialog;
        this.fragment = baseLeaderboardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppDialog appDialog = this.dialog;
        BaseLeaderboardFragment baseLeaderboardFragment = this.fragment;
        switch (this.kind) {
            case 0:
                LeaderboardRequestCodes companion = BaseLeaderboardFragment.Companion;
                appDialog.dismiss();
                baseLeaderboardFragment.finishActivity();
                return;
            case 1:
                LeaderboardRequestCodes companion2 = BaseLeaderboardFragment.Companion;
                appDialog.dismiss();
                baseLeaderboardFragment.getPresenter().observeUserProfile();
                return;
            default:
                LeaderboardRequestCodes companion3 = BaseLeaderboardFragment.Companion;
                appDialog.dismiss();
                LeaderboardPresenter presenter = baseLeaderboardFragment.getPresenter();
                // The subscription is added to presenter.disposables so it is disposed together
                // with the presenter's other work. Errors go to ActionConsumer kind 25, which
                // forwards them to ExceptionHandler(11).
                presenter.disposables.add(((LocalUserProfileFactoryImpl) presenter.localUserProfileFactory).createToggleUseCase(true).execute().subscribe(new MultiRoleHandler(5), new ActionConsumer(25, new ExceptionHandler(11))));
                // startLoading runs after the subscription is made, not after it completes.
                presenter.startLoading();
                return;
        }
    }
}
