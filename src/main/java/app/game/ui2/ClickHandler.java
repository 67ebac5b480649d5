/*
 * Click listener for a level fragment, with two behaviours chosen by variant. Variant 0 resumes a
 * paused level: it restarts the presenter's profile and coin observation, then resumes the level
 * and its timer. Any other variant branches on the clicked view's id. The left button shows the
 * level result, the options button either goes to the presenter or pauses and opens options, and
 * share goes to the presenter. The fragment's isWrongAnswerShown, isBusy and isStartPending flags
 * pick the path. Each left and options path is also gated by ClickThrottle.isClickAllowed(200L).
 */
package app.game.ui2;

import android.view.View;

import app.callbacks2.MultiModeCallback;
import app.presenter.BasePresenter;
import app.game.base2.AbstractLevelPresenter;
import app.game.base2.LevelView;
import app.levelnav.LevelFragmentBase;
import app.levels6.LevelCatalog;
import app.analytics.AnalyticsTracker;
import app.analytics.RoundTask;
import app.analytics.ErrorLogger;
import app.rx.operators.CallableSource;
import app.presenter.ActionConsumer;

import reactive.AsyncSource;

import streams.RxConstants;

import throttle.ClickThrottle;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int variant;
    public final BaseLevelFragment fragment;

    public ClickHandler(BaseLevelFragment baseLevelFragment, int i) {
        this.variant = i;
        this.fragment = baseLevelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ReservedMarker companion = BaseLevelFragment.Companion;
                // Variant 0 uses the throttle's no-argument check; when it refuses, the click is
                // dropped with no effect.
                if (ClickThrottle.isClickAllowed()) {
                    ((BasePresenter) this.fragment.getPresenter()).observeProfile();
                    ((BasePresenter) this.fragment.getPresenter()).observeCoins();
                    this.fragment.resumeLevel();
                    this.fragment.getRTimerView().resume();
                    return;
                }
                return;
            default:
                ReservedMarker companion2 = BaseLevelFragment.Companion;
                // An id that is not the left button, options or share falls through every branch
                // and is ignored.
                int i = view.getId();
                if (i != R.id.iv_left_button) {
                    if (i != R.id.iv_options) {
                        if (i == R.id.ivShare) {
                            this.fragment.getPresenter().onShareClick();
                            return;
                        }
                        return;
                    } else if (this.fragment.isWrongAnswerShown) {
                        if (!this.fragment.isBusy) {
                            if (ClickThrottle.isClickAllowed(200L)) {
                                this.fragment.getPresenter().onOptionsClick();
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        if (ClickThrottle.isClickAllowed(200L)) {
                            // A pending start wins over everything else here: the level is resumed
                            // instead of opening options, even when the fragment is busy.
                            if (this.fragment.isStartPending) {
                                this.fragment.resumeLevel();
                                return;
                            } else if (!this.fragment.isBusy) {
                                // Otherwise the timer is paused before the navigator opens
                                // options, so the timer stops counting while options are open.
                                BasePresenter basePresenter = (AbstractLevelPresenter) this.fragment.getPresenter();
                                basePresenter.observeCoins();
                                basePresenter.observeProfile();
                                ((BaseLevelFragment) basePresenter.requireView()).getRTimerView().pause();
                                LevelView levelView = (LevelView) basePresenter.requireView();
                                ((BaseLevelFragment) basePresenter.requireView()).getElapsedTime();
                                ((LevelFragmentBase) levelView).getNavigator().openOptions();
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else if (this.fragment.isWrongAnswerShown) {
                    if (!this.fragment.isBusy) {
                        if (ClickThrottle.isClickAllowed(200L)) {
                            AbstractLevelPresenter presenter = (AbstractLevelPresenter) this.fragment.getPresenter();
                            presenter.observeCoins();
                            presenter.observeProfile();
                            LevelView levelView = presenter.requireView();
                            int levelNumber = presenter.requireView().getLevelNumber();
                            boolean newHighScore = presenter.hasNewHighScore();
                            boolean lastLevel = presenter.isLastLevel();
                            boolean trainingMode = presenter.isTrainingMode();
                            ((LevelFragmentBase) levelView).showLevelResult(levelNumber, newHighScore, false, false, lastLevel, trainingMode);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (!this.fragment.isBusy) {
                    if (ClickThrottle.isClickAllowed(200L)) {
                        AbstractLevelPresenter dispatcher = (AbstractLevelPresenter) this.fragment.getPresenter();
                        // If the presenter already marks the level as ended, the click does
                        // nothing, so no result screen or analytics task is started for it.
                        if (!dispatcher.isLevelEnded) {
                            dispatcher.observeCoins();
                            dispatcher.observeProfile();
                            LevelView levelView2 = dispatcher.requireView();
                            int currentLevel = dispatcher.requireView().getLevelNumber();
                            boolean newHighScore2 = dispatcher.hasNewHighScore();
                            boolean passed = dispatcher.isLevelPassed();
                            boolean perfect = dispatcher.isLevelPerfect();
                            boolean lastLevel2 = dispatcher.isLastLevel();
                            boolean trainingMode2 = dispatcher.isTrainingMode();
                            ((LevelFragmentBase) levelView2).showLevelResult(currentLevel, newHighScore2, passed, perfect, lastLevel2, trainingMode2);
                            int levelNumber = dispatcher.requireView().getLevelNumber();
                            // After the result screen is shown, a RoundTask is built from the
                            // level's skill type and number and wrapped in a CallableSource. Both
                            // its run and delivery schedulers are the tracker's execution
                            // scheduler.
                            int skillType = LevelCatalog.getSkillType(levelNumber);
                            AnalyticsTracker analyticsTracker = (AnalyticsTracker) dispatcher.tracker;
                            RoundTask task = new RoundTask(analyticsTracker, skillType, levelNumber, 6);
                            int bufferSize = RxConstants.defaultSize;
                            AsyncSource request = new CallableSource(task, 2).runOn(analyticsTracker.schedulers.getExecutionScheduler()).deliverOn(analyticsTracker.schedulers.getExecutionScheduler());
                            MultiModeCallback onSuccess = new MultiModeCallback(4);
                            ErrorLogger errorLogger = new ErrorLogger(10);
                            // Success goes to a MultiModeCallback and errors go to an ErrorLogger
                            // wrapped in an ActionConsumer; the click returns without waiting for
                            // either.
                            request.listen(onSuccess, new ActionConsumer(19, errorLogger));
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
