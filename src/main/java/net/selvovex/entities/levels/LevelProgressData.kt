/*
 * Holds one level's saved progress as a serializable, mutable record with level and category ids.
 */
package net.selvovex.entities.levels

import java.io.Serializable

data class LevelProgressData(
    var levelId: Int,
    var categoryId:Int,
    var unlocked: Boolean,
    var bestTime: Long,
    var bestAccuracy: Double,
    var lightBulbs: Int,
    var countPlayed: Long,
    var shouldUpload: Boolean
): Serializable {
    /**
     * Builds a separate object with equal field values, so changing the copy's vars leaves this
     * one untouched.
     */
    fun duplicate() = LevelProgressData(levelId, categoryId, unlocked, bestTime, bestAccuracy, lightBulbs, countPlayed, shouldUpload)
}
