/*
 * Totals light bulbs for one category as an RPairTriple of three Ints, choosing the repository
 * query by the user's color-blind setting. The setting lookup and the sum both run inside
 * Single.fromCallable. They start only on subscription and block the subscribing thread.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Single
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.SingleUsecase
import net.selvovex.business.application.usecases.persistance.localuserprofile.GetIsColorBlindUsecase
import net.selvovex.entities.levels.RPairTriple

class GetSumLightBulbsForCategoryUsecase(executionContext: ExecutionContext,
                                         logger: Logger,
                                         private val category: Int,
                                         private val levelsRepository: LevelsRepository,
                                         private val getIsColorBlindUsecase: GetIsColorBlindUsecase) : SingleUsecase<RPairTriple<Int, Int, Int>>(executionContext, logger) {

    override fun build(): Single<RPairTriple<Int, Int, Int>> {
        return Single.fromCallable {
            // No fallback wraps this lookup. If it fails, the exception escapes the callable and
            // the returned Single ends in that error, unlike GetAllSumLightBulbsUsecase.
            val isColorBlind = getIsColorBlindUsecase.execute().blockingGet()

            if(isColorBlind) {
                return@fromCallable levelsRepository.getLightBulbsSumForCategory(category, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            } else {
                return@fromCallable levelsRepository.getLightBulbsSumForCategory(category, "").blockingGet()
            }
        }
    }

}
