/*
 * Builds the Room database for SqlDatabase under a file name the caller chooses, and registers one
 * schema migration from version 1 to version 2. That migration only creates the leaderboardmonth
 * table, whose primary key is level, category and month.
 */
package net.selvovex.persistance

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseFactory {

    /**
     * Room runs this migration when it opens a version 1 database with the version 2 schema.
     */
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // A failing CREATE is logged and rethrown, so the migration fails instead of
            // completing.
            try {
                // IF NOT EXISTS lets the statement succeed when the table is already there,
                // instead of failing the migration.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `leaderboardmonth` (`levelId` INTEGER NOT NULL DEFAULT 9, `categoryId` INTEGER NOT NULL DEFAULT 0,"
                            + "`bestTime` INTEGER NOT NULL DEFAULT 0, `bestAccuracy` REAL NOT NULL DEFAULT -1.0, `month` TEXT NOT NULL DEFAULT '', `shouldUpload` INTEGER NOT NULL DEFAULT 0, "
                            + "PRIMARY KEY(levelId, categoryId, month));"
                )
            } catch (e: Throwable) {
                Log.e("Android:", "Sql", e)
                throw e
            }

        }
    }

    fun provideDatabase(context: Context, name: String): SqlDatabase {
        return Room.databaseBuilder(context, SqlDatabase::class.java, name)
            .addMigrations(MIGRATION_1_2)
            .build()
    }

}
