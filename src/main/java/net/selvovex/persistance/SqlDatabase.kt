package net.selvovex.persistance

import androidx.room.RoomDatabase
import net.selvovex.persistance.leaderboardmonth.dao.LeaderboardMonthDao
import net.selvovex.persistance.levelprogress.dao.LevelProgressDao

/**
 * The app's Room database: level progress in `levels` and this month's leaderboard scores in
 * `leaderboardmonth` (added in version 2, see DatabaseFactory's MIGRATION_1_2).
 */
abstract class SqlDatabase : RoomDatabase() {

    abstract fun levelDao(): LevelProgressDao

    abstract fun leaderboardMonthDao(): LeaderboardMonthDao
}
