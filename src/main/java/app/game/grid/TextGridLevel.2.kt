package app.game.grid

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.AbstractGridLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels3.DigitStringProviderAlt
import app.levels3.TextCardGridLevelFragment
import androidx.cardview.widget.CardView
import android.widget.TextView
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class TextGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val wordSource: DigitStringProviderAlt,
) : AbstractGridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    wordSource,
) {

    private var targetWord = ""
    private var targetCount = 0
    private var hiddenCount = 0

    init {
        isUsingText = true
    }

    override val cellCount: Int get() = 10
    override val selectionMode: Int get() = 1
    override val typeCount: Int get() = 3

    override fun onLevelChanged() {
        super.onLevelChanged()
        // The target word is the first level item and must be read before the shuffle.
        targetCount = wordSource.countFor(levelNumber)
        targetWord = levelItems!![0] as String
        hiddenCount = 0
        levelItems!!.shuffle()
    }

    override fun showGrid() {
        super.showGrid()
        val text = wordSource.wordFor(levelNumber)
        (view as BaseLevelFragment).setAskText(text)
    }

    override fun showPendingItem() {
        super.showPendingItem()
        val levelView = view as TextCardGridLevelFragment
        val targetWord = targetWord
        // Blanks out about half of the non-empty cards, never the target word
        val maxHiddenCount = levelView.gridLayout.childCount / 2
        var hiddenCount = 0
        val indexes =
            (0 until levelView.gridLayout.childCount).toMutableList()
        // Cards are visited in random order, so a different set is blanked each time.
        indexes.shuffle()
        for (index in indexes) {
            if (hiddenCount > maxHiddenCount) {
                break
            }
            // Every grid child must be a CardView whose first child is a TextView, or these casts
            // throw.
            val cardView = levelView.gridLayout.getChildAt(index) as CardView
            val childTextView = cardView.getChildAt(0) as TextView
            // Empty cards and the target word are skipped and do not count toward the limit.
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
