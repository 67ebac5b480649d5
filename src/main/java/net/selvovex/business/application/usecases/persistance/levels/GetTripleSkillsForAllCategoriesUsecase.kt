/*
 * Adds up the three skill counts of eight level categories into one RPairTriple, reading each
 * category's counts from LevelsRepository. It first runs GetIsColorBlindUsecase and blocks for its
 * flag. When the flag is set, every repository query gets the suffix from
 * generateColorBlindFinishQuery; otherwise each query gets an empty string. The whole computation
 * sits in Maybe.fromCallable, so nothing runs until subscription, and any exception thrown inside
 * reaches the subscriber as an error.
 */
package net.selvovex.business.application.usecases.persistance.levels

import io.reactivex.Maybe
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.logger.Logger
import net.selvovex.business.application.usecases.base.MaybeUsecase
import net.selvovex.business.application.usecases.persistance.localuserprofile.GetIsColorBlindUsecase
import net.selvovex.entities.levels.RPairTriple

class GetTripleSkillsForAllCategoriesUsecase constructor(
        executionContext: ExecutionContext, logger: Logger,
        private val levelsRepository: LevelsRepository,
        private val getIsColorBlindUsecase: GetIsColorBlindUsecase): MaybeUsecase<RPairTriple<Int, Int, Int>>(executionContext, logger) {
    /**
     * Each blockingGet inside the callable waits for its result, so the flag lookup and the eight
     * category queries run strictly one after another on the subscribing thread.
     */
    override fun build() = Maybe.fromCallable {

        // The !! turns an empty result from the flag use case into a NullPointerException, which
        // fromCallable emits as onError instead of a value.
        val isColorBlind = getIsColorBlindUsecase.execute().blockingGet()!!

        if(isColorBlind){
            // generateColorBlindFinishQuery is called again for every category rather than once.
            // Each result's second member holds the three counts summed below.
            val pairCategory1 = levelsRepository.getTripleSkills(1, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            val pairCategory2 = levelsRepository.getTripleSkills(2, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            val pairCategory3 = levelsRepository.getTripleSkills(3, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            val pairCategory4 = levelsRepository.getTripleSkills(4, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            val pairCategory5 = levelsRepository.getTripleSkills(5, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            val pairCategory6 = levelsRepository.getTripleSkills(6, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            val pairCategory7 = levelsRepository.getTripleSkills(7, levelsRepository.generateColorBlindFinishQuery()).blockingGet()
            // The eighth result comes from category 9. Category 8 is not queried in either branch.
            val pairCategory8 = levelsRepository.getTripleSkills(9, levelsRepository.generateColorBlindFinishQuery()).blockingGet()

            // Despite the name, each total is a plain sum with no division. If all eight
            // categories return counts (3, 1, 0), the result is (24, 8, 0).
            val levelsAverageFirst = pairCategory1.second.first + pairCategory2.second.first + pairCategory3.second.first + pairCategory4.second.first + pairCategory5.second.first + pairCategory6.second.first + pairCategory7.second.first + pairCategory8.second.first
            val levelsAverageSecond = pairCategory1.second.second + pairCategory2.second.second + pairCategory3.second.second + pairCategory4.second.second + pairCategory5.second.second + pairCategory6.second.second + pairCategory7.second.second + pairCategory8.second.second
            val levelsAverageThird = pairCategory1.second.third + pairCategory2.second.third + pairCategory3.second.third + pairCategory4.second.third + pairCategory5.second.third + pairCategory6.second.third + pairCategory7.second.third + pairCategory8.second.third

            RPairTriple(levelsAverageFirst, levelsAverageSecond, levelsAverageThird)
        } else {

            // This branch queries the same eight categories and sums them the same way as the
            // color-blind branch, but passes an empty string instead of the generated suffix. Both
            // branches must list the same categories for the two modes to total alike.
            val pairCategory1 = levelsRepository.getTripleSkills(1, "").blockingGet()
            val pairCategory2 = levelsRepository.getTripleSkills(2, "").blockingGet()
            val pairCategory3 = levelsRepository.getTripleSkills(3, "").blockingGet()
            val pairCategory4 = levelsRepository.getTripleSkills(4, "").blockingGet()
            val pairCategory5 = levelsRepository.getTripleSkills(5, "").blockingGet()
            val pairCategory6 = levelsRepository.getTripleSkills(6, "").blockingGet()
            val pairCategory7 = levelsRepository.getTripleSkills(7, "").blockingGet()
            val pairCategory8 = levelsRepository.getTripleSkills(9, "").blockingGet()

            val levelsAverageFirst = pairCategory1.second.first + pairCategory2.second.first + pairCategory3.second.first + pairCategory4.second.first + pairCategory5.second.first + pairCategory6.second.first + pairCategory7.second.first + pairCategory8.second.first
            val levelsAverageSecond = pairCategory1.second.second + pairCategory2.second.second + pairCategory3.second.second + pairCategory4.second.second + pairCategory5.second.second + pairCategory6.second.second + pairCategory7.second.second + pairCategory8.second.second
            val levelsAverageThird = pairCategory1.second.third + pairCategory2.second.third + pairCategory3.second.third + pairCategory4.second.third + pairCategory5.second.third + pairCategory6.second.third + pairCategory7.second.third + pairCategory8.second.third

            RPairTriple(levelsAverageFirst, levelsAverageSecond, levelsAverageThird)
        }
    }
}
