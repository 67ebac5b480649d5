/*
 * Builds the leaderboard tabs: page 0 is titled this month and page 1 all time, each a
 * BaseLeaderboardFragment for the given type, position, category and level.
 */
package net.selvovex.smarter.presentation.leaderboard.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class BaseLeaderboardPagerAdapter constructor(private val leaderboardType: LeaderboardType, fm: FragmentManager, private val levelId: Int, private val categoryId: Int): FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return BaseLeaderboardFragment.instance(leaderboardType, position, categoryId, levelId)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) {
            RStringUtils.getString(R.string.leaderboard_this_month)
        } else RStringUtils.getString(R.string.leaderboard_all_time)
    }

    override fun getCount(): Int {
        // PERFECT_LEVELS_COUNT shows only page 0, so it has just the this-month tab; the other
        // types show both pages.
        return if (leaderboardType == LeaderboardType.PERFECT_LEVELS_COUNT) {
            1
        } else 2
    }
}
