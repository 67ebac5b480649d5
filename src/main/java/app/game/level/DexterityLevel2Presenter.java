/*
 * Paces a four-round ball level by round number and starts the ball after a short delay.
 * prepareRound chooses the round's target count, step duration and delay, then calls startRound,
 * which resets the prompt and ball and starts an RxJava timer whose end is handled by TaskInvoker
 * kind 16. onResume posts a BallStartRunnable with the prepared values when the level is neither
 * paused nor unready. timerSubscription is shared by startRound, onPause and onDestroy, which
 * dispose it before replacing it or when leaving.
 */
package app.game.level;

import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import android.view.View;

import java.util.concurrent.TimeUnit;

import app.dexterity.BallStartRunnable;
import net.selvovex.business.application.repository.ads.InterstitialAdRepository;
import net.selvovex.business.application.repository.analytics.AnalyticsRepository;
import app.game.base2.AbstractLevelPresenter;
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory;
import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory;
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory;
import net.selvovex.business.application.repository.media.MediaRepository;
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory;
import app.tasks2.TaskInvoker;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel2Fragment_23;

/**
 * Presenter for the timed ball round, four steps, no hints and no errors. prepareRound sets the round
 * values, startRound arms the delay and onResume starts the ball.
 */
public final class DexterityLevel2Presenter extends AbstractLevelPresenter {

    /**
     * prepareRound sets all three values together. startRound reads timeLimitMs and onResume reads
     * the other two, so prepareRound must run first.
     */
    public int targetCount;
    public long stepDurationMs;
    public long timeLimitMs;
    /**
     * Lowered by startRound and raised by onResume; this class itself does not read it.
     */
    public boolean timerActive;
    public Disposable startSubscription;
    public Disposable timerSubscription;


    public final int getMaxHints() {
        return 0;
    }

    @Override
    public final int maxWrong() {
        return 0;
    }

    public final boolean isTimed() {
        return false;
    }

    @Override
    public final int roundsCount() {
        return 4;
    }

    @Override
    public final void prepareRound() {
        super.prepareRound();
        // Round 1 uses a 2300 ms step and a 3000 ms delay; rounds 2 to 6 shorten the step from
        // 1700 to 1000 ms, and any other number, such as 7 or 0, uses 800 ms. Every round except 1
        // waits only 10 ms.
        switch (getLevelNumber()) {
            case 1:
                // Only rounds 1 and 6 draw from (2, 4); the default draws from (2, 3) and rounds 2
                // to 5 from (1, 3).
                this.targetCount = randomInRange(2, 4);
                this.stepDurationMs = 2300L;
                this.timeLimitMs = 3000L;
                break;
            case 2:
                this.targetCount = randomInRange(1, 3);
                this.stepDurationMs = 1700L;
                this.timeLimitMs = 10L;
                break;
            case 3:
                this.targetCount = randomInRange(1, 3);
                this.stepDurationMs = 1400L;
                this.timeLimitMs = 10L;
                break;
            case 4:
                this.targetCount = randomInRange(1, 3);
                this.stepDurationMs = 1200L;
                this.timeLimitMs = 10L;
                break;
            case 5:
                this.targetCount = randomInRange(1, 3);
                this.stepDurationMs = 1200L;
                this.timeLimitMs = 10L;
                break;
            case 6:
                this.targetCount = randomInRange(2, 4);
                this.stepDurationMs = 1000L;
                this.timeLimitMs = 10L;
                break;
            default:
                this.targetCount = randomInRange(2, 3);
                this.stepDurationMs = 800L;
                this.timeLimitMs = 10L;
                break;
        }
        // Each prepared round therefore arms its own timer as soon as its values are set.
        startRound();
    }

    /**
     * Each call animates the prompt and puts the ball back before the timer is armed, so it can
     * also restart a round with the current values.
     */
    public final void startRound() {
        ((DexterityLevel2Fragment_23) requireView()).animateAskText(3);
        ((DexterityLevel2Fragment_23) requireView()).resetBall();
        // Only round 1 shows the 3-second countdown, matching its 3000 ms delay; later rounds wait
        // 10 ms without one.
        if (getLevelNumber() == 1) {
            ((BaseLevelFragment) requireView()).showTimerSeconds(3);
        }
        // Cleared here and set back to true when the ball starts (timer end or onResume).
        timerActive = false;
        // The old timer is disposed before a new one is built, so an earlier round's timer cannot
        // fire after this reset. The new timer counts on the computation scheduler and delivers
        // its end, or an error, on the post-execution scheduler.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        // The delay is timeLimitMs in milliseconds. The subscription is stored so pause, onDestroy
        // and the next round can reach it.
        timerSubscription = Completable.timer(timeLimitMs, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(getExecutionContext().getPostExecutionScheduler())
                .observeOn(getExecutionContext().getPostExecutionScheduler())
                .subscribe(() -> new TaskInvoker(this, 16).invoke(null), new TaskInvoker(this, 16));
    }

    @Override
    public final void restart() {
        // Unpausing before super.restart lets the isPaused checks in onPause and onResume treat
        // the restarted level as running.
        setPaused(false);
        super.restart();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The pending timer is dropped and not re-armed on resume; onResume starts the ball
        // directly instead.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        // The check runs after super.onPause; the ball is only put back when the pause flag is
        // off, so a paused level leaves it untouched.
        if (!isPaused()) {
            ((DexterityLevel2Fragment_23) requireView()).resetBall();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // isReady comes from the base; if either check fails nothing starts and timerActive keeps
        // its value.
        if (!isPaused() && isReady()) {
            timerActive = true;
            DexterityLevel2Fragment_23 fragment = (DexterityLevel2Fragment_23) requireView();
            View inflatedView = fragment.getInflatedView();
            // A null inflated view skips the start, although timerActive has already been set to
            // true.
            if (inflatedView != null) {
                inflatedView.post(new BallStartRunnable(fragment, stepDurationMs, targetCount, 1));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The base teardown runs first; both disposals are null-checked because either
        // subscription may never have been created.
        super.onDestroy();
        if (startSubscription != null) {
            startSubscription.dispose();
        }
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }

    /**
     * Round values stay zero until prepareRound runs, so a startRound before it would arm a 0 ms
     * timer.
     */
    public DexterityLevel2Presenter(ExecutionContext schedulerProvider, InterstitialAdRepository interstitialAdRepository, AnalyticsRepository analyticsRepository, MediaRepository mediaRepository, CloudUserProfileFactory cloudUserProfileFactory, LeaderboardFactory leaderboardFactory, LevelsUsecaseFactory levelsUseCaseFactory, LocalUserProfileFactory localUserProfileFactory) {
        super(schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory);
    }
}
