package app.factory;

import net.selvovex.business.application.execution.ExecutionContext;
import app.game.log.TypedUseCase;
import app.leaderboard.LeaderboardUserState;
import net.selvovex.business.application.repository.logger.Logger;

/**
 * Stateless factory: it only holds the three collaborators and hands them on.
 */
public final class ComponentFactory implements ResultsRepository {

    public final ExecutionContext config;

    public final Logger store;

    public final LeaderboardUserState scheduler;

    /**
     * The field names do not follow the types: store holds the Logger and scheduler holds the
     * LeaderboardUserState.
     */
    public ComponentFactory(ExecutionContext config, Logger store, LeaderboardUserState scheduler) {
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
