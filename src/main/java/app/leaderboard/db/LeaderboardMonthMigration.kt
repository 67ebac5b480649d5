/*
 * Moves the Room schema from version 1 to 2 by creating the leaderboardmonth table, keyed by
 * level, category and month together.
 */
package app.leaderboard.db

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LeaderboardMonthMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // IF NOT EXISTS lets the step pass when the table is already there; the composite
            // primary key rejects a second row with the same levelId, categoryId and month.
            database.execSQL("CREATE TABLE IF NOT EXISTS `leaderboardmonth` (" +
                    "`levelId` INTEGER NOT NULL DEFAULT 9, " +
                    "`categoryId` INTEGER NOT NULL DEFAULT 0," +
                    "`bestTime` INTEGER NOT NULL DEFAULT 0, " +
                    "`bestAccuracy` REAL NOT NULL DEFAULT -1.0, " +
                    "`month` TEXT NOT NULL DEFAULT '', " +
                    "`shouldUpload` INTEGER NOT NULL DEFAULT 0, " +
                    "PRIMARY KEY(levelId, categoryId, month));")
        } catch (throwable: Throwable) {
            // Errors are logged and rethrown, so the migration fails instead of completing.
            Log.e("Android:", "Sql", throwable)
            throw throwable
        }
    }
}
