/*
 * Stored progress of one level: unlock state, best time and accuracy, light bulbs, play count,
 * upload flag.
 */
package net.selvovex.persistance.levelprogress.entities

class LevelProgressDbItem(var levelId: Int, var categoryId: Int, var unlocked: Boolean, var bestTime: Long, var bestAccuracy: Double, var lightBulbs: Int, var countPlayed: Long, var shouldUpload: Boolean) {

    constructor() : this(0, 0, false, 0, -1.0, 0, 0, false)
}
