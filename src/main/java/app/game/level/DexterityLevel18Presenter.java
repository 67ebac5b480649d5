/*
 * Runs a 21-round ball level that allows no hints and no misses. Each round, onLevelPrepared
 * animates the prompt, cancels whatever ball animation is still running, shows the ball and,
 * unless the presenter is paused, posts a ViewActionRunnable to start it. prepareInBackground
 * resets isFinished for the new round, and restart clears the pause flag before the base restart.
 */
package app.game.level;

import net.selvovex.business.application.repository.ads.InterstitialAdRepository;
import net.selvovex.business.application.repository.analytics.AnalyticsRepository;
import app.game.base2.AbstractLevelPresenter;
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory;
import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory;
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory;
import net.selvovex.business.application.repository.media.MediaRepository;
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory;
import app.ui.dispatch.ViewActionRunnable;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel18Fragment;

public final class DexterityLevel18Presenter extends AbstractLevelPresenter {

    /**
     * Set to false in prepareInBackground; nothing in this class sets it to true.
     */
    public boolean isFinished;


    public final int getMaxHints() {
        return 0;
    }

    public final int getMaxErrors() {
        return 0;
    }

    /** The base's hook for the misses a round allows is maxWrong: a fallen ball loses the level at once. */
    @Override
    public final int maxWrong() {
        // getMaxErrors is fixed at 0, so this always returns 0.
        return getMaxErrors();
    }

    /**
     * Hints are refused outright, in line with getMaxHints returning 0.
     */
    @Override
    public final boolean canUseHint() {
        return false;
    }

    @Override
    public final int roundsCount() {
        return 21;
    }

    @Override
    public final void prepareInBackground() {
        super.prepareInBackground();
        // Reset after super.prepareInBackground, so every configured round starts unfinished.
        this.isFinished = false;
    }

    @Override
    public final void onLevelPrepared() {
        ((DexterityLevel18Fragment) requireView()).animateAskText(20);
        DexterityLevel18Fragment fragment = (DexterityLevel18Fragment) requireView();
        // Removing the listener before cancel keeps the previous animation's listener from getting
        // its cancel and end callbacks; clearAnimation also drops any older view Animation.
        fragment.getBall_imageView().animate().setListener(null).cancel();
        fragment.getBall_imageView().clearAnimation();
        // 0 is View.VISIBLE, so a ball hidden during the last round shows again.
        fragment.getBall_imageView().setVisibility(0);
        // The pause state is read through the fragment's presenter; while paused no start is
        // posted and the ball stays where it was placed.
        if (!((DexterityLevel18Presenter) fragment.getPresenter()).isPaused()) {
            fragment.getBall_imageView().post(new ViewActionRunnable(fragment, 18));
        }
    }

    @Override
    public final void restart() {
        // Clearing the pause flag first means that, if the base restart leads to onLevelPrepared,
        // the ball start there is not skipped.
        setPaused(false);
        super.restart();
    }

    public DexterityLevel18Presenter(ExecutionContext schedulerProvider, InterstitialAdRepository interstitialAdRepository, AnalyticsRepository analyticsRepository, MediaRepository mediaRepository, CloudUserProfileFactory cloudUserProfileFactory, LeaderboardFactory leaderboardFactory, LevelsUsecaseFactory levelsUseCaseFactory, LocalUserProfileFactory localUserProfileFactory) {
        super(schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory);
    }
}
