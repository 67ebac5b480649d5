/*
 * Finishes a saved level 17 attempt in two stages chosen by action. Action 0 runs the local
 * profile's createLevelUseCase(3) and subscribes a copy of itself with action 1, which shows the
 * info dialog and reports the attempt through onLevelResult.
 */
package app.game.level;

import io.reactivex.functions.Action;

import app.game.log.LocalUserProfileFactoryImpl;
import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13;

public final class Level17ResultRunnable implements Action {

    public final int action;
    public final DexterityLevel17Presenter presenter;
    public final LevelProgressData attempt;

    public Level17ResultRunnable(DexterityLevel17Presenter dexterityLevel17Presenter, LevelProgressData task, int i) {
        this.action = i;
        this.presenter = dexterityLevel17Presenter;
        this.attempt = task;
    }

    @Override
    public final void run() {
        // Any nonzero action is the final stage; the view must be a DexterityLevel17Fragment_13 or
        // the cast throws.
        if (this.action != 0) {
            DexterityLevel17Presenter presenter2 = this.presenter;
            ((DexterityLevel17Fragment_13) presenter2.requireView()).showInfoDialog();
            presenter2.onLevelResult(this.attempt);
            return;
        }
        // The factory must be a LocalUserProfileFactoryImpl for the cast to succeed; a failure of
        // the profile step goes to callback kind 3.
        DexterityLevel17Presenter presenter = this.presenter;
        ((LocalUserProfileFactoryImpl) presenter.getLocalUserProfileFactory()).createLevelUseCase(3).execute().subscribe(new Level17ResultRunnable(presenter, this.attempt, 1), new ForwardingConsumer(29, new DexterityLevel17Callback(presenter, 3)));
    }
}
