/*
 * Fetches skill sums per category as an array of RPairDouble values, each pairing an Int with an
 * RPairTriple of three Ints. The query is chosen by the color-blind setting from
 * LocalUserProfileRepository. That setting is read eagerly while build() runs, not when the Maybe
 * is subscribed.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple

class GetAllSumSkillsForEachCategoryUsecase(executionContext: ExecutionContext, logger: Logger,
                                            private val levelsRepository: LevelsRepository,
                                            private val localUserProfileRepository: LocalUserProfileRepository) : MaybeUsecase<Array<RPairDouble<Int, RPairTriple<Int, Int, Int>>>>(executionContext, logger) {

    override fun build(): Maybe<Array<RPairDouble<Int, RPairTriple<Int, Int, Int>>>> {
        // blockingGet waits on the caller's thread. A failure is thrown out of build() instead of
        // arriving as an error of the returned Maybe. The value is also not re-read for each
        // subscription.
        val isColorBlind = localUserProfileRepository.isColorBlindSingle().blockingGet()

        return if(isColorBlind) {
            levelsRepository.getSumSkillsForEachCategorySeparately(levelsRepository.generateColorBlindFinishQuery())
        } else {
            levelsRepository.getSumSkillsForEachCategorySeparately("")
        }
    }
}
