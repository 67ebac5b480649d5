/*
 * Opens the game activity's screens from a level fragment: the success screen, the
 * not-enough-bulbs and power-up dialogs, the level itself, and closing back out. Each method casts
 * the navigator set in onAttach to GameActivity, packs its inputs into a Bundle under the target
 * fragment's keys, and passes the fragment and bundle to the activity's showFragment. The
 * navigator is only set in onAttach, so none of these methods may run before the fragment is
 * attached. The success and level fragments are kept on the activity and reused, while each
 * not-enough-bulbs and power-up fragment is built fresh.
 */
package app.levelnav

import android.content.Context
import android.os.Bundle
import app.game.base2.LevelFragmentNavigator
import app.game.ui2.GameActivity
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.presenter.ScreenPresenter
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.spendbulbs.NotEnoughBulbsFragment
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment
import net.selvovex.smarter.presentation.game.success.SuccessFragment

abstract class LevelFragmentBase<T: ScreenPresenter>: AbstractFragmentView<T>() {

    /**
     * Set only in onAttach, and reading it earlier throws because it is lateinit; every method
     * casts it to GameActivity, so the host must be one.
     */
    lateinit var levelFragmentNavigator: LevelFragmentNavigator

    fun showSuccess(level: LevelItem, millis: Long, accuracy: Double, stars: Int) {

        val activity = this.levelFragmentNavigator as GameActivity

        // Created once per activity and then reused, so later wins only supply new arguments to
        // the same instance.
        if (activity.successFragment == null) activity.successFragment = SuccessFragment()

        val fragment = activity.successFragment

        val category = level.categoryId

        val levelNumber = level.levelId

        val safeArguments = Bundle()

        // The level is stored whole, and its categoryId and levelId are also stored as separate
        // ints under "category" and "level".
        safeArguments.putSerializable("LEVEL_PROGRESS_DATA", level)
        safeArguments.putLong("MILLISECONDS", millis)
        safeArguments.putDouble("ACCURACY", accuracy)
        safeArguments.putInt("STARS", stars)
        safeArguments.putInt("category", category)
        safeArguments.putInt("level", levelNumber)

        activity.showFragment(fragment, safeArguments, null)
    }

    fun showNotEnoughBulbs(levelId: Int, canUseSaveMe: Boolean, powerUp: Int, canUseHint: Boolean,
                           canUseStopTimer: Boolean, canUsePassRound: Boolean, canUsePassLevel: Boolean) {

        val activity = this.levelFragmentNavigator as GameActivity

        // A new instance on each call, unlike the success screen, which is reused.
        val fragment = NotEnoughBulbsFragment()

        val safeArguments = Bundle()
        safeArguments.putInt(NotEnoughBulbsFragment.levelIdKey, levelId)
        safeArguments.putInt(NotEnoughBulbsFragment.powerUpKey, powerUp)
        safeArguments.putBoolean(NotEnoughBulbsFragment.canUseSaveMeKey, canUseSaveMe)
        safeArguments.putBoolean(NotEnoughBulbsFragment.canUseHintKey, canUseHint)
        safeArguments.putBoolean(NotEnoughBulbsFragment.canUseStopTimerKey, canUseStopTimer)
        safeArguments.putBoolean(NotEnoughBulbsFragment.canUsePassRoundKey, canUsePassRound)
        safeArguments.putBoolean(NotEnoughBulbsFragment.canUsePassLevelKey, canUsePassLevel)
        activity.showFragment(fragment, safeArguments, listOf(null))
    }

    fun showUsePowerUpBulb(levelId: Int, canUseSaveMe: Boolean, canUseHint: Boolean, canUseStopTimer: Boolean,
                           canUsePassRound: Boolean, canUsePassLevel: Boolean) {

        val activity = this.levelFragmentNavigator as GameActivity

        // Replaces any power-up fragment the activity already held, and that same reference is
        // passed to showFragment below.
        activity.powerUpFragment = UsePowerUpBulbFragment()

        val safeArguments = Bundle()
        safeArguments.putInt(UsePowerUpBulbFragment.levelIdKey, levelId)
        safeArguments.putBoolean(UsePowerUpBulbFragment.canUseHintKey, canUseHint)
        safeArguments.putBoolean(UsePowerUpBulbFragment.canUseSaveMeKey, canUseSaveMe)
        safeArguments.putBoolean(UsePowerUpBulbFragment.canUseStopTimerKey, canUseStopTimer)
        safeArguments.putBoolean(UsePowerUpBulbFragment.canUsePassRoundKey, canUsePassRound)
        safeArguments.putBoolean(UsePowerUpBulbFragment.canUsePassLevelKey, canUsePassLevel)
        activity.showFragment(activity.powerUpFragment, safeArguments, listOf(null))
    }

    fun showLevel() {

        val activity = this.levelFragmentNavigator as GameActivity

        // Loads only when the activity has no level fragment yet, so returning to a running level
        // reuses the existing one.
        if (activity.levelFragment == null) activity.loadLevel()

        val newFragmentArguments = Bundle()
        // Set to true on both paths below.
        newFragmentArguments.putBoolean(BaseLevelFragment.startImmediatelyKey, true)

        // Coming back from the pause screen animates from its pause icon
        if (activity.currentFragment != null && activity.currentFragment == activity.pauseFragment) {

            activity.showFragment(activity.levelFragment, newFragmentArguments,
                    listOf(activity.pauseFragment!!.pause_imageView))

        } else activity.showFragment(activity.levelFragment, newFragmentArguments, null)

        // Recorded after showing, so the pause check above compares against the screen that was
        // visible before this call.
        activity.currentFragment = activity.levelFragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement LevelFragmentNavigator.
        levelFragmentNavigator = (context as LevelFragmentNavigator)
    }

    /** Back to the level list: the level's screen closes and the list it was opened from shows again. */
    fun showLevels() = finishScreen()

    /**
     * Shared by showLevels; closing is left entirely to GameActivity.finishWithAnimation.
     */
    fun finishScreen() {
        (levelFragmentNavigator as GameActivity).finishWithAnimation()
    }

    /**
     * Does not remove the level fragment here; the activity's showCurrentOverlay decides what
     * appears.
     */
    fun dismissLevel() {
        (levelFragmentNavigator as GameActivity).showCurrentOverlay()
    }

}
