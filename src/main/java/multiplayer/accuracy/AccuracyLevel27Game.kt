/*
 * Runs a five-round comparison level with six coloured lines, each drawn at a scale factor.
 * prepareInBackground picks six distinct factors from a range set by levelNumber. It then records
 * the target: the smallest factor on even rounds and the largest on odd ones. onLevelPrepared
 * reads those fields to set each line's title, scale, colour and visibility, and useHint hides
 * three lines that do not hold the target factor. The factor fields are the state these steps
 * share, so preparation has to run before the view is set up or hinted.
 */
package multiplayer.accuracy

import android.view.View
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel27Fragment

class AccuracyLevel27Game(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory = levelsUseCaseFactory,
    localUserProfileFactory = localUserProfileFactory,
    mediaRepository = mediaRepository,
    leaderboardFactory = leaderboardFactory,
    cloudUserProfileFactory = cloudUserProfileFactory,
    executionContext = schedulerProvider,
    interstitialAdRepository = interstitialAdRepository,
    analyticsRepository = analyticsRepository,
    gameLogicRepository = multiplayerGameLogicApiRepository,
    apiObserver = multiplayerApiObserver
) {

    /**
     * Each factor is a scale in the 0..1 range set by prepareInBackground and stays 0 until a
     * level numbered 1 to 5 is prepared; with levelNumber outside 1..5 no branch assigns it, so it
     * keeps its old value.
     */
    var factor1 = 0f
    /**
     * Always exactly equal to one of factor1..factor6, because it is picked by minOf or maxOf over
     * them; useHint relies on that exact float equality to spare the target line.
     */
    var targetFactor = 0f
    var factor2 = 0f
    var factor3 = 0f
    var factor4 = 0f
    var factor5 = 0f
    var factor6 = 0f

    override fun roundsCount(): Int = 5

    override fun onLevelPrepared() {
        (requireView() as MultiplayerAccuracyLevel27Fragment).let { view ->
            view.animateAskTitle(
                    if (isEvenRound()) {
                        StringResources.getString(2131820602)
                    } else {
                        StringResources.getString(2131820601)
                    })

            // Every line is made visible again here, which undoes any lines useHint hid in an
            // earlier round.
            view.ac27Line1.factor = factor1
            view.ac27Line1.setColor(ThemeResources.colorCardFront)
            view.ac27Line1.visibility = View.VISIBLE

            view.ac27Line2.factor = factor2
            view.ac27Line2.setColor(ThemeResources.colorCardBack)
            view.ac27Line2.visibility = View.VISIBLE

            view.ac27Line3.factor = factor3
            view.ac27Line3.setColor(ThemeResources.defaultColor)
            view.ac27Line3.visibility = View.VISIBLE

            view.ac27Line4.factor = factor4
            view.ac27Line4.setColor(ThemeResources.colorTextSecondary)
            view.ac27Line4.visibility = View.VISIBLE

            view.ac27Line5.factor = factor5
            view.ac27Line5.setColor(ThemeResources.colorButton)
            view.ac27Line5.visibility = View.VISIBLE

            view.ac27Line6.factor = factor6
            view.ac27Line6.setColor(ThemeResources.colorBackground)
            view.ac27Line6.visibility = View.VISIBLE
        }
    }

    val scoreBonus: Int get() = 1
    val levelId: Int get() = 5

    override fun useHint() {
        super.useHint()

        val fragment = requireView() as MultiplayerAccuracyLevel27Fragment
        val list = arrayListOf(fragment.ac27Line1,
                fragment.ac27Line2,
                fragment.ac27Line3,
                fragment.ac27Line4,
                fragment.ac27Line5,
                fragment.ac27Line6)
        // Shuffling first makes the hidden lines a random pick among the five non-target ones.
        list.shuffle()
        // Hide three random lines that are not the target one
        var hiddenViews = 3
        for (view in list) {
            // Factors are distinct within a round, so exactly one line matches targetFactor, and
            // three of the other five are hidden before the loop breaks.
            if (view.factor != targetFactor) {
                hiddenViews--
                view.visibility = View.INVISIBLE
                if (hiddenViews <= 0) {
                    break
                }
            }
        }
    }

    override fun prepareInBackground() {

        // Level 1 uses all six factors 0.2 to 0.7 in tenths, so only their order changes between
        // rounds.
        if (levelNumber == 1) {
            val factorsList = ArrayList<Int>()
            factorsList.add(2)
            factorsList.add(3)
            factorsList.add(4)
            factorsList.add(5)
            factorsList.add(6)
            factorsList.add(7)

            factorsList.shuffle()
            factor1 = factorsList[0] / 10f
            factor2 = factorsList[1] / 10f
            factor3 = factorsList[2] / 10f
            factor4 = factorsList[3] / 10f
            factor5 = factorsList[4] / 10f
            factor6 = factorsList[5] / 10f
        }
        else if (levelNumber == 2) {
            // Level 2 uses six fixed hundredths from 0.40 to 0.63. For example, a shuffle of [54,
            // 40, 63, 45, 59, 49] gives factor1 = 0.54 and a target of 0.40 on an even round or
            // 0.63 on an odd one.
            val factorsList = ArrayList<Int>()
            factorsList.add(40)
            factorsList.add(45)
            factorsList.add(49)
            factorsList.add(54)
            factorsList.add(59)
            factorsList.add(63)

            factorsList.shuffle()
            factor1 = factorsList[0] / 100f
            factor2 = factorsList[1] / 100f
            factor3 = factorsList[2] / 100f
            factor4 = factorsList[3] / 100f
            factor5 = factorsList[4] / 100f
            factor6 = factorsList[5] / 100f
        }
        else if (levelNumber == 3) {
            val factorsList = ArrayList<Int>()
            val minVal = 52
            val maxVal = 70
            // 52..70 step 2 yields ten values (52, 54, ..., 70); after the shuffle only the first
            // six are used, so the set itself differs between rounds.
            for(i in minVal..maxVal step 2) {
                factorsList.add(i)
            }

            factorsList.shuffle()
            factor1 = factorsList[0] / 100f
            factor2 = factorsList[1] / 100f
            factor3 = factorsList[2] / 100f
            factor4 = factorsList[3] / 100f
            factor5 = factorsList[4] / 100f
            factor6 = factorsList[5] / 100f
        }
        else if (levelNumber == 4) {
            val factorsList = ArrayList<Int>()
            val minVal = 60
            val maxVal = 70
            // 60..70 step 2 yields exactly six values, 0.60 to 0.70, so all are used and
            // neighbours are 0.02 apart.
            for(i in minVal..maxVal step 2) {
                factorsList.add(i)
            }

            factorsList.shuffle()
            factor1 = factorsList[0] / 100f
            factor2 = factorsList[1] / 100f
            factor3 = factorsList[2] / 100f
            factor4 = factorsList[3] / 100f
            factor5 = factorsList[4] / 100f
            factor6 = factorsList[5] / 100f
        }
        else if (levelNumber == 5) {
            val factorsList = ArrayList<Int>()
            // until excludes 56, giving the six values 0.50 to 0.55 one hundredth apart, the
            // closest spacing of any level.
            for (i in 50 until 56) {
                factorsList.add(i)
            }

            factorsList.shuffle()
            factor1 = factorsList[0] / 100f
            factor2 = factorsList[1] / 100f
            factor3 = factorsList[2] / 100f
            factor4 = factorsList[3] / 100f
            factor5 = factorsList[4] / 100f
            factor6 = factorsList[5] / 100f
        }

        // Computed after the branches so it reflects the factors just chosen; with levelNumber
        // outside 1..5 it is taken over the previous round's factors.
        targetFactor =
                if (isEvenRound()) {
                    minOf(factor1, factor2, factor3, factor4, factor5, factor6)
                } else {
                    maxOf(factor1, factor2, factor3, factor4, factor5, factor6)
                }
    }
}
