/*
 * Names the power-up and reward ids 0 to 10, and maps each one to a Long amount through
 * getPowerUpSpend.
 */
package net.selvovex.entities.levels

object PowerUp {

    val STOP_TIMER = 0
    val HINT = 1
    val PASS_ROUND = 2
    val SAVE_ME = 3
    val UNLOCK_LEVEL = 4
    val REWARD_VALUE = 5
    val CLAIM_ID = 6
    val DAILY_COMPLETED = 7
    val LEVEL_5_COMPLETED = 8
    val LEVELS_COMPLETED = 9
    val PASS_LEVEL = 10

    private var CLAIM_VALUE = 20

    /**
     * Unknown ids such as 11 or -1 fall back to 2, CLAIM_ID reads CLAIM_VALUE, which starts at 20,
     * and REWARD_VALUE and LEVEL_5_COMPLETED both give 10.
     */
    fun getPowerUpSpend(powerUpId: Int): Long = when(powerUpId){
        LEVEL_5_COMPLETED -> 10
        DAILY_COMPLETED -> 15
        CLAIM_ID -> CLAIM_VALUE.toLong()
        STOP_TIMER -> 30
        HINT -> 5
        PASS_ROUND -> 25
        SAVE_ME -> 3
        UNLOCK_LEVEL -> 50
        REWARD_VALUE -> 10
        PASS_LEVEL -> 150
        LEVELS_COMPLETED -> 15
        else -> 2
    }

}
