/*
 * Maps a list of monthly leaderboard rows to LeaderboardThisMonth entities one at a time through a
 * single reused LeaderboardThisMonthDbItemMapper, keeping the input order; an empty list yields a
 * new empty list.
 */
package net.selvovex.persistance.leaderboardmonth.mappers

import io.reactivex.functions.Function
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.persistance.leaderboardmonth.entities.LeaderboardMonthDbItem

class LeaderboardThisMonthListDbItemMapper: Function<List<LeaderboardMonthDbItem>, List<LeaderboardThisMonth>> {
    private val mapper = LeaderboardThisMonthDbItemMapper()

    override fun apply(categoryDbItems: List<LeaderboardMonthDbItem>): List<LeaderboardThisMonth> {
        val posts = ArrayList<LeaderboardThisMonth>()
        categoryDbItems.forEach { item -> posts.add(mapper.apply(item)) }
        return posts
    }
}
