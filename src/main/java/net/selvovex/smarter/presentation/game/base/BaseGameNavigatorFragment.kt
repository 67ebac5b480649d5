/*
 * Base for game fragments that hand every navigation request (pause, success, save-me, power-ups,
 * restart, finish) to the hosting activity. onAttach takes the host Context as a
 * LevelFragmentsNavigator and stores it. Each other method forwards its arguments to that
 * navigator unchanged, so the host decides all screen switching, not the fragment. Only
 * setLevelFragment and setRestartLevelFragment are open for subclasses to replace.
 */
package net.selvovex.smarter.presentation.game.base

import android.content.Context
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.presenters.Presenter
import net.selvovex.presenters.game.base.LevelFragmentsNavigator
import net.selvovex.smarter.presentation.base.AbstractFragmentView

abstract class BaseGameNavigatorFragment<T : Presenter> : AbstractFragmentView<T>() {

    /**
     * Set only in onAttach, so calling any forwarding method before attach throws
     * UninitializedPropertyAccessException. Nothing clears it, so after detach it still refers to
     * the previous host until the next attach.
     */
    lateinit var levelFragmentNavigator: LevelFragmentsNavigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException during attach if the host activity does not implement
        // LevelFragmentsNavigator. Every activity hosting these fragments must therefore implement
        // it.
        levelFragmentNavigator = context as LevelFragmentsNavigator
    }

    fun setPauseFragment(timePassedMillis: Long) {
        levelFragmentNavigator.setPauseFragment(timePassedMillis)
    }

    fun setSuccessLevel(levelProgressData: LevelProgressData, levelId: Long, totalDuration: Double, stars: Int) {
        levelFragmentNavigator.setSuccessLevel(levelProgressData, levelId, totalDuration, stars)
    }

    /**
     * Open so a subclass can run its own steps before or instead of delegating. An override that
     * skips super never reaches the navigator.
     */
    open fun setLevelFragment() {
        levelFragmentNavigator.setLevelFragment()
    }

    fun setSaveMeFragment() {
        levelFragmentNavigator.setSaveMeFragment()
    }

    fun setUsePowerUp(
        levelId: Int, isPlayPauseUnlocked: Boolean, showHintIcon: Boolean, showPassRoundIcon: Boolean,
        showPassLevelIcon: Boolean, showStopTimerIcon: Boolean
    ) {
        levelFragmentNavigator.setUsePowerUp(levelId, isPlayPauseUnlocked, showHintIcon, showPassRoundIcon, showPassLevelIcon, showStopTimerIcon)
    }

    fun setNotEnoughBulbsFragment(
        extraHint: Int, showExtraHint: Boolean, showExtraSkip: Int,
        showHintIcon: Boolean, showPassRoundIcon: Boolean, showPassLevelIcon: Boolean, showStopTimerIcon: Boolean
    ) {
        levelFragmentNavigator.setNotEnoughBulbsFragment(
            extraHint,
            showExtraHint,
            showExtraSkip,
            showHintIcon,
            showPassRoundIcon,
            showPassLevelIcon,
            showStopTimerIcon
        )
    }

    fun finishActivity() {
        levelFragmentNavigator.finishActivity()
    }

    /**
     * Open for the same reason as setLevelFragment. The navigator receives the restart request
     * only if the override calls super.
     */
    open fun setRestartLevelFragment() {
        levelFragmentNavigator.setRestartLevelFragment()
    }

    fun setPowerUpHintFragment() {
        levelFragmentNavigator.setPowerUpHintFragment()
    }

    fun setPowerUpPassRoundFragment() {
        levelFragmentNavigator.setPowerUpPassRoundFragment()
    }

    fun setPowerUpPassLevelFragment() {
        levelFragmentNavigator.setPowerUpPassLevelFragment()
    }

    fun setPowerUpStopTimerFragment() {
        levelFragmentNavigator.setPowerUpStopTimerFragment()
    }
}
