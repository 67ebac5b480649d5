/*
 * Enumerates the three leaderboard kinds with integer codes.
 */
package net.selvovex.smarter.presentation.leaderboard.base

enum class LeaderboardType(val value: Int){
    LEVEL(0),
    PERFECT_LEVELS_COUNT(1),
    VICTORIES_COUNT(2);

    companion object {
        /**
         * Any code other than 0 or 1, such as 7, maps to VICTORIES_COUNT.
         */
        fun fromValue(value: Int): LeaderboardType {
            return when (value) {
                0 -> LEVEL
                1 -> PERFECT_LEVELS_COUNT
                else -> VICTORIES_COUNT
            }
        }
    }
}
