package app.leaderboard.db

import android.content.Context
import androidx.activity.l_2
import net.selvovex.persistance.SqlDatabase

object SmarterDatabaseFactory {
    /**
     * One shared instance is registered on every builder.
     */
    val migration: LeaderboardMonthMigration = LeaderboardMonthMigration()

    fun createDatabase(context: Context): SqlDatabase {
        val builder = l_2(context, SqlDatabase::class.java, "smarter")
        // The migration is registered before b() builds the database named "smarter".
        builder.a(migration)
        return builder.b()
    }
}
