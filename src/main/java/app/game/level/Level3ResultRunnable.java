/*
 * Finishes a saved level 3 attempt in two stages chosen by action. Action 0 runs the local
 * profile's createLevelUseCase(3) and subscribes a copy of itself with action 1, which shows the
 * intro dialog and reports the attempt through onLevelResult.
 */
package app.game.level;

import io.reactivex.functions.Action;

import app.game.log.LocalUserProfileFactoryImpl;
import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1;

public final class Level3ResultRunnable implements Action {

    public final int action;
    public final DexterityLevel3Presenter presenter;
    public final LevelProgressData attempt;

    public Level3ResultRunnable(DexterityLevel3Presenter dexterityLevel3Presenter, LevelProgressData task, int i) {
        this.action = i;
        this.presenter = dexterityLevel3Presenter;
        this.attempt = task;
    }

    @Override
    public final void run() {
        // Any nonzero action is the final stage; the view must be a DexterityLevel3Fragment_1.
        if (this.action != 0) {
            DexterityLevel3Presenter presenter2 = this.presenter;
            ((DexterityLevel3Fragment_1) presenter2.requireView()).showIntroDialog();
            presenter2.onLevelResult(this.attempt);
            return;
        }
        // Requires the factory to be a LocalUserProfileFactoryImpl; a failure of the profile step
        // goes to callback kind 3.
        DexterityLevel3Presenter presenter = this.presenter;
        ((LocalUserProfileFactoryImpl) presenter.getLocalUserProfileFactory()).createLevelUseCase(3).execute().subscribe(new Level3ResultRunnable(presenter, this.attempt, 1), new ForwardingConsumer(6, new ResultCallback(presenter, 3)));
    }
}
