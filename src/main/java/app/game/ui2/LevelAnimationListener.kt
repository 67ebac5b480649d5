/*
 * Reports the start and end of a level's view animation to the fragment and its presenter. A
 * nonzero type marks a hide animation: its start sets the fragment's isAnimationPending flag, and
 * its end calls onLevelHidden. Type 0 marks a show animation: its end calls onLevelShown, clears
 * isAnimationPending and then replays a back press the fragment deferred.
 */
package app.game.ui2

import android.view.animation.Animation
import app.game.base2.AbstractLevelPresenter
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Listens to the Level animations events
 */
class LevelAnimationListener(baseLevelFragment: BaseLevelFragment<*>, type: Int) :
    Animation.AnimationListener {

    val type: Int = type
    val baseLevelFragment: BaseLevelFragment<*> = baseLevelFragment

    override fun onAnimationEnd(animation: Animation) {
        val baseLevelFragment = this.baseLevelFragment
        if (this.type != 0) {
            val presenter = baseLevelFragment.presenter as AbstractLevelPresenter
            presenter.onLevelHidden()
        } else {
            val presenter2 = baseLevelFragment.presenter as AbstractLevelPresenter
            presenter2.onLevelShown()
            baseLevelFragment.isAnimationPending = false
            // The pending flag is cleared before onBackPressed, so the deferred press is replayed
            // only this once.
            if (!baseLevelFragment.backPressedPending) {
                return
            }
            baseLevelFragment.backPressedPending = false
            baseLevelFragment.onBackPressed()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
        if (this.type != 0) {
            baseLevelFragment.isAnimationPending = true
        }
    }

}
