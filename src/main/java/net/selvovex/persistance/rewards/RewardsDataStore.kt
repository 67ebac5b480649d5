/*
 * Decides what a player gets after winning a level: getLevelSuccessReward grants a one-off
 * power-up spend from passed-level counts and profile flags, and getLevelSuccessCongrats picks a
 * congratulation code. Each returns a Maybe whose work runs on subscription. The congratulation
 * choice uses a shuffled pool, counters and a lazily built Random kept in the companion object, so
 * that state is shared by every instance and lasts only as long as the process.
 */
package net.selvovex.persistance.rewards

import android.content.Context
import io.reactivex.Maybe
import java.util.Random
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.rewarded.RewardsRepository
import net.selvovex.entities.levels.PowerUp
import net.selvovex.entities.levels.rewards.Reward

class RewardsDataStore(
    private val context: Context,
    private val levelsRepository: LevelsRepository,
    private val localUserProfileRepository: LocalUserProfileRepository
): RewardsRepository {


    companion object {
        private var possibilities: MutableList<Int> = ArrayList()
        private var random: Random? = null
        private var counts: Int = 0
        private var countsWith2Stars: Int = 0
        private var wasNiceScore: Boolean = false
        private var lastTimeCountWith2Stars: Int = 0
        private var lastCategory: Int = 0

        private fun getRewardKey(i: Int): String {
            return "reward_${i}_levels"
        }
    }




    override fun getLevelSuccessReward(category: Int, levelId: Int, stars: Int): Maybe<Reward> {
        return Maybe.create { emitter ->
            if (category == 11) {
                if (!localUserProfileRepository.getRewardedForDaily()) {
                    val completed = levelsRepository.isDailyCompleted().blockingGet(false)
                    if (completed) {
                        localUserProfileRepository.setRewardedForDaily(true)
                        val spendNum = PowerUp.getPowerUpSpend(PowerUp.DAILY_COMPLETED).toInt()
                        emitter.onSuccess(Reward(0, spendNum, 0))
                        return@create
                    }
                }
                emitter.onComplete()
            } else {

                // blockingGet waits on the subscribing thread; colour-blind profiles count through
                // the query from generateColorBlindFinishQuery.
                val counts = if (localUserProfileRepository.isColorBlind()) {
                    levelsRepository.getCountOfPassedLevels(levelsRepository.generateColorBlindFinishQuery()).blockingGet()
                } else {
                    levelsRepository.getCountOfPassedLevels("").blockingGet()
                }

                System.out.println("Android: " + counts)

                var spend = 0

                // The >= 5 guard keeps a count of 0 out of the multiple-of-50 branch. Exactly 5,
                // and each multiple of 50, pays once, because its keyed flag is stored on payment.
                // Example: at 100 with reward_100_levels unset, spend is set and the key saved, so
                // a later call at 100 completes empty.
                if (counts >= 5) {
                    if (counts == 5) {
                        if (!localUserProfileRepository.getBoolean(getRewardKey(5), false)) {
                            spend = PowerUp.getPowerUpSpend(PowerUp.LEVEL_5_COMPLETED).toInt()
                            localUserProfileRepository.putBoolean(getRewardKey(5), true)
                        }
                    } else if (counts % 50 == 0) {
                        if (!localUserProfileRepository.getBoolean(getRewardKey(counts), false)) {
                            spend = PowerUp.getPowerUpSpend(PowerUp.LEVELS_COMPLETED).toInt()
                            localUserProfileRepository.putBoolean(getRewardKey(counts), true)
                        }
                    }
                }

                if (spend > 0) {
                    emitter.onSuccess(Reward(1, spend, counts))
                } else {
                    emitter.onComplete()
                }
            }
        }
    }




    /**
     * Every call emits exactly one code and never completes empty.
     */
    override fun getLevelSuccessCongrats(category: Int, levelId: Int, stars: Int, isNiceScore: Boolean): Maybe<Int> {
        return Maybe.create { emitter ->
            counts++
            // Refill and shuffle the pool of congrats messages once it is used up
            if (possibilities.size == 0) {
                possibilities.add(12)
                possibilities.add(2)
                possibilities.add(4)
                possibilities.add(6)
                possibilities.add(9)
                possibilities.add(0)
                possibilities.add(-1)
                possibilities.add(-1)
                possibilities.add(-1)
                possibilities.add(-1)

                possibilities.shuffle()
                // Each cycle has ten entries, and only three-star picks use them; resetting
                // wasNiceScore lets the nice-score code appear once in the new cycle.
                wasNiceScore = false
            }

            var usedNumber = false
            if (category != 11) {
                if (stars == 3) {
                    var niceScoreShown = false
                    // Code 1 appears at most once per cycle and takes no pool entry: it is certain
                    // once fewer than 5 entries remain, otherwise it depends on a coin flip.
                    // Example: after six picks 4 entries remain, so the next nice score gets 1.
                    if (isNiceScore && !wasNiceScore &&
                        (possibilities.size < 5 || getRandom().nextBoolean())) {
                        emitter.onSuccess(1)
                        wasNiceScore = true
                        niceScoreShown = true
                    }

                    if (!niceScoreShown) {
                        // The pool is never empty here, because it was refilled above and only
                        // this branch removes entries.
                        val currentChoose = possibilities.first()
                        possibilities.removeAt(0)

                        // A drawn 0 becomes a per-category code, with 9 for unlisted categories;
                        // any other drawn value, -1 included, is emitted as it is.
                        if (currentChoose == 0) {
                            when (category) {
                                1 -> emitter.onSuccess(8)
                                2 -> emitter.onSuccess(11)
                                4 -> emitter.onSuccess(9)
                                5 -> emitter.onSuccess(7)
                                6 -> emitter.onSuccess(10)
                                7 -> emitter.onSuccess(3)
                                9 -> emitter.onSuccess(5)
                                else -> emitter.onSuccess(9)
                            }
                        } else if (currentChoose == 1) {
                            usedNumber = true
                        } else {
                            emitter.onSuccess(currentChoose)
                        }
                    }

                } else if (stars == 2) {
                    countsWith2Stars++
                    if (countsWith2Stars - lastTimeCountWith2Stars > 3) {
                        lastTimeCountWith2Stars = countsWith2Stars
                        emitter.onSuccess(4)
                    } else if ((countsWith2Stars - lastTimeCountWith2Stars != 1 || countsWith2Stars == 1) && getRandom().nextBoolean()) {
                        lastTimeCountWith2Stars = countsWith2Stars
                        emitter.onSuccess(4)
                    } else {
                        usedNumber = true
                    }
                } else {
                    usedNumber = true
                }
            } else {
                usedNumber = true
            }

            lastCategory = category
            // 13 is the fallback whenever no other code was emitted.
            if (usedNumber) {
                emitter.onSuccess(13)
            }
        }
    }



    fun getRandom(): Random {
        if (random == null)
            random = Random()
        return random!!
    }
}
