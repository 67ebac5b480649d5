/*
 * Builds a monthly leaderboard row from a level's progress, copying category, level, best time and
 * accuracy, stamping the month given at construction and always marking it for upload.
 */
package net.selvovex.persistance.leaderboardmonth.mappers

import io.reactivex.functions.Function
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.persistance.leaderboardmonth.entities.LeaderboardMonthDbItem

class LeaderboardThisMonthMapper(private val month: String) : Function<LevelProgressData, LeaderboardMonthDbItem> {

    override fun apply(levelDbItem: LevelProgressData): LeaderboardMonthDbItem {
        return LeaderboardMonthDbItem(levelDbItem.categoryId, levelDbItem.levelId, levelDbItem.bestTime, levelDbItem.bestAccuracy, month, true)
    }
}
