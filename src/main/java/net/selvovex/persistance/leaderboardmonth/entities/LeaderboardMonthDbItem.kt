/*
 * Holds one level's best time and accuracy for a month, plus an upload flag.
 */
package net.selvovex.persistance.leaderboardmonth.entities

class LeaderboardMonthDbItem(var categoryId: Int, var levelId: Int, var bestTime: Long, var bestAccuracy: Double, var month: String, var shouldUpload: Boolean) {
    constructor() : this(0, 0, 0, -1.0, "", false)

}
