package net.selvovex.persistance.leaderboard

import g7.L_2
import app.palette.GridFragment
import app.levels6.LevelCatalog
import listener.SuccessListener
import androidx.activity.A_2
import reflect.c_2

/**
 * Routes a query result to [LeaderboardDataStore] or parses it into levels, depending on [kind].
 */
class LeaderboardResultHandler(
    val gridFragment: GridFragment,
    val results: ArrayList<Any?>,
    val dataStore: Any,
    val kind: Int
) : c_2 {

    /**
     * Kinds 0, 1 and 2 hand the page to LeaderboardDataStore; any other kind parses the entities
     * into levels here. A result that is not A_2 throws ClassCastException before any branch runs.
     */
    override fun invoke(o: Any): Any {
        when(kind) {
            0 ->{
                val leaderboardResult = o as A_2
                return LeaderboardDataStore.onThisMonthVictoriesPageResult(gridFragment, results, dataStore as LeaderboardDataStore, leaderboardResult)
            }
            1 ->{
                val leaderboardResult = o as A_2
                return LeaderboardDataStore.onVictoriesPageResult(gridFragment, results, dataStore as LeaderboardDataStore, leaderboardResult)
            }
            2 ->{
                val leaderboardResult = o as A_2
                return LeaderboardDataStore.onBulbsPageResult(gridFragment, results, dataStore as LeaderboardDataStore, leaderboardResult)
            }
            else -> {
                val leaderboardResult = o as A_2
                if(!leaderboardResult.isEmpty){
                    leaderboardResult.b().forEach { entity ->
                        val levelMap = entity.c()
                        // Keys missing from the map keep the defaults of createLevel(0). Stored
                        // whole numbers arrive as Long and are narrowed to Int.
                        val level = LevelCatalog.createLevel(0)
                        if (levelMap != null) {
                            levelMap.forEach { attr ->
                                when(attr.key){
                                    "levelId" -> level.levelId = (attr.value as Long).toInt()
                                    "categoryId" -> level.categoryId = (attr.value as Long).toInt()
                                    "lightBulbs" -> level.lightBulbs = (attr.value as Long).toInt()
                                    "unlocked" -> level.unlocked = attr.value as Boolean
                                    "bestTime" -> level.bestTime = attr.value as Long
                                    "bestAccuracy" -> level.bestAccuracy = attr.value as Double
                                    "countPlayed" -> level.countPlayed = attr.value as Long
                                    "shouldUpload" -> level.shouldUpload = attr.value as Boolean
                                }
                            }

                            // Overrides any stored shouldUpload, but only when the entity had a
                            // field map.
                            level.shouldUpload = false
                        }

                        val levelId = level.levelId
                        if (levelId == 8 || levelId != 8) {
                            this.results.add(level)
                        }

                    }
                }
                // The listener is called even for an empty result, with whatever results already
                // holds. Anything it throws is swallowed.
                try {
                    (this.gridFragment as SuccessListener).onSuccess(this.results)
                } catch (e: Throwable) {
                    // Failures of the listener are ignored.
                }
                return L_2.a
            }
        }
    }

    /**
     * Fixes kind to 2, so this instance routes to onBulbsPageResult.
     */
    constructor(gridFragment: GridFragment, dataStore: LeaderboardDataStore, results: ArrayList<Any?>) : this(gridFragment, results, dataStore, 2)


}
