package app.factory;

import app.game.config.SchedulerProvider;
import app.game.log.TypedUseCase;
import app.leaderboard.LeaderboardUserState;
import app.logging.Logger2;

/**
 * Stateless factory: it only holds the three collaborators and hands them on.
 */
public final class ComponentFactory implements ResultsRepository {

    public final SchedulerProvider config;

    public final Logger2 store;

    public final LeaderboardUserState scheduler;

    /**
     * The field names do not follow the types: store holds the Logger2 and scheduler holds the
     * LeaderboardUserState.
     */
    public ComponentFactory(SchedulerProvider config, Logger2 store, LeaderboardUserState scheduler) {
        this.config = config;
        this.store = store;
        this.scheduler = scheduler;
    }


    /**
     * Each call builds a new TypedUseCase; nothing is cached between calls.
     */
    @Override
    public final TypedUseCase createState() {
        return new TypedUseCase(config, store, scheduler);
    }
}
