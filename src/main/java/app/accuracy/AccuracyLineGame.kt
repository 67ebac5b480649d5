/*
 * Runs a five-level, five-round accuracy game with six lines of random lengths, in which the
 * player picks the shortest or the longest line. prepareInBackground picks six distinct length
 * fractions for the current levelNumber, shuffles them into lineFactor1..6 and derives
 * targetFactor from them. onLevelPrepared then pushes those fractions and theme colours to the six
 * line views and sets the question title. useHint relies on both having run, since it compares
 * each view's factor with targetFactor to decide which lines it may hide.
 */
package app.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.AccuracyLevelFragment
import app.accuracy.AccuracyLineGameView as AccuracyGameHost
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import kotlin.math.max
import kotlin.math.min
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView

class AccuracyLineGame(executionContext : SchedulerProvider, iInterstitialAdsRepository: InterstitialAdRepository, iAnalyticsRepository: AnalyticsRepository, iMediaRepository: MediaRepository, iCloudUserProfileRepository: CloudUserProfileFactory, iLeaderboardsRepository: LeaderboardFactory, iLevelsRepository: LevelsUseCaseFactory, iLocalUserProfileRepository: LocalUserProfileFactory)
    : AbstractLevelPresenter(executionContext, iInterstitialAdsRepository, iAnalyticsRepository, iMediaRepository, iCloudUserProfileRepository, iLeaderboardsRepository, iLevelsRepository, iLocalUserProfileRepository) {

    /**
     * The answer: the smallest of the six line factors on a lower-target round, or the largest
     * otherwise. It is set at the end of prepareInBackground and read by useHint.
     */
    var targetFactor = 0f
    /**
     * Fractions for the six lines, from 0.2 to 0.7 depending on the level; lineFactorN goes to
     * ac27_lineN in onLevelPrepared. Within a level the values are always distinct, so exactly one
     * line matches targetFactor.
     */
    var lineFactor1 = 0f
    var lineFactor2 = 0f
    var lineFactor3 = 0f
    var lineFactor4 = 0f
    var lineFactor5 = 0f
    var lineFactor6 = 0f

    /** Even rounds ask for the smallest line, odd ones for the largest (as the net level 27 asks). */
    val isLowerTarget: Boolean
        get() = isEvenRound()

    /**
     * Fixed at five levels, matching the five levelNumber branches in prepareInBackground.
     */
    fun getLevelCount(): Int {
        return 5
    }

    fun getRoundCount(): Int {
        return 5
    }
    /**
     * The base presenter's round count is delegated to getRoundCount, so both report the same five
     * rounds.
     */
    override fun roundsCount(): Int = getRoundCount()

    fun getFirstLevel(): Int {
        return 1
    }

    /**
     * Picks six values from a per-level pool, shuffles them so their order on screen is random,
     * and divides them into fractions. For example, level 1 shuffled to [5,2,7,3,6,4] gives
     * factors 0.5, 0.2, 0.7, 0.3, 0.6 and 0.4. A levelNumber outside 1..5 matches no branch, so
     * the factors from the previous preparation stay in place.
     */
    override fun prepareInBackground() {
        if(levelNumber == 1){
            val factorList = mutableListOf<Int>()
            factorList.add(2)
            factorList.add(3)
            factorList.add(4)
            factorList.add(5)
            factorList.add(6)
            factorList.add(7)
            factorList.shuffle()

            lineFactor1 = factorList[0].toFloat() / 10
            lineFactor2 = factorList[1].toFloat() / 10
            lineFactor3 = factorList[2].toFloat() / 10
            lineFactor4 = factorList[3].toFloat() / 10
            lineFactor5 = factorList[4].toFloat() / 10
            lineFactor6 = factorList[5].toFloat() / 10
        }
        else if(levelNumber == 2) {
            // Level 2 uses uneven steps of 4 to 5 hundredths between 0.40 and 0.63, so lengths
            // differ less than in level 1.
            val factorList = mutableListOf<Int>()
            factorList.add(40)
            factorList.add(45)
            factorList.add(49)
            factorList.add(54)
            factorList.add(59)
            factorList.add(63)
            factorList.shuffle()

            lineFactor1 = factorList[0].toFloat() / 100
            lineFactor2 = factorList[1].toFloat() / 100
            lineFactor3 = factorList[2].toFloat() / 100
            lineFactor4 = factorList[3].toFloat() / 100
            lineFactor5 = factorList[4].toFloat() / 100
            lineFactor6 = factorList[5].toFloat() / 100
        }
        else if(levelNumber == 3) {
            val factorList = mutableListOf<Int>()

            // Ten candidates from 0.52 to 0.70; only the first six after the shuffle are used, so
            // which values appear changes from round to round.
            for (i in 52..70 step 2) {
                factorList.add(i)
            }
            factorList.shuffle()

            lineFactor1 = factorList[0].toFloat() / 100
            lineFactor2 = factorList[1].toFloat() / 100
            lineFactor3 = factorList[2].toFloat() / 100
            lineFactor4 = factorList[3].toFloat() / 100
            lineFactor5 = factorList[4].toFloat() / 100
            lineFactor6 = factorList[5].toFloat() / 100
        }
        else if(levelNumber == 4) {
            val factorList = mutableListOf<Int>()

            // Exactly six candidates from 0.60 to 0.70 in steps of 0.02, so every value is used
            // and only their order changes.
            for (i in 60..70 step 2) {
                factorList.add(i)
            }
            factorList.shuffle()

            lineFactor1 = factorList[0].toFloat() / 100
            lineFactor2 = factorList[1].toFloat() / 100
            lineFactor3 = factorList[2].toFloat() / 100
            lineFactor4 = factorList[3].toFloat() / 100
            lineFactor5 = factorList[4].toFloat() / 100
            lineFactor6 = factorList[5].toFloat() / 100
        }
        else if(levelNumber == 5) {
            val factorList = mutableListOf<Int>()

            // Six consecutive hundredths from 0.50 to 0.55, leaving one hundredth between
            // neighbouring lengths.
            for (i in 50 until 56) {
                factorList.add(i)
            }
            factorList.shuffle()


            lineFactor1 = factorList[0].toFloat() / 100
            lineFactor2 = factorList[1].toFloat() / 100
            lineFactor3 = factorList[2].toFloat() / 100
            lineFactor4 = factorList[3].toFloat() / 100
            lineFactor5 = factorList[4].toFloat() / 100
            lineFactor6 = factorList[5].toFloat() / 100
        }

        // min and max return one of their arguments, so targetFactor equals one line factor
        // exactly and the float equality in useHint can find it. With the level 1 example, a
        // lower-target round gives 0.2 and otherwise 0.7.
        targetFactor = if(isLowerTarget)
            min(lineFactor1, min(lineFactor2, min(lineFactor3, min(lineFactor4, min(lineFactor5, lineFactor6)))))
        else
            max(lineFactor1, max(lineFactor2, max(lineFactor3, max(lineFactor4, max(lineFactor5, lineFactor6)))))
    }

    /**
     * Must run after prepareInBackground. It sets the question to match isLowerTarget and copies
     * each lineFactorN, with a different theme colour, to the view ac27_lineN, so line N on screen
     * shows lineFactorN.
     */
    override fun onLevelPrepared() {
        val accuracyGameHost = view as AccuracyGameHost as AccuracyLevelFragment

        if (isLowerTarget)
            accuracyGameHost.animateAskTitle(StringResources.getString(R.string.fragment_accuracy_select_smallest))
        else
            accuracyGameHost.animateAskTitle(StringResources.getString(R.string.fragment_accuracy_select_largest))

        accuracyGameHost.ac27_line1.factor = lineFactor1
        accuracyGameHost.ac27_line1.color = ThemeResources.colorCardFront

        accuracyGameHost.ac27_line2.factor = lineFactor2
        accuracyGameHost.ac27_line2.color = ThemeResources.colorCardBack

        accuracyGameHost.ac27_line3.factor = lineFactor3
        accuracyGameHost.ac27_line3.color = ThemeResources.colorPrimary

        accuracyGameHost.ac27_line4.factor = lineFactor4
        accuracyGameHost.ac27_line4.color = ThemeResources.colorAccent

        accuracyGameHost.ac27_line5.factor = lineFactor5
        accuracyGameHost.ac27_line5.color = ThemeResources.colorButton

        accuracyGameHost.ac27_line6.factor = lineFactor6
        accuracyGameHost.ac27_line6.color = ThemeResources.colorBackground
    }

    /**
     * Hides up to three of the five wrong lines, chosen at random by shuffling the list. The line
     * whose factor equals targetFactor is skipped, so it stays visible along with two others.
     */
    override fun useHint() {
        super.useHint()

        val accuracyGameHost = view as AccuracyGameHost as AccuracyLevelFragment
        val winningFactor = targetFactor
        val lineList = mutableListOf<AccuracyLevel8LineView>(
            accuracyGameHost.ac27_line1,
            accuracyGameHost.ac27_line2,
            accuracyGameHost.ac27_line3,
            accuracyGameHost.ac27_line4,
            accuracyGameHost.ac27_line5,
            accuracyGameHost.ac27_line6
        )
        lineList.shuffle()
        var count = 3
        for (lineView in lineList) if(lineView.factor != winningFactor) {
            count--
            lineView.visibility = View.INVISIBLE
            // count is decremented before this check, so the loop stops right after the third
            // hidden line.
            if(count <= 0) break
        }

    }
}
