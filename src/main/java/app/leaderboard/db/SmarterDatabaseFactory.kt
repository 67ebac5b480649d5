package app.leaderboard.db

import android.content.Context
import androidx.room.Room
import net.selvovex.persistance.SqlDatabase

object SmarterDatabaseFactory {
    /**
     * One shared instance is registered on every builder.
     */
    val migration: LeaderboardMonthMigration = LeaderboardMonthMigration()

    fun createDatabase(context: Context): SqlDatabase {
        val builder = Room.databaseBuilder(context, SqlDatabase::class.java, "smarter")
        // The migration is registered before build() builds the database named "smarter".
        builder.addMigrations(migration)
        return builder.build()
    }
}
