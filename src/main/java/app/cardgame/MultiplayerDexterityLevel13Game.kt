/*
 * Drives a three-round dexterity level whose board is the DexterityLevel13Bulb view of a
 * MultiplayerDexterityLevel13Fragment. For each round, prepareInBackground queues two tasks on
 * that view: one clears its items, and one runs a BulbPlacementTask for the level. onLevelPrepared
 * marks the presenter as started and turns the view's play mode on, and onStop turns play mode
 * off. useHint posts a delayed runnable after the base hint, and showInstructions builds a custom
 * dialog from layout and string resources. Every method casts view to the fragment type, so the
 * view must be of that type when any of them runs.
 */
package app.cardgame

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.dexterity.BulbPlacementTask
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.multiplayer.grid.DialogCancelListener
import app.multiplayer.grid.ClickListener
import app.multiplayer.grid.FragmentRunnable as Level13DelayedRunnable
import androidx.appcompat.app.AlertDialog
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel13Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Bulb

class MultiplayerDexterityLevel13Game(
        levelsUsecase: LevelsUseCaseFactory,
        userProfile: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        leaderboardRepository: LeaderboardFactory,
        cloudRepository: CloudUserProfileFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        adManager: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecase, userProfile, mediaRepository, leaderboardRepository, cloudRepository, schedulerProvider, interstitialAdRepository, analyticsRepository, adManager, multiplayerApiObserver) {

    /**
     * Set to true in onLevelPrepared; nothing in this class sets it back to false, so it stays
     * true across rounds and after onStop.
     */
    var started: Boolean = false

    fun getExtraTime(): Int {
        return 10
    }

    fun getPenalty(): Int {
        return 3
    }

    /**
     * Returns an empty failure text, so no per-round detail such as a score is added when a round
     * is lost.
     */
    override fun buildFailedText(): String {
        return ""
    }

    override fun prepareInBackground() {
        val view = view as MultiplayerDexterityLevel13Fragment
        // Levels 1 and 2 pass their own number to the placement task; every other value, including
        // 0 or values above 3, takes the else branch and passes 3.
        when (level) {
            1 -> {
                val dexterityLevel13View: DexterityLevel13Bulb = view.dexterityLevel13View
                // The clearing is queued before the task, so the placement starts from an
                // empty list and never stacks on the previous round's items.
                dexterityLevel13View.post { dexterityLevel13View.items.clear() }
                // View.post queues the placement on the view's message queue, so it runs after
                // prepareInBackground returns rather than inside it.
                dexterityLevel13View.post(BulbPlacementTask(dexterityLevel13View, 1))
            }
            // Same two posts as level 1, with 2 as the placement argument.
            2 -> {
                val dexterityLevel13View: DexterityLevel13Bulb = view.dexterityLevel13View
                dexterityLevel13View.post { dexterityLevel13View.items.clear() }
                dexterityLevel13View.post(BulbPlacementTask(dexterityLevel13View, 2))
            }
            else -> {
                // Fallback branch: the same clear and placement, fixed at argument 3.
                val dexterityLevel13View: DexterityLevel13Bulb = view.dexterityLevel13View
                dexterityLevel13View.post { dexterityLevel13View.items.clear() }
                dexterityLevel13View.post(BulbPlacementTask(dexterityLevel13View, 3))
            }
        }
    }

    override fun useHint() {
        super.useHint()
        // The base hint runs first; then a Level13DelayedRunnable built with the fragment and 0 is
        // posted to the bulb view, to run no sooner than 300 ms later on the view's thread.
        val view = view as MultiplayerDexterityLevel13Fragment
        val fragment = view
        fragment.dexterityLevel13View.postDelayed(Level13DelayedRunnable(fragment, 0), 300L)
    }

    override fun onLevelPrepared() {
        // Unlike the other hooks here, this override does not call super.onLevelPrepared; it only
        // sets the started flag and switches the bulb view to playing.
        val view = view as MultiplayerDexterityLevel13Fragment
        started = true
        view.dexterityLevel13View.setIsPlaying(true)
    }

    override fun onStop() {
        // The base onStop runs first, then the bulb view leaves play mode; started is left as it
        // was.
        super.onStop()
        val view = view as MultiplayerDexterityLevel13Fragment
        view.dexterityLevel13View.setIsPlaying(false)
    }

    override fun roundsCount(): Int {
        return 3
    }

    fun showInstructions() {
        // Builds the instruction dialog by hand. It inflates a custom layout, fills its title and
        // content text views from string resources, and shows the layout on a transparent window
        // background.
        val fragment: Fragment = view as MultiplayerDexterityLevel13Fragment
        val title = fragment.getString(2131820846)
        val content = fragment.getString(2131820845)

        // The activity is cast to Context, so the fragment must be attached to an activity when
        // this runs.
        val builder = AlertDialog.Builder(fragment.activity as Context)
        val layoutInflater: LayoutInflater = fragment.layoutInflater
        // Inflated with no parent view; the dialog hosts it through setView below.
        val dialogView: View = layoutInflater.inflate(2131493007, null)
        dialogView.findViewById<TextView>(2131297315).text = title
        dialogView.findViewById<TextView>(2131296676).text = content
        builder.setView(dialogView)
        val d: Dialog = builder.create()
        // The window is reached through ?., so a dialog without a window skips the background
        // change and is still shown.
        d.window?.setBackgroundDrawableResource(android.R.color.transparent)
        d.show()
        // The cancel listener is attached after show(). It and the button's click listener both
        // get 0, the dialog and the fragment.
        d.setOnCancelListener(DialogCancelListener(0, d, fragment))
        dialogView.findViewById<View>(2131296646).setOnClickListener(ClickListener(0, d, fragment))
    }

}
