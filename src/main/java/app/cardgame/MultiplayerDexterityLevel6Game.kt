/*
 * Drives a three-round dexterity level on the DexterityLevel6Bulb view of a
 * MultiplayerDexterityLevel6Fragment, whose bulbs list holds items with an active flag. For each
 * round, prepareInBackground empties the bulbs list directly and posts a placement task for the
 * level. onLevelPrepared sets started and turns the view's play mode on, and onStop turns it off
 * after the base stop. useHint switches on one inactive bulb after a delay, and showInstructions
 * builds a custom dialog whose listeners get the value 2. Every method casts view to the fragment
 * type, so the view must be of that type.
 */
package app.cardgame

import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.dexterity.DexterityLevel6Task as LevelSixBulbPlacementTask
import app.multiplayer.grid.DelayedRunnable
import app.multiplayer.grid.DialogCancelListener
import app.multiplayer.grid.ClickListener
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb

class MultiplayerDexterityLevel6Game(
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
     * Becomes true in onLevelPrepared and is never reset here, so it stays true after onStop and
     * over later rounds.
     */
    var started: Boolean = false

    fun getExtraTime(): Int {
        return 10
    }

    fun getPenalty(): Int {
        return 3
    }

    /**
     * Returns an empty failure text, so a lost round carries no score detail.
     */
    override fun buildFailedText(): String {
        return ""
    }

    override fun prepareInBackground() {
        val view = view as MultiplayerDexterityLevel6Fragment
        // Levels 1 and 2 pass their own number to the placement task; any other value, including
        // 0, uses the else branch with 3.
        when (level) {
            1 -> {
                val dexterityLevel6View: DexterityLevel6Bulb = view.dexterityLevel6View
                // The list is emptied immediately, while the placement is only queued, so the
                // placement always starts from an empty list.
                dexterityLevel6View.bulbs.clear()
                // View.post queues the placement on the view's message queue, so it runs after
                // prepareInBackground returns rather than inside it.
                dexterityLevel6View.post(LevelSixBulbPlacementTask(dexterityLevel6View, 1))
            }
            2 -> {
                // Same clear-then-post sequence as level 1, with argument 2.
                val dexterityLevel6View: DexterityLevel6Bulb = view.dexterityLevel6View
                dexterityLevel6View.bulbs.clear()
                dexterityLevel6View.post(LevelSixBulbPlacementTask(dexterityLevel6View, 2))
            }
            else -> {
                // Fallback for all other level values, fixed at argument 3.
                val dexterityLevel6View: DexterityLevel6Bulb = view.dexterityLevel6View
                dexterityLevel6View.bulbs.clear()
                dexterityLevel6View.post(LevelSixBulbPlacementTask(dexterityLevel6View, 3))
            }
        }
    }

    override fun useHint() {
        super.useHint()
        val view = view as MultiplayerDexterityLevel6Fragment
        val fragment = view
        // After the base hint, the code waits at least 300 ms and then posts a second task. That
        // task sets active to true on the first bulb whose active is false. If every bulb is
        // already active, firstOrNull returns null and ?. skips the assignment, so the hint
        // changes nothing. Example: with bulbs [active, inactive, inactive], the second bulb
        // becomes active.
        fragment.dexterityLevel6View.postDelayed({ fragment.dexterityLevel6View.post { fragment.dexterityLevel6View.bulbs.firstOrNull { !it.active }?.active = true } }, 300L)
    }

    override fun onLevelPrepared() {
        // Does not call super.onLevelPrepared; it only sets the started flag and puts the bulb
        // view into play mode.
        val view = view as MultiplayerDexterityLevel6Fragment
        started = true;
        view.dexterityLevel6View.setIsPlaying(true)
    }

    override fun onStop() {
        // The base onStop runs first, then the bulb view leaves play mode; started is not cleared.
        super.onStop()
        val view = view as MultiplayerDexterityLevel6Fragment
        view.dexterityLevel6View.setIsPlaying(false)
    }

    override fun roundsCount(): Int {
        return 3
    }

    fun showInstructions() {
        // Builds the instruction dialog by hand: it inflates a custom layout, fills the title and
        // content text views from string resources, and shows the layout on a transparent window
        // background.
        val fragment: Fragment = view as MultiplayerDexterityLevel6Fragment
        val title = fragment.getString(2131820846)
        val content = fragment.getString(2131820845)

        // The activity is cast to Context, so the fragment must be attached when this runs.
        val builder = AlertDialog.Builder(fragment.activity as Context)
        val layoutInflater: LayoutInflater = fragment.layoutInflater
        // Inflated with no parent; the dialog takes the view through setView.
        val dialogView: View = layoutInflater.inflate(2131493007, null)
        dialogView.findViewById<TextView>(2131297315).text = title
        dialogView.findViewById<TextView>(2131296676).text = content
        builder.setView(dialogView)
        val d: Dialog = builder.create()
        // The ?. on window skips the background change if there is no window, and show() still
        // runs.
        d.window?.setBackgroundDrawableResource(android.R.color.transparent)
        d.show()
        // The cancel listener is attached after show(). It and the button's click listener both
        // receive 2, the dialog and the fragment.
        d.setOnCancelListener(DialogCancelListener(2, d, fragment))
        dialogView.findViewById<View>(2131296646).setOnClickListener(ClickListener(2, d, fragment))
    }

}
