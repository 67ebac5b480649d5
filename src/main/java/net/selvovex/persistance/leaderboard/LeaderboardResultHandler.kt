/*
 * Turns a Firestore query result into level objects, appends them to the results list it was given
 * and completes a single-value Rx emitter with that list. The handler is built with the emitter,
 * the list, a data store and a kind, and invoke is its only entry point, with every kind taking
 * the same branch.
 */
package net.selvovex.persistance.leaderboard

import io.reactivex.SingleEmitter
import app.levels6.LevelCatalog
import com.google.firebase.firestore.QuerySnapshot
import functions.UnaryFunction

/**
 * Parses a query result into levels and hands them to the emitter.
 */
class LeaderboardResultHandler(
    val emitter: SingleEmitter<Any?>,
    val results: ArrayList<Any?>,
    val dataStore: Any,
    val kind: Int
) : UnaryFunction<Any?, Any?> {

    /**
     * Parses the entities into levels. (The paging kinds 0, 1 and 2 are lambdas of
     * LeaderboardDataStore.) A result that is not a QuerySnapshot throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when(kind) {
            else -> {
                val leaderboardResult = o as QuerySnapshot
                // An empty snapshot adds nothing, but the emitter is still completed with the
                // list, which may already hold entries added before this call.
                if(!leaderboardResult.isEmpty){
                    leaderboardResult.documents.forEach { entity ->
                        val levelMap = entity.data
                        // Each document starts from a fresh level made by createLevel(0), so keys
                        // missing from the map keep the values that call gives.
                        val level = LevelCatalog.createLevel(0)
                        if (levelMap != null) {
                            // Firestore returns whole numbers as Long, so ids and bulb counts are
                            // narrowed to Int; unknown keys are skipped, and a value of another
                            // type throws ClassCastException.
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

                            // Runs after the map is copied, so a stored shouldUpload of true is
                            // cleared for levels read from the server; a document with null data
                            // skips this and keeps the default.
                            level.shouldUpload = false
                        }

                        val levelId = level.levelId
                        if (levelId == 8 || levelId != 8) {
                            // Levels are appended in the snapshot's document order.
                            this.results.add(level)
                        }

                    }
                }
                try {
                    // Emits the same list instance the handler was built with, not a copy.
                    this.emitter.onSuccess(this.results)
                } catch (e: Throwable) {
                    // Failures of the listener are ignored.
                }
                // The return value carries nothing, because the result goes out through the
                // emitter.
                return Unit
            }
        }
    }

}
