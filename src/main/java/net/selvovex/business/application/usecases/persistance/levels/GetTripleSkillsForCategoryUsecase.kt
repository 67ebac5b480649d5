/*
 * Fetches one category's triple skill counts from LevelsRepository. It first reads the color-blind
 * flag, so the query gets either the color-blind suffix or an empty string.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase
import net.selvovex.business.application.usecases.persistance.localuserprofile.GetIsColorBlindUsecase
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple

class GetTripleSkillsForCategoryUsecase constructor(
        executionContext: ExecutionContext, logger: Logger,
        private val category: Int,
        private val levelsRepository: LevelsRepository,
        private val getIsColorBlindUsecase: GetIsColorBlindUsecase): MaybeUsecase<RPairDouble<Int, RPairTriple<Int, Int, Int>>>(executionContext, logger) {
    /**
     * Runs only on subscription. Both blockingGet calls wait inside the callable, and an empty
     * flag result fails the !! and is emitted as an error. The repository's pair is returned
     * whole, not summed.
     */
    override fun build() = Maybe.fromCallable {

        val isColorBlind = getIsColorBlindUsecase.execute().blockingGet()!!

        if(isColorBlind)
            levelsRepository.getTripleSkills(category, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
        else
            levelsRepository.getTripleSkills(category, "").blockingGet()
    }

}
