/*
 * Completion Action for the level 17 presenter's level queries and retry save, with action
 * choosing the step. Action 1 answers an empty query for 317 by building a record and calling
 * grantRetry. Action 2 follows the retry save with a query for getNextLevel(4, 317), and action 0
 * follows an empty result of that query by building the next level's record and passing it to
 * submitAttempt.
 */
package app.game.level;

import io.reactivex.Maybe;

import io.reactivex.functions.Action;

import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl;
import app.levels6.LevelCatalog;
import net.selvovex.entities.levels.LevelProgressData;

public final class Level17StepRunnable implements Action {

    public final int action;
    public final DexterityLevel17Presenter presenter;

    public Level17StepRunnable(DexterityLevel17Presenter dexterityLevel17Presenter, int inReason) {
        this.action = inReason;
        this.presenter = dexterityLevel17Presenter;
    }


    @Override
    public final void run() {

        switch (action) {
            case 0:
                DexterityLevel17Presenter presenter1 = this.presenter;
                presenter1.requireView();
                // Recomputes the next level with the same arguments the default branch used for
                // its query.
                LevelProgressData levelItem = LevelCatalog.createLevel(LevelCatalog.getNextLevel(4, 317));
                presenter1.submitAttempt(levelItem);
                break;
            case 1:
                DexterityLevel17Presenter presenter2 = this.presenter;
                presenter2.requireView();
                LevelProgressData levelItem2 = LevelCatalog.createLevel(317);
                presenter2.grantRetry(levelItem2);
                break;
            // Every action other than 0 and 1 takes this branch, not only 2.
            default:
                DexterityLevel17Presenter presenter = this.presenter;
                presenter.requireView();
                int nextLevel = LevelCatalog.getNextLevel(4, 317);
                Maybe<LevelProgressData> levelQueryObservable = presenter.getLevelsUsecaseFactory().provideGetLevelUsecase(nextLevel).execute();
                // A found record goes to callback kind 6, an error to kind 1, and an empty result
                // loops back into this class with action 0.
                levelQueryObservable.subscribe(
                        new ForwardingConsumer(3, new DexterityLevel17Callback(presenter, 6)),
                        new ForwardingConsumer(27, new DexterityLevel17Callback(presenter, 1)),
                        new Level17StepRunnable(presenter, 0));
                break;
        }
    }
}
