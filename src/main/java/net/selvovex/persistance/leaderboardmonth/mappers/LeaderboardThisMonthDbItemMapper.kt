/*
 * Converts a stored monthly leaderboard row into a LeaderboardThisMonth, copying category, level,
 * best time, accuracy and month and passing empty strings for the first three arguments;
 * shouldUpload is not carried over.
 */
package net.selvovex.persistance.leaderboardmonth.mappers

import io.reactivex.functions.Function
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.persistance.leaderboardmonth.entities.LeaderboardMonthDbItem

class LeaderboardThisMonthDbItemMapper: Function<LeaderboardMonthDbItem, LeaderboardThisMonth> {

    override fun apply(levelDbItem: LeaderboardMonthDbItem): LeaderboardThisMonth {
        return LeaderboardThisMonth("", "", "", levelDbItem.categoryId, levelDbItem.levelId, levelDbItem.bestTime, levelDbItem.bestAccuracy, levelDbItem.month)
    }
}
