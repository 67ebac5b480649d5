/*
 * Dispatches taps by index: indexes 0 to 4 each start a round on one specific level fragment, 5
 * forwards the tap to the view of a BasePresenter, and 11 opens the system settings page for this
 * app; any other index does nothing. target must be of the type its index expects, or the cast
 * throws ClassCastException. Cases 0 to 4 share one sequence: a 500 ms ClickThrottle check, a
 * pending-animation guard, then the presenter's startRound, the fragment's onRoundStarted, the
 * timer start and attaching the adapter to the recycler view.
 */
package app.palette

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import throttle.ClickThrottle
import app.presenter.BasePresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel25Fragment
import net.selvovex.smarter.presentation.settings.SettingsFragment

/**
 * Click listener that picks its action and the type of [target] by [index].
 */
class ClickHandler(@JvmField val target: Any, @JvmField val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The throttle is queried on every tap, before the animation flag is looked at.
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as ColorCoordinationLevel24Fragment
                // The round starts only when no reveal animation is pending and outside the throttle window
                // (the overlay-click twin of LevelTouchListener 1/3/5/6/7).
                if (allowed && !fragment.isAnimationPending) {
                    fragment.presenter.startRound()
                    fragment.onRoundStarted()
                    fragment.rTimer.start()
                    fragment.recyclerView.adapter = fragment.adapter
                }
                // The overlay listener is cleared whether or not the round started, so a throttled
                // or blocked tap still uses up the overlay's only click; a null inflatedView skips
                // this.
                fragment.inflatedView?.setOnClickListener(null)
            }
            1 -> {
                // Same sequence as index 0, for ColorCoordinationLevel38Fragment.
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as ColorCoordinationLevel38Fragment
                if (allowed && !fragment.isAnimationPending) {
                    fragment.presenter.startRound()
                    fragment.onRoundStarted()
                    fragment.rTimer.start()
                    fragment.recyclerView.adapter = fragment.adapter
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            2 -> {
                // Indexes 2 to 4 repeat the sequence for MathLevel10Fragment, MathLevel22Fragment
                // and MathLevel25Fragment.
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as MathLevel10Fragment
                if (allowed && !fragment.isAnimationPending) {
                    fragment.presenter.startRound()
                    fragment.onRoundStarted()
                    fragment.rTimer.start()
                    fragment.recyclerView.adapter = fragment.adapter
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            3 -> {
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as MathLevel22Fragment
                if (allowed && !fragment.isAnimationPending) {
                    fragment.presenter.startRound()
                    fragment.onRoundStarted()
                    fragment.rTimer.start()
                    fragment.recyclerView.adapter = fragment.adapter
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            4 -> {
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as MathLevel25Fragment
                if (allowed && !fragment.isAnimationPending) {
                    fragment.presenter.startRound()
                    fragment.onRoundStarted()
                    fragment.rTimer.start()
                    fragment.recyclerView.adapter = fragment.adapter
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            // A card tap on a drag list (CardAdapter's LevelPresenter constructor) is the level's own
            // tap, as the clean adapters' presenter.onViewClicked(): each level fragment's onClick
            // calls that presenter step (skip the memorize phase, or only the click feedback).
            5 -> ((target as BasePresenter).view as View.OnClickListener).onClick(view)
            // Opens this app's details page in the system settings
            11 -> {
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val fragment = target as SettingsFragment
                // The package URI names which app's details page settings shows; a detached
                // fragment has no context and gives a null package name.
                val uri = Uri.fromParts("package", fragment.context?.packageName, null)
                intent.data = uri
                // Fragment.startActivity needs the fragment attached to a host, so this case must
                // run while the settings screen is showing.
                fragment.startActivity(intent)
            }
        }
    }
}
