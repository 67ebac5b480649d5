/*
 * Lists the screen changes a level host can make: the level itself, success, save-me,
 * not-enough-bulbs, pause, each power-up, restart, and closing the activity. Several signatures
 * match BaseLevelView exactly, so one host class can satisfy both with the same methods.
 */
package net.selvovex.presenters.game.base

import net.selvovex.entities.levels.LevelProgressData

interface LevelFragmentsNavigator {

    fun setLevelFragment()
    fun setSuccessLevel(progressmade: LevelProgressData, milliTime: Long, score: Double, stars: Int)
    fun setSaveMeFragment()
    fun setNotEnoughBulbsFragment(milliTime: Int, updateProfile: Boolean, lastBulbsWonThisGame: Int, isHint: Boolean, isSaveMe: Boolean, isPowerUp: Boolean, isRestartLevel: Boolean)
    fun setPauseFragment(milliTime: Long)

    fun finishActivity()

    fun setUsePowerUp(type: Int, isNextItemToTapReady: Boolean, isFiftyFiftyReady: Boolean, isPassRoundReady: Boolean, isReadyPauseTimer: Boolean, isReadyPassLevel: Boolean)
    fun setPowerUpHintFragment()
    fun setPowerUpStopTimerFragment()
    fun setPowerUpPassRoundFragment()
    fun setPowerUpPassLevelFragment()
    fun setRestartLevelFragment()
}
