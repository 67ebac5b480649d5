package app.powerup

import android.os.Bundle
import android.view.View
import app.game.ui2.GameActivity
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment

/**
 * Steps of the power-up screen, posted on its views. Kind 6 shows the filled-in screen (it starts
 * invisible). Kinds 1 to 5 leave it for the running level, whose fragment reads the flag of the
 * bought power-up when it is shown again: 1 pass round, 2 stop timer, 3 hint, 4 save me,
 * 5 pass level.
 */
class DismissCallback(val fragment: UsePowerUpBulbFragment, val kind: Int) : Runnable {

    override fun run() {
        val consumed = when (kind) {
            1 -> BaseLevelFragment.PASS_ROUND_CONSUMED
            2 -> BaseLevelFragment.STOP_TIMER_CONSUMED
            3 -> BaseLevelFragment.HINT_CONSUMED
            4 -> BaseLevelFragment.SAVE_ME_CONSUMED
            5 -> BaseLevelFragment.PASS_LEVEL_CONSUMED
            else -> {
                fragment.backgroundLayout.visibility = View.VISIBLE
                return
            }
        }
        val activity = fragment.levelFragmentNavigator as GameActivity
        val arguments = Bundle()
        arguments.putBoolean(consumed, true)
        activity.showFragment(activity.levelFragment, arguments, null)
        activity.currentFragment = activity.levelFragment
    }
}
