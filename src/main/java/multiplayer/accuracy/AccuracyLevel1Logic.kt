/*
 * Runs a five-round multiplayer accuracy level with four progress bars, each holding a random
 * value, where the title asks about a target number derived from one of the bars.
 * prepareInBackground draws the four values, spreads them over the bars in random order and
 * computes targetValue from the selected one. onLevelPrepared then writes the values into the
 * fragment's bars and empties the labels. Hints go through useHint, which reveals the labels first
 * and highlights the selected value on later uses; hasStarted tracks which of these steps has
 * happened and is reset each round.
 */
package multiplayer.accuracy

import android.graphics.PorterDuff
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel1Fragment
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class AccuracyLevel1Logic(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {
    /**
     * Progress values for bars 1 to 4 as drawn in prepareInBackground; selectedValue is one of
     * these four and is the only public one.
     */
    private var bar1Value = 0
    private var bar2Value = 0
    private var bar3Value = 0
    private var bar4Value = 0
    var selectedValue = 0
    /**
     * Number shown in the title: selectedValue minus one randomInRange(1, 6) draw.
     */
    private var targetValue = 0

    /**
     * False until the first hint of a round; prepareInBackground resets it so that each round
     * starts with the label step.
     */
    private var hasStarted = false

    // ── Config ────────────────────────────────────────────────────────────

    override fun roundsCount() = 5
    override fun maxHelps() = 3
    @JvmName("hintCountOfLevel") // the base property's getter has this JVM signature
    fun getHintCount() = 1

    // ── Game Logic ────────────────────────────────────────────────────────

    override fun prepareInBackground() {
        hasStarted = false

        // Each band adds a fixed offset to its own draw. For example, if randomInRange(13, 27)
        // returned 20 twice and randomInRange(13, 23) returned 18, the middle values would be 36
        // and 62 and the big one 88.
        val smallValue = randomInRange(8, 15)
        val midValue1 = 16 + randomInRange(13, 27)
        val midValue2 = 42 + randomInRange(13, 27)
        val bigValue = 70 + randomInRange(13, 23)

        // Used to index the four-element list below, so it must be 0..3. It applies to the list
        // after the shuffle, so it picks a bar position, not a particular band.
        val selectedIndex = nextRandom(4)

        // Shuffle the four values over the bars
        val values = listOf(smallValue, midValue1, midValue2, bigValue).shuffled()
        bar1Value = values[0]
        bar2Value = values[1]
        bar3Value = values[2]
        bar4Value = values[3]
        // selectedValue is the value on bar selectedIndex + 1, and targetValue is derived from
        // that same entry.
        selectedValue = values[selectedIndex]

        // Target: the selected value minus 1..6
        targetValue = if (random.nextBoolean()) {
            values[selectedIndex] - randomInRange(1, 6)
        } else {
            values[selectedIndex] - randomInRange(1, 6)
        }
    }

    override fun onLevelPrepared() {
        val fragment = view as MultiplayerAccuracyLevel1Fragment
        fragment.animateAskTitle(StringResources.formatString(R.string.level_accuracy_1, targetValue.toString()))

        fragment.ac1_progressBar1.apply {
            // Each bar's drawable is tinted with the theme accent in SRC_IN mode, so the accent
            // color fills the drawable's shape, and then the round's value is applied.
            progressDrawable.setColorFilter(ThemeResources.colorAccent, PorterDuff.Mode.SRC_IN)
            progress = bar1Value
        }
        fragment.ac1_progressBar2.apply {
            progressDrawable.setColorFilter(ThemeResources.colorAccent, PorterDuff.Mode.SRC_IN)
            progress = bar2Value
        }
        fragment.ac1_progressBar3.apply {
            progressDrawable.setColorFilter(ThemeResources.colorAccent, PorterDuff.Mode.SRC_IN)
            progress = bar3Value
        }
        fragment.ac1_progressBar4.apply {
            progressDrawable.setColorFilter(ThemeResources.colorAccent, PorterDuff.Mode.SRC_IN)
            progress = bar4Value
        }

        // The labels start empty each round and stay empty here until useHint reaches
        // updateProgressLabels.
        fragment.ac1_progressValue1_textView.text = ""
        fragment.ac1_progressValue2_textView.text = ""
        fragment.ac1_progressValue3_textView.text = ""
        fragment.ac1_progressValue4_textView.text = ""
    }

    override fun useHint() {
        // super.useHint runs on both paths, before the fragment is touched.
        super.useHint()
        // The first hint of a round takes the else branch and sets hasStarted, so every later hint
        // in that round calls highlightResults with selectedValue and -1.
        if (hasStarted) {
            (view as MultiplayerAccuracyLevel1Fragment).highlightResults(selectedValue, -1)
        } else {
            hasStarted = true
            (view as MultiplayerAccuracyLevel1Fragment).updateProgressLabels()
        }
    }
}
