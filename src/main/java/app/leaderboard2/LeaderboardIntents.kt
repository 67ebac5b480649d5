/*
 * Builds the Intent that opens BaseLeaderboardLevelsActivity for one category and level. The
 * leaderboard type, category and level are passed as int extras.
 */
package app.leaderboard2

import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import android.content.Context
import android.content.Intent
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardLevelsActivity

object LeaderboardIntents {
    fun createIntent(context: Context, leaderboardType: LeaderboardType, categoryId: Int, levelId: Int): Intent {
        val intent = Intent(context, BaseLeaderboardLevelsActivity::class.java)
        intent.putExtra("categoryid", categoryId)
        intent.putExtra("levelid", levelId)
        // The enum is stored as its int value. The extra keys match the ones
        // LeaderboardPagerAdapter puts into fragment arguments.
        intent.putExtra("leaderboard_type", leaderboardType.value)
        return intent
    }
}
