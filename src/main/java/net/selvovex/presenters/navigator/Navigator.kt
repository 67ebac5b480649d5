/*
 * Screen-to-screen navigation for presenters, with one method per destination. Every method except
 * toLeaderboarScore takes an isUp flag, and category arguments are untyped.
 */
package net.selvovex.presenters.navigator

import net.selvovex.entities.levels.PowerUp

interface Navigator {

    fun toSingleplayerActivity(category: Any?, level: Int, isUp: Boolean, isDeeplink : Boolean)

    fun toMultiplayerActivity(isUp: Boolean, isFinished: Boolean)

    /**
     * isFinished defaults to false, so callers may pass only isUp.
     */
    fun toProfileActivity(isUp: Boolean, isFinished: Boolean = false)

    fun toShopActivity(isUp: Boolean)

    fun toSettingsActivity(isUp: Boolean)

    fun toAboutActivity(isUp: Boolean)

    fun toCategoriesActivity(currentItem: Int, isUp: Boolean, category: Any?)

    fun toSkinActivity(isUp: Boolean)

    fun toLevelLocked(level: Int, isUp: Boolean, isFinish: Boolean)

    /**
     * When omitted, the coin amount is computed at each call from
     * PowerUp.getPowerUpSpend(PowerUp.REWARD_VALUE) and converted to Int. level defaults to -1 and
     * isRewarded to true.
     */
    fun toRewardedActivity(isUp: Boolean, coins: Int = PowerUp.getPowerUpSpend(PowerUp.REWARD_VALUE).toInt(), level: Int = -1, isRewarded: Boolean = true)

    fun toLeaderboarScore(position: Int, level: Int)

    fun toLeaderboarMultiplayerVictories(isUp: Boolean)

    fun toLeaderboarPerfect(isUp: Boolean)

    /**
     * isRandom defaults to false here and in toMultiplayerCreateRoomActivity.
     */
    fun toMultiplayerJoinRoomActivity(position: Int, isUp: Boolean, isRandom: Boolean = false)

    fun toMultiplayerCreateRoomActivity(isUp: Boolean, isRandom: Boolean = false)

}
