/*
 * Declares post-level lookups for a reward and a congratulation value. Each returns an RxJava
 * Maybe, which may complete without a value.
 */
package net.selvovex.business.application.repository.rewarded

import io.reactivex.Maybe

import net.selvovex.entities.levels.rewards.Reward

interface RewardsRepository {

    fun getLevelSuccessReward(categoryId: Int, totalDone: Int, positionInCategory: Int): Maybe<Reward>
    fun getLevelSuccessCongrats(categoryId: Int, totalDone: Int, positionInCategory: Int, positionForSub: Boolean): Maybe<Int>
}
