/*
 * Declares what the use-power-up presenter drives. It covers hiding and fading in, showing the
 * balance and each cost as a Long, disabling power-ups, and opening each power-up's screen. It
 * also covers the not-enough-bulbs screen, which receives the level id, the enabled flags and the
 * requested power-up as an Int.
 */
package net.selvovex.presenters.game.singleplayer.spendbulbs.usepowerup

import net.selvovex.presenters.View

interface UsePowerUpView
    : View {

    fun setInvisible()
    fun disableStopTimer()
    fun disablePassRound()
    fun disableHint()
    fun animateFadeIn()
    fun close()
    fun disableSaveMe()
    fun setUseSaveMe(spend: Long)
    fun disablePassLevel()
    fun setPowerUpHintFragmentWithAnimation()
    fun setPowerUpStopTimerFragmentWithAnimation()
    fun setPowerUpPassRoundFragmentWithAnimation()
    fun setSaveMeFragmentWithAnimation()
    fun setPowerUpPassLevelFragmentWithAnimation()
    fun setUseLightBulbsForHint(levelId: Int, spend: Long)
    fun setUseLightBulbsForStopTimer(spend: Long)
    fun setUseLightBulbsForPassRound(spend: Long)
    fun setUseLightBulbsForPassLevel(spend: Long)
    fun setCurrentLightBulbs(value: Long)
    fun showBanner()
    fun hideBanner()
    // The presenter passes a PowerUp constant as powerUp, placed between isSaveMeEnabled and
    // isHintEnabled.
    fun setNotEnoughBulbsFragment(levelId: Int,
                                  isSaveMeEnabled: Boolean,
                                  powerUp: Int,
                                  isHintEnabled: Boolean,
                                  isStopTimerEnabled: Boolean,
                                  isPassRoundEnabled: Boolean,
                                  isPassLevelEnabled: Boolean)
}
