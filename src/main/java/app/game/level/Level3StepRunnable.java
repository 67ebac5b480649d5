/*
 * Completion Action for the level 3 presenter's level queries and retry save, with action choosing
 * the step. Action 1 answers an empty query for 303 by building a record and calling grantRetry.
 * Action 2 follows the retry save with a query for getNextLevel(4, 303), and action 0 follows an
 * empty result of that query by building the next level's record and passing it to submitAttempt.
 */
package app.game.level;

import io.reactivex.Maybe;

import io.reactivex.functions.Action;

import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl;
import app.levels6.LevelCatalog;
import net.selvovex.entities.levels.LevelProgressData;

public final class Level3StepRunnable implements Action {

    public final int action;
    public final DexterityLevel3Presenter presenter;

    public Level3StepRunnable(DexterityLevel3Presenter dexterityLevel3Presenter, int inReason) {
        this.action = inReason;
        this.presenter = dexterityLevel3Presenter;
    }


    @Override
    public final void run() {

        switch (action) {
            case 0:
                DexterityLevel3Presenter presenter1 = this.presenter;
                presenter1.requireView();
                // Uses the same getNextLevel arguments as the default branch's query.
                LevelProgressData levelItem = LevelCatalog.createLevel(LevelCatalog.getNextLevel(4, 303));
                presenter1.submitAttempt(levelItem);
                break;
            case 1:
                DexterityLevel3Presenter presenter2 = this.presenter;
                presenter2.requireView();
                LevelProgressData levelItem2 = LevelCatalog.createLevel(303);
                presenter2.grantRetry(levelItem2);
                break;
            // Every action other than 0 and 1 takes this branch, not just 2.
            default:
                DexterityLevel3Presenter presenter = this.presenter;
                presenter.requireView();
                int nextLevel = LevelCatalog.getNextLevel(4, 303);
                Maybe<LevelProgressData> levelQueryObservable = presenter.getLevelsUsecaseFactory().provideGetLevelUsecase(nextLevel).execute();
                // A found record goes to callback kind 6, an error to kind 1, and an empty result
                // comes back here with action 0.
                levelQueryObservable.subscribe(
                        new ForwardingConsumer(10, new ResultCallback(presenter, 6)),
                        new ForwardingConsumer(4, new ResultCallback(presenter, 1)),
                        new Level3StepRunnable(presenter, 0));
                break;
        }
    }
}
