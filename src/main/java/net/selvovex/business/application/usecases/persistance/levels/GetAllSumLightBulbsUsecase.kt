/*
 * Totals light bulbs across all levels as an RPairTriple of three Ints, picking the repository
 * query by the user's color-blind setting. The setting lookup and the sum both run inside
 * Single.fromCallable. Nothing happens until subscription, and both blocking calls then hold the
 * subscribing thread.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.business.application.usecases.persistance.localuserprofile.GetIsColorBlindUsecase
import net.selvovex.entities.levels.RPairTriple

class GetAllSumLightBulbsUsecase(executionContext: ExecutionContext,
                                 logger: Logger,
                                 private val levelsRepository: LevelsRepository,
                                 private val getIsColorBlindUsecase: GetIsColorBlindUsecase) : SingleUsecase<RPairTriple<Int, Int, Int>>(executionContext, logger) {

    override fun build(): Single<RPairTriple<Int, Int, Int>> {
        return Single.fromCallable {

            // A failed lookup counts as not color blind
            val isColorBlind = try {
                getIsColorBlindUsecase.execute().blockingGet()
            } catch (e: Throwable) {
                false
            }

            if(isColorBlind) {
                return@fromCallable levelsRepository.getAllLightBulbsSum(levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            } else {
                // An empty string replaces the color-blind finish query here. Any error from the
                // sum still reaches subscribers through fromCallable.
                return@fromCallable levelsRepository.getAllLightBulbsSum("").blockingGet()
            }
        }
    }
}
