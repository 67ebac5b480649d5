/*
 * Holds a database and a Context, and keeps one nullable SharedPreferences slot shared by every
 * instance as a static field.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import net.selvovex.persistance.SqlDatabase

class AppDataStore(val db: SqlDatabase,
                   val context: Context
) {

    companion object {
        @JvmField
        var sharedPrefs: SharedPreferences? = null
    }

}
