/*
 * Creates local-profile use cases. Each call builds a new instance wired with the execution
 * context, logger and repository that this factory holds. Most methods return a TypedUseCase whose
 * int picks the preference read in TypedUseCase.build. The rest pass their argument on to
 * LevelUseCase, RankUseCase, ToggleUseCase or the named use case.
 */
package app.game.log

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.SetPurchasesNotNotifiedUsecase as NamedUseCase
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileUsecaseFactoryImpl
import net.selvovex.business.application.repository.logger.Logger as Logger2
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository

class LocalUserProfileFactoryImpl(
    val executionContext: SchedulerProvider,
    private val logger: Logger2,
    val localUserProfileRepository: LocalUserProfileRepository
) : LocalUserProfileUsecaseFactoryImpl(executionContext, logger, localUserProfileRepository), LocalUserProfileFactory {

    /**
     * The level is stored in the use case and passed to the adder only when its Completable is
     * built.
     */
    override fun createLevelUseCase(level: Int): LevelUseCase = LevelUseCase(level, executionContext, localUserProfileRepository, logger)
    /**
     * Type codes 0 to 7 each select one PreferenceReader key in TypedUseCase.build; for example,
     * type 0 here reads with key 21. Code 8 does not come from this factory, since only the
     * auth-repository constructor sets it.
     */
    override fun createAuthUseCase(): TypedUseCase = TypedUseCase(0, executionContext, localUserProfileRepository, logger)
    override fun createCloudProfileUseCase(): TypedUseCase = TypedUseCase(1, executionContext, localUserProfileRepository, logger)
    override fun createLeaderboardUseCase(): TypedUseCase = TypedUseCase(2, executionContext, localUserProfileRepository, logger)
    override fun createAdUseCase(): TypedUseCase = TypedUseCase(3, executionContext, localUserProfileRepository, logger)
    override fun createAnalyticsUseCase(): TypedUseCase = TypedUseCase(4, executionContext, localUserProfileRepository, logger)
    override fun createMediaUseCase(): TypedUseCase = TypedUseCase(5, executionContext, localUserProfileRepository, logger)
    override fun createSyncUseCase(): TypedUseCase = TypedUseCase(6, executionContext, localUserProfileRepository, logger)
    override fun createSettingsUseCase(): TypedUseCase = TypedUseCase(7, executionContext, localUserProfileRepository, logger)
    /**
     * NamedUseCase and ToggleUseCase take the context and logger first, unlike the other use cases
     * built here.
     */
    override fun createNamedUseCase(name: String): NamedUseCase = NamedUseCase(executionContext, logger, name, localUserProfileRepository)
    override fun createRankUseCase(rank: Int): RankUseCase = RankUseCase(rank, executionContext, localUserProfileRepository, logger)
    override fun createToggleUseCase(isTrue: Boolean): ToggleUseCase = ToggleUseCase(executionContext, logger, isTrue, localUserProfileRepository)

}
