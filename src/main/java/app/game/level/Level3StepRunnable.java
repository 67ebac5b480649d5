package app.game.level;

import app.game.ui3.LevelUseCaseFactoryImpl;
import app.levels6.LevelCatalog;
import app.levels6.LevelItem;

/**
 * Deferred step for the level 3 presenter. Action 0 submits the item for
 * LevelCatalog.getNextLevel(4, 303), and action 1 offers a retry on a fresh item for level 303.
 */
public final class Level3StepRunnable implements L6.a_2 {

    public final int action;
    public final DexterityLevel3Presenter presenter;

    public Level3StepRunnable(DexterityLevel3Presenter dexterityLevel3Presenter, int inReason) {
        this.action = inReason;
        this.presenter = dexterityLevel3Presenter;
    }


    @Override
    public final void run() {

        // Any other action queries the next level and passes a new action-0 runnable as the third
        // callback, so submitting follows the query.
        switch (action) {
            case 0:
                DexterityLevel3Presenter presenter1 = this.presenter;
                presenter1.requireView();
                LevelItem levelItem = LevelCatalog.createLevel(LevelCatalog.getNextLevel(4, 303));
                presenter1.submitAttempt(levelItem);
                break;
            case 1:
                DexterityLevel3Presenter presenter2 = this.presenter;
                presenter2.requireView();
                LevelItem levelItem2 = LevelCatalog.createLevel(303);
                presenter2.grantRetry(levelItem2);
                break;
            default:
                DexterityLevel3Presenter presenter = this.presenter;
                presenter.requireView();
                int nextLevel = LevelCatalog.getNextLevel(4, 303);
                G6.i_2 levelQueryObservable = ((LevelUseCaseFactoryImpl) presenter.levelsUseCaseFactory).createLevelQueryUseCase(nextLevel).observe();
                levelQueryObservable.h(
                        new ForwardingConsumer(10, new ResultCallback(presenter, 6)),
                        new ForwardingConsumer(4, new ResultCallback(presenter, 1)),
                        new Level3StepRunnable(presenter, 0));
                break;
        }
    }
}
