/*
 * Runs a three-round bulb level on a DexterityLevel3Fragment_1 and keeps its progress record for
 * 303. onLevelPrepared empties the DexterityLevel1Bulb item list and posts a DexterityBulbTask for
 * the round. onLevelShown and resetState turn the bulb view's playing flag on and off after the
 * base calls. loadLevelData queries the stored record, and an empty result leads through
 * Level3StepRunnable to grantRetry, whose save triggers a query for the next level; when that also
 * comes back empty, submitAttempt stores a new unlocked record. levelTask keeps the latest query
 * or retry save for onDestroy.
 */
package app.game.level;

import io.reactivex.Maybe;
import io.reactivex.Completable;

import app.dexterity.DexterityLevel3Task;
import app.dexterity.DexterityBulbTask;
import net.selvovex.business.application.repository.ads.InterstitialAdRepository;
import net.selvovex.business.application.repository.analytics.AnalyticsRepository;
import app.game.base2.AbstractLevelPresenter;
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory;
import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory;
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory;
import net.selvovex.business.application.repository.media.MediaRepository;
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl;
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory;
import app.levels6.LevelCatalog;
import net.selvovex.entities.levels.LevelProgressData;
import io.reactivex.disposables.Disposable;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1;

public final class DexterityLevel3Presenter extends AbstractLevelPresenter {

    public Disposable levelTask;
    public boolean isActive;
    /** The navigator the fragment hands in (the net presenters' navigator, which opens the next level). */
    public net.selvovex.presenters.navigator.Navigator activityHelper;


    public final int getMaxHints() {
        return 3;
    }

    @Override
    public final int maxWrong() {
        return 10;
    }

    @Override
    public final int roundsCount() {
        return 3;
    }

    @Override
    public final void onLevelPrepared() {
        // Round numbers 1 and 2 select themselves; every other value, including 3, sends 3 to
        // DexterityBulbTask.
        if (getLevelNumber() == 1) {
            DexterityLevel1Bulb bulbView = ((DexterityLevel3Fragment_1) requireView()).getDexterityLevel1View();
            // The list is emptied before the post, so the bulb task starts from an empty list
            // rather than an earlier round's items.
            bulbView.items.clear();
            // The task runs later on the view's UI thread, after this method returns.
            bulbView.post(new DexterityBulbTask(bulbView, 1));
        } else if (getLevelNumber() == 2) {
            DexterityLevel1Bulb bulbView2 = ((DexterityLevel3Fragment_1) requireView()).getDexterityLevel1View();
            bulbView2.items.clear();
            bulbView2.post(new DexterityBulbTask(bulbView2, 2));
        }else {
            DexterityLevel1Bulb bulbView2 = ((DexterityLevel3Fragment_1) requireView()).getDexterityLevel1View();
            bulbView2.items.clear();
            bulbView2.post(new DexterityBulbTask(bulbView2, 3));
        }
    }

    @Override
    public final void onLevelShown() {
        super.onLevelShown();
        // resetState switches the view's playing flag off again but leaves isActive set.
        this.isActive = true;
        ((DexterityLevel3Fragment_1) requireView()).getDexterityLevel1View().setIsPlaying(true);
    }

    @Override
    public final void onSaveMeConsumed() {
        super.onSaveMeConsumed();
        DexterityLevel3Fragment_1 view = (DexterityLevel3Fragment_1) requireView();
        // The follow-up task runs 300 ms after the base save-me handling.
        view.getDexterityLevel1View().postDelayed(new DexterityLevel3Task(view, 0), 300L);
    }

    @Override
    public final void resetState() {
        // Base reset first, then the bulb view stops playing.
        super.resetState();
        ((DexterityLevel3Fragment_1) requireView()).getDexterityLevel1View().setIsPlaying(false);
    }

    public final void loadLevelData() {
        // Casting to Level3View makes the method throw before querying if the view does not
        // implement it.
        Level3View dexterityLevel3View = (Level3View) requireView();
        Maybe<LevelProgressData> observable = getLevelsUsecaseFactory().provideGetLevelUsecase(303).execute();

        // Kind 0 handles a stored record and kind 4 a failure, each reached through a
        // ForwardingConsumer that passes the value on unchanged.
        ResultCallback callback = new ResultCallback(this, 0);
        ForwardingConsumer forwardingRunnable = new ForwardingConsumer(7, callback);

        ResultCallback errorCallback  = new ResultCallback(this, 4);
        ForwardingConsumer dispatchRunnable = new ForwardingConsumer(8, errorCallback);

        // An empty result runs Level3StepRunnable kind 1, which creates a record for 303 and calls
        // grantRetry; the Disposable goes to levelTask.
        this.levelTask = observable.subscribe(forwardingRunnable, dispatchRunnable, new Level3StepRunnable(this, 1));
    }

    /**
     * The caller's record is changed in place before being saved.
     */
    public final void submitAttempt(LevelProgressData attempt) {
        attempt.setUnlocked(true);
        attempt.setShouldUpload(true);
        Completable observable = getLevelsUsecaseFactory().provideAddLevelProgressDataUsecase(attempt).execute();
        // Completion starts Level3ResultRunnable kind 0, ending in the intro dialog and
        // onLevelResult; a save error reaches callback kind 2.
        observable.subscribe(new Level3ResultRunnable(this, attempt, 0), new ForwardingConsumer(5, new ResultCallback(this, 2)));
    }

    public final void grantRetry(LevelProgressData failedAttempt) {
        // Below 3 bulbs the record is raised to 3 and saved; at 3 or more the intro dialog opens
        // and nothing is stored.
        if (failedAttempt.getLightBulbs() < 3) {
            failedAttempt.setLightBulbs(3);
            requireView();
            int thresholdValue = (int) LevelCatalog.getThresholdValue(303);
            // Best time is the int-cast threshold minus 1000, e.g. 45000 becomes 44000.
            failedAttempt.setBestTime(((long) thresholdValue) - 1000);
            // The updated record is reported before its save completes.
            onLevelResult(failedAttempt);

            Completable observable = getLevelsUsecaseFactory().provideAddLevelProgressDataUsecase(failedAttempt).execute();
            Level3StepRunnable onCompleteRunnable = new Level3StepRunnable(this, 2);

            ResultCallback callback = new ResultCallback(this, 5);
            ForwardingConsumer forwardingRunnable = new ForwardingConsumer(9, callback);

            // levelTask now holds the save; its completion runs Level3StepRunnable kind 2 for the
            // next-level query, and an error goes to callback kind 5.
            this.levelTask = observable.subscribe(onCompleteRunnable, forwardingRunnable);
        } else {
            ((DexterityLevel3Fragment_1) requireView()).showIntroDialog();
        }
    }

    /** The pending level query or retry save stops with the screen. */
    @Override
    public final void onDestroy() {
        // Null if nothing has subscribed yet.
        if (levelTask != null) levelTask.dispose();
        super.onDestroy();
    }

    /**
     * All arguments go to the base; levelTask starts null and isActive false.
     */
    public DexterityLevel3Presenter(ExecutionContext schedulerProvider, InterstitialAdRepository interstitialAdRepository, AnalyticsRepository analyticsRepository, MediaRepository mediaRepository, CloudUserProfileFactory cloudUserProfileFactory, LeaderboardFactory leaderboardFactory, LevelsUsecaseFactory levelsUseCaseFactory, LocalUserProfileFactory localUserProfileFactory) {
        super(schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory);
    }
}
