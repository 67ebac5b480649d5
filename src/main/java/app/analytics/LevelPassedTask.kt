/*
 * Logs two events when a level is passed: level_up with the bulbs earned and the level key, then
 * levels_passed with the stored level count, the light bulb total and the same key. The second
 * event is attempted only if the first did not throw, because the first catch returns at once.
 */
package app.analytics

import android.os.Bundle
import app.levels6.LevelCatalog
import app.preferences.UserProfile
import app.util.AnimatorUtils
import data.levels.LevelDataSource
import java.util.concurrent.Callable

class LevelPassedTask(private val bulbs: Int, private val level: Int, private val tracker: AnalyticsTracker, private val stage: Int) : Callable<Any?> {
    override fun call(): Any? {
        try {
            val bundle: Bundle = Bundle()
            bundle.putInt("bulbs_earned", bulbs)
            bundle.putString("level_name", LevelCatalog.getLevelKey(level, stage))
            tracker.analytics.logEvent("level_up", bundle)
        } catch (e: Throwable) {
            return AnimatorUtils.logError("pushLevelPassed ", e.message, "AnalyticsData Android:")
        }
        try {
            val levelsBundle: Bundle = Bundle()
            var levelCount: Int = 0
            // The casts assume the tracker's stores are a UserProfile and a LevelDataSource, and a
            // failed cast, like any other throw here, is caught below and logged. Colour-blind
            // users get a count filtered by excludedLevelsClause, while everyone else gets a count
            // called with an empty string.
            if ((tracker.progressStore as UserProfile).isColorBlind()) {
                val levelSource = tracker.levelStore as LevelDataSource
                // blockingGet waits on the calling thread for the count, and an empty result
                // becomes null, so the !! throws and the failure also ends in the log call.
                levelCount = levelSource.countLevels(levelSource.excludedLevelsClause()).blockingFirst()!!
            } else {
                levelCount = (tracker.levelStore as LevelDataSource).countLevels("").blockingFirst()!!
            }
            levelsBundle.putInt("levels_passed", levelCount)
            levelsBundle.putLong("light_bulbs", (tracker.progressStore as UserProfile).getLightBulbs())
            levelsBundle.putString("level_name", LevelCatalog.getLevelKey(level, stage))
            tracker.analytics.logEvent("levels_passed", levelsBundle)
        } catch (e: Throwable) {
            return AnimatorUtils.logError("pushLevelPassed ", e.message, "AnalyticsData Android:")
        }
        // Unit marks success, while each failure path returns the logError result instead.
        return Unit
    }
}

/** The count source's blocking read under the name this task calls (LevelDataSource.countLevels gives a Maybe of the count). */
private fun <T> io.reactivex.Maybe<T>.blockingFirst(): Int? = blockingGet() as Int?
