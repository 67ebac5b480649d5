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

    private val textProvider: NumberProvider = levelDataSource
    private var targetText = ""
    private var expectedCount = 0
    private var selectedCount = 0

    init {
        // Set at construction so the flag already holds before the first level change.
        isTextLevel = true
    }

    // The names TextCardGridLevelFragment reads and calls on a tap.
    val targetWord: String
        get() = targetText

    val targetCount: Int
        get() = expectedCount

    var hiddenCount: Int
        get() = selectedCount
        set(value) {
            selectedCount = value
        }

    fun canTap(): Boolean = isActive()

    fun startTap() = observeCoins()

    fun recordTap() = observeProfile()

    fun failTap() = onWrongAnswer()

    override fun getLevelCount(): Int = 10

    override fun getSectionCount(): Int = 1

    // The number of card types.
    override fun getTypeCount(): Int = 3

    override fun onLevelChanged() {
        super.onLevelChanged()
        // The target count comes from the provider per level, not from levelItems.
        expectedCount = textProvider.getCorrectCountToWinRound(levelNumber)
        // levelItems[0] is the target text and must be read before the shuffle.
        targetText = levelItems[0] as String
        selectedCount = 0

        levelItems.shuffle()
    }

    override fun showGrid() {
        super.showGrid()
        val text = textProvider.getAskText(levelNumber)
        (view as BaseLevelFragment<*>).animateAskTitle(text)
    }

    override fun onChoicesShown() {
        super.onChoicesShown()
        val gridFragment: BaseTextGridLayoutLevelFragment<*> = view as TextCardGridLevelFragment
        val total = gridFragment.gridLayout.childCount
        // The loop stops once fadedItems exceeds amountToFade, so up to amountToFade + 1 cards are
        // cleared. For example, 9 cards give amountToFade 4 and up to 5 cleared cards.
        val amountToFade = total / 2
        var fadedItems = 0
        val randomList = ArrayList<Int>()
        for (i in 0 until gridFragment.gridLayout.childCount) {
            randomList.add(i)
        }

        // The shuffled index order decides which cards get cleared.
        randomList.shuffle()

        // Clear the text of randomly chosen cards, leaving the target text in place
        for(i in randomList) {
            if (fadedItems > amountToFade) break
            val cardView = gridFragment.gridLayout.getChildAt(i) as CardView
            val textView = cardView.getChildAt(0) as TextView
            // Cards that are already empty or that show the target text are skipped, so target
            // cards always keep their text.
            if (textView.text?.isNotEmpty() == true && textView.text != targetText) {
                textView.text = ""
                fadedItems++
            }
        }
    }
}
