/*
 * Runs a three-round tile level on DexterityLevel9Fragment, with hints turned off and nothing done
 * in background preparation. onLevelPrepared marks a level-dependent pattern of tiles as pending
 * and the rest as active. It then switches the fragment into tile mode and clears the three phase
 * flags, while resetState switches tile mode off again. buildFailedText picks its message from
 * those flags. onSaveMeConsumed resets the round and brings the screen's child views back with an
 * animation.
 */
package app.game.level

import android.view.View
import android.view.ViewGroup

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.ui.ActionRunnable as ShapeRunnable
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.base2.AbstractLevelPresenter
import app.dexterity.TileStateHolder
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel9Fragment
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources

class StatusTextLevel(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {
    /**
     * Empty override: nothing from the base prepareInBackground runs for this level.
     */
    override fun prepareInBackground() {

    }

    override fun roundsCount(): Int {
        return 3
    }

    override fun resetState() {
        super.resetState()
        (view() as DexterityLevel9Fragment).isTileMode = false
    }

    override fun canUseHint(): Boolean {
        return false
    }

    override fun buildFailedText(): String {
         // The flags are tested in order, so when several are set, the first phase's message wins.
         // With none set, the base text is used.
         return when {
            isFirstPhase -> {
                StringResources.getString(2131820858)
            }
            isSecondPhase -> {
                StringResources.getString(2131820860)
            }
            isThirdPhase -> {
                StringResources.getString(2131820859)
            }
            else -> {
                super.buildFailedText()
            }
        }
    }

    /**
     * None of the phase flags is set to true in this class.
     */
    var isFirstPhase = false
    var isSecondPhase = false
    var isThirdPhase = false
    var isCompleted = false

    /**
     * The view must be a DexterityLevel9Fragment with a non-null inflatedView, or the cast or the
     * !! throws.
     */
    override  fun onSaveMeConsumed() {

        resetRound()

        val fragment = view() as DexterityLevel9Fragment
        val viewGroup = fragment.inflatedView!! as ViewGroup
        val childCount = viewGroup.childCount

        // Views are shown only when there are three or more children, and child 0 is skipped.
        // Example: 4 children make children 1, 2 and 3 visible, each animated out and back in as
        // the same view.
        if (childCount > 2) {
            for (ix in 1 until childCount) {
                viewGroup.getChildAt(ix).visibility = View.VISIBLE

                fragment.animateOutToLeftInFromRight(
                    ShapeRunnable(15),
                    viewGroup.getChildAt(ix),
                    viewGroup.getChildAt(ix), 220, 220)
            }
        }
    }

    override  fun onLevelPrepared() {
       // Level 1 marks every third tile pending, level 2 every second, and any other level every
       // fifth. Example: with 10 tiles, level 1 marks 0, 3, 6, 9; level 2 marks 0, 2, 4, 6, 8; any
       // other level marks 0 and 5.
       if (level == 1) {
           for (ix in (view() as DexterityLevel9Fragment).tiles.indices) {
               if (ix % 3 == 0)
                   (view() as DexterityLevel9Fragment).tiles[ix].setState(TileStateHolder.STATE_PENDING, false)
               else
                   (view() as DexterityLevel9Fragment).tiles[ix].setState(TileStateHolder.STATE_ACTIVE, false)
           }
       } else if (level == 2) {
           for (ix in (view() as DexterityLevel9Fragment).tiles.indices) {
               if (ix % 2 == 0)
                   (view() as DexterityLevel9Fragment).tiles[ix].setState(TileStateHolder.STATE_PENDING, false)
               else
                   (view() as DexterityLevel9Fragment).tiles[ix].setState(TileStateHolder.STATE_ACTIVE, false)
           }
       } else {
           for (ix in (view() as DexterityLevel9Fragment).tiles.indices) {
               if (ix % 5 == 0)
                   (view() as DexterityLevel9Fragment).tiles[ix].setState(TileStateHolder.STATE_PENDING, false)
               else
                   (view() as DexterityLevel9Fragment).tiles[ix].setState(TileStateHolder.STATE_ACTIVE, false)
           }
       }

        (view() as DexterityLevel9Fragment).isTileMode = true

        // The phase flags are cleared at each prepare, so the failure text falls back to the base
        // text until something sets one again.
        isSecondPhase = false
        isThirdPhase = false
        isFirstPhase = false
    }

    fun getColumns(): Int {
        return 0
    }
    fun getRows(): Int {
        return 0
    }
}
