/*
 * Presents a text-card grid round whose data source is a BaseTextGridLayoutLevelGenerator. It is
 * kept both as the base's data source and as textProvider for the round count and ask text. Each
 * level change takes the target word from the first level item and the winning count from the
 * provider, then shuffles the items. Once choices are shown, it blanks a random share of the other
 * cards. The fragment reads the target and count through the properties below and reports taps
 * through the four forwarding methods.
 */
package app.game.grid

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.levels3.DigitStringProvider
import app.levels3.TextCardGridLevelFragment
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator
import app.game.levels.AbstractGridLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator as NumberProvider
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

/**
 * The presenter of TextCardGridLevelFragment (level 103), which hands it a DigitStringProviderAlt; a
 * DigitStringProvider fits too (both are BaseTextGridLayoutLevelGenerator).
 */
class TextGridLevel(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: BaseTextGridLayoutLevelGenerator
) : AbstractGridLevelPresenter(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        levelDataSource
) {

    /**
     * The same object as levelDataSource, kept under the generator type so its per-round methods
     * can be called.
     */
    private val textProvider: NumberProvider = levelDataSource
    private var targetText = ""
    private var expectedCount = 0
    private var selectedCount = 0

    init {
        // Set at construction, before any level change reaches the base.
        isTextLevel = true
    }

    // The names TextCardGridLevelFragment reads and calls on a tap.
    val targetWord: String
        get() = targetText

    /**
     * Read-only view of expectedCount, which comes from the provider for the current level.
     */
    val targetCount: Int
        get() = expectedCount

    /**
     * Backed by selectedCount, which the fragment may set and onLevelChanged zeroes. The local of
     * the same name in showPendingItem does not touch it.
     */
    var hiddenCount: Int
        get() = selectedCount
        set(value) {
            selectedCount = value
        }

    /**
     * These four methods each forward to one base method; what a tap does is decided there.
     */
    fun canTap(): Boolean = isActive()

    fun startTap() = observeCoins()

    fun recordTap() = observeProfile()

    fun failTap() = onWrongAnswer()

    /**
     * Ten levels in one section.
     */
    override fun getLevelCount(): Int = 10

    override fun getSectionCount(): Int = 1

    // The number of card types.
    override fun getTypeCount(): Int = 3

    override fun onLevelChanged() {
        super.onLevelChanged()
        // The count comes from the provider for levelNumber, not from the level items.
        expectedCount = textProvider.getCorrectCountToWinRound(levelNumber)
        // The first item must be a String or the cast throws. It is read before the shuffle moves
        // it.
        targetText = levelItems[0] as String
        selectedCount = 0

        levelItems.shuffle()
    }

    override fun showGrid() {
        super.showGrid()
        // The ask title text also comes from the provider for levelNumber.
        val text = textProvider.getAskText(levelNumber)
        (view as BaseLevelFragment<*>).animateAskTitle(text)
    }

    override fun onChoicesShown() {
        super.onChoicesShown()
        // Runs after the base shows the choices, so the cards exist and hold their text.
        showPendingItem()
    }

    fun showPendingItem() {
        // The cast throws unless the view is a TextCardGridLevelFragment.
        val levelView = view as TextCardGridLevelFragment
        // A local copy that shadows the property for the loop below.
        val targetWord = targetWord
        // Blanks out about half of the non-empty cards, never the target word
        val maxHiddenCount = levelView.gridLayout.childCount / 2
        var hiddenCount = 0
        val indexes =
            (0 until levelView.gridLayout.childCount).toMutableList()
        // Random visiting order, so which cards get blanked changes each time.
        indexes.shuffle()
        for (index in indexes) {
            if (hiddenCount > maxHiddenCount) {
                break
            }
            // Each child must be a CardView whose first child is a TextView, or these casts throw.
            val cardView = levelView.gridLayout.getChildAt(index) as CardView
            val childTextView = cardView.getChildAt(0) as TextView
            // Already-blank cards and the target word's card are skipped without counting, so
            // fewer cards than the maximum may be blanked.
            if (childTextView.text == null ||
                childTextView.text.isEmpty() ||
                childTextView.text == targetWord
            ) {
                continue
            }
            hiddenCount++
            childTextView.text = ""
        }
    }
}
