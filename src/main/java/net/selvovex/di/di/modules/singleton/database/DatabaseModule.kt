/*
 * Supplies the app's SqlDatabase by handing the given Context to
 * SmarterDatabaseFactory.createDatabase.
 */
package net.selvovex.di.di.modules.singleton.database

import android.content.Context
import app.leaderboard.db.SmarterDatabaseFactory
import net.selvovex.persistance.SqlDatabase

class DatabaseModule {
    fun providesSqlDatabase(context: Context): SqlDatabase = SmarterDatabaseFactory.createDatabase(context)
}
