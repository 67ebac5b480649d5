/*
 * Sets up one round of a four-line accuracy puzzle. In the background it draws four distinct
 * lengths from a range chosen by level and records the largest. On the UI side it hands each
 * length and a theme color to one of four line views on the host. The hint path reads maxFactor
 * and the lines' factors, so it depends on prepareInBackground having run and on onLevelPrepared
 * having pushed the same values to the lines.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources

/**
 * Accuracy multiplayer level 3 logic that defines the different configurations and factors for the
 * separate levels and stages for this minigame.
 *
 */
class AccuracyLevel3Logic(levelsUseCaseFactory: LevelsUseCaseFactory,
                          localUserProfileFactory: LocalUserProfileFactory,
                          mediaRepository: MediaRepository,
                          leaderboardFactory: LeaderboardFactory,
                          cloudUserProfileFactory: CloudUserProfileFactory,
                          schedulerProvider: SchedulerProvider,
                          interstitialAdRepository: InterstitialAdRepository,
                          analyticsRepository: AnalyticsRepository,
                          multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                          multiplayerApiObserver: MultiplayerApiObserver)
    : BaseMultiplayerLevelPresenter(levelsUseCaseFactory, localUserProfileFactory,
        mediaRepository, leaderboardFactory, cloudUserProfileFactory, schedulerProvider,
        interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    /**
     * Length fractions for the four lines, written by prepareInBackground and read by
     * onLevelPrepared; they start at 0 and keep their last values on a level number that has no
     * branch.
     */
    private var firstFactor = 0F
    private var thirdFactor = 0F
    private var secondFactor = 0F
    private var fourthFactor = 0F
    /**
     * Largest of the four factors; useHint compares each line's factor against it to find the
     * longest line.
     */
    var maxFactor = 0F

    override fun roundsCount(): Int = 5

    fun getModeCount(): Int = 1

    override fun prepareInBackground() {
        // Each branch shuffles a list of candidate values and takes the first four, so the four
        // factors are always distinct. Level 1 draws four of 1..8 and divides by 10, e.g. 3, 7, 1,
        // 5 gives 0.3, 0.7, 0.1, 0.5.
        if(levelNumber == 1) {
            with(ArrayList<Int>()) {
                (1..8).forEach { this.add(it) }
                this.shuffle()
                this@AccuracyLevel3Logic.firstFactor = (this[0] / 10f)
                this@AccuracyLevel3Logic.secondFactor = (this[1] / 10f)
                this@AccuracyLevel3Logic.thirdFactor = (this[2] / 10f)
                this@AccuracyLevel3Logic.fourthFactor = (this[3] / 10f)
            }
        }else if(levelNumber == 2) {
            // 30..60 step 10 holds exactly 30, 40, 50 and 60, so level 2 only reorders 0.3, 0.4,
            // 0.5 and 0.6 among the lines.
            with(ArrayList<Int>()) {
                (30..60 step 10).forEach { this.add(it) }
                this.shuffle()
                this@AccuracyLevel3Logic.firstFactor = (this[0] / 100f)
                this@AccuracyLevel3Logic.secondFactor = (this[1] / 100f)
                this@AccuracyLevel3Logic.thirdFactor = (this[2] / 100f)
                this@AccuracyLevel3Logic.fourthFactor = (this[3] / 100f)
            }
        }else if(levelNumber == 3) {
            // 50..70 step 4 yields 50, 54, 58, 62, 66, 70; four of these six are used, so any two
            // lines differ by at least 0.04.
            with(ArrayList<Int>()) {
                (50..70 step 4).forEach { this.add(it) }
                this.shuffle()
                this@AccuracyLevel3Logic.firstFactor = (this[0] / 100f)
                this@AccuracyLevel3Logic.secondFactor = (this[1] / 100f)
                this@AccuracyLevel3Logic.thirdFactor = (this[2] / 100f)
                this@AccuracyLevel3Logic.fourthFactor = (this[3] / 100f)
            }
        }else if(levelNumber == 4) {
            // 60..70 step 3 gives 60, 63, 66, 69, all four used, so the lines differ by multiples
            // of 0.03.
            with(ArrayList<Int>()) {
                (60..70 step 3).forEach { this.add(it) }
                this.shuffle()
                this@AccuracyLevel3Logic.firstFactor = (this[0] / 100f)
                this@AccuracyLevel3Logic.secondFactor = (this[1] / 100f)
                this@AccuracyLevel3Logic.thirdFactor = (this[2] / 100f)
                this@AccuracyLevel3Logic.fourthFactor = (this[3] / 100f)
            }
        }else if(levelNumber == 5) {
            // 45..55 step 3 gives 45, 48, 51, 54, again exactly four values, shuffled onto the
            // lines.
            with(ArrayList<Int>()) {
                (45..55 step 3).forEach { this.add(it) }
                this.shuffle()
                this@AccuracyLevel3Logic.firstFactor = (this[0] / 100f)
                this@AccuracyLevel3Logic.secondFactor = (this[1] / 100f)
                this@AccuracyLevel3Logic.thirdFactor = (this[2] / 100f)
                this@AccuracyLevel3Logic.fourthFactor = (this[3] / 100f)
            }
        }
        // Computed after the branches, so on a level with no branch it is the largest of the
        // unchanged previous factors.
        maxFactor = maxOf(firstFactor, secondFactor, thirdFactor, fourthFactor)
    }

    fun getColumnCount(): Int = 4

    override fun onLevelPrepared() {
        // The cast fails unless the attached view implements AccuracyLevel3Host. Every line is set
        // VISIBLE again here, so lines hidden by an earlier useHint reappear for the new round.
        val view = view as AccuracyLevel3Host
        view.showText(StringResources.get(R.string.ac3_star))
        view.ac3Line1.factor = firstFactor
        view.ac3Line1.setColor(ThemeResources.colorCardFront)
        view.ac3Line1.visibility = View.VISIBLE
        view.ac3Line2.factor = secondFactor
        view.ac3Line2.setColor(ThemeResources.colorButton)
        view.ac3Line2.visibility = View.VISIBLE
        view.ac3Line3.factor = thirdFactor
        view.ac3Line3.setColor(ThemeResources.defaultColor)
        view.ac3Line3.visibility = View.VISIBLE
        view.ac3Line4.factor = fourthFactor
        view.ac3Line4.setColor(ThemeResources.colorTextSecondary)
        view.ac3Line4.visibility = View.VISIBLE
    }

    override fun useHint() {
        super.useHint()
        val view = view as AccuracyLevel3Host
        // The filter below uses exact float equality, so it matches the longest line only while
        // that line's factor still holds the value assigned in onLevelPrepared.
        val maxFactor = maxFactor
        var foundFirst = false
        // Keeps the longest line and one random other line visible, hides the rest
        with(ArrayList<AccuracyLevel3LineView>()) {
            this.add(view.ac3Line1)
            this.add(view.ac3Line2)
            this.add(view.ac3Line3)
            this.add(view.ac3Line4)
            // Shuffling first makes the surviving shorter line random; because the factors are
            // distinct, exactly three lines pass the filter and two of them are hidden.
            this.shuffle()
            this.filter { it.factor != maxFactor }.forEach {
                if(!foundFirst) {
                    foundFirst = true
                }else {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }


}
