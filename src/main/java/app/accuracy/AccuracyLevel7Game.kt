/*
 * Runs a pick-the-bar round. prepareInBackground draws four bar values from rising ranges,
 * shuffles them, picks one as answer and derives a question value a little below it.
 * onLevelPrepared tints the four progress bars, sets their values and blanks their labels. Taps
 * arrive through setPosition with the tapped bar's value and are checked against answer. useHint
 * reveals the labels on its first call and marks the answer on later calls, and the initialized
 * flag, cleared each time a round is prepared, separates those two steps.
 */
package app.accuracy

import android.graphics.PorterDuff
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel7Fragment_1

/**
 * AccuracyLevel7Game — business logic for Accuracy Level 7.
 *
 * Four progress bars get random values (8-15, 29-43, 55-69, 83-93) in shuffled order.
 * One of them is the answer; the question shows the answer minus 1..5.
 * A click passes the value of the clicked bar, which is compared against the answer.
 */
class AccuracyLevel7Game(
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
), PositionControl {

    /**
     * Bar values in shuffled order; progressN goes to progressBarN.
     */
    private var progress1: Int = 0
    private var progress2: Int = 0
    private var progress3: Int = 0
    private var progress4: Int = 0
    /**
     * Holds a bar value, not an index, so setPosition and applyProgressResult compare values.
     */
    var answer: Int = 0
    private var offset: Int = 0 // the question value (answer - 1..5)
    private var initialized: Boolean = false

    fun getLevelType(): Int = 1
    fun getLineCount(): Int = 3
    override fun roundsCount(): Int = 2

    override fun prepareInBackground() {
        initialized = false

        // Each draw is shifted into its own band. For example, randomInt(13, 27) returning 20
        // gives p2 = 36 and p3 = 62.
        val p1 = randomInt(8, 15)
        val p2 = randomInt(13, 27) + 16
        val p3 = randomInt(13, 27) + 42
        val p4 = randomInt(13, 23) + 70

        // The index is drawn independently of the shuffle, so the answer is a random one of the
        // four shuffled values.
        val correctIndex = nextRandom(4)
        val progresses = listOf(p1, p2, p3, p4).shuffled()

        progress1 = progresses[0]
        progress2 = progresses[1]
        progress3 = progresses[2]
        progress4 = progresses[3]
        // Example: progresses 62, 11, 85, 36 with correctIndex 3 make answer 36, and a draw of 3
        // below then sets offset to 33.
        answer = progresses[correctIndex]

        // Question value: answer - 1..5 on both branches
        offset = if (random.nextBoolean()) answer - randomInt(1, 6) else answer - randomInt(1, 6)
    }

    override fun onLevelPrepared() {
        // The local v shadows the property v; its initializer still reads the property, which
        // returns view.
        val v = v as AccuracyLevel7Fragment_1
        v.setAskText(StringResources.getString(R.string.accuracy_question_7, offset.toString()))

        val mode = PorterDuff.Mode.SRC_IN
        // SRC_IN tints each bar's drawable with the fragment's progressColor.
        v.progressBar1.progressDrawable.setColorFilter(v.progressColor, mode)
        v.progressBar1.progress = progress1
        v.progressBar2.progressDrawable.setColorFilter(v.progressColor, mode)
        v.progressBar2.progress = progress2
        v.progressBar3.progressDrawable.setColorFilter(v.progressColor, mode)
        v.progressBar3.progress = progress3
        v.progressBar4.progressDrawable.setColorFilter(v.progressColor, mode)
        v.progressBar4.progress = progress4

        // Labels start blank and are filled only when the first hint calls updateProgressTexts.
        v.progressText1.text = ""
        v.progressText2.text = ""
        v.progressText3.text = ""
        v.progressText4.text = ""
    }

    // ── Lifecycle ───────────────────────────────────────────────────────────

    override fun useHint() {
        // The parent hint handling runs before either hint step.
        super.useHint()
        if (initialized) {
            // Every later call reveals the answer without a user choice
            val v = v as AccuracyLevel7Fragment_1
            // userPosition -1 marks that no bar was chosen.
            v.applyProgressResult(correctPosition = answer, userPosition = -1)
            return
        }
        // The flag is set before the labels are updated, so the next hint in this round takes the
        // branch above.
        initialized = true
        val v = v as AccuracyLevel7Fragment_1
        v.updateProgressTexts()
    }

    // ── Input router ────────────────────────────────────────────────────────

    override fun getPosition(): Int
        = answer
    /**
     * value is the tapped bar's value, and a tap counts as correct only when it equals answer
     * exactly.
     */
    override fun setPosition(value: Int) {
            if (!isPlayable()) return
            // Taps rejected by ClickThrottle.isAllowed(300L) are dropped before any coin or
            // profile observation.
            if (!ClickThrottle.isAllowed(300L)) return
            observeCoins()
            observeProfile()
            // On a wrong tap the fragment also gets both values so it can show the result.
            if (value == answer) {
                onCorrectAnswer()
            } else {
                onWrongAnswer()
                val v = v as AccuracyLevel7Fragment_1
                v.applyProgressResult(correctPosition = answer, userPosition = value)
            }
        }

    /**
     * The level screen this presenter draws on.
     */
    private val v get() = view
}
