/*
 * Drives a text grid level built around one target text. Each level change stores the first
 * textList entry as currentText, fetches the provider's win count for the level and shuffles the
 * list. showGrid then shows the provider's ask text for that target, and hideNonWinningTags blanks
 * a random set of cells holding other text. The presenter is locked from construction and needs
 * its view to be a TextGridLevelFragment.
 */
package app.game.grid

import android.widget.TextView
import androidx.cardview.widget.CardView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.AbstractGridLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator as NumberProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels3.NumberStringProvider
import app.levels3.TextGridLevelFragment
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import java.util.Collections
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class WordGridHideLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    textProvider: NumberStringProvider
) : AbstractGridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    textProvider
) {

    /**
     * The NumberStringProvider passed to the constructor, held as NumberProvider so the win count
     * and the ask text can be requested.
     */
    @JvmField
    val textProvider: NumberProvider = textProvider
    @JvmField
    var currentText: String = ""
    /**
     * Win count for the current level as the provider reports it, set again on each level change.
     */
    @JvmField
    var targetCount: Int = 0
    @JvmField
    var index: Int = 0

    init {
        locked = true
    }

    override fun onLevelChanged() {
        super.onLevelChanged()

        val levelNumber: Int = level
        targetCount = textProvider.getCorrectCountToWinRound(levelNumber)

        // Taken before the shuffle, so the target is the entry left at index 0 by the base. index
        // restarts at 0 for the new level.
        currentText = textList!![0] as String
        index = 0

        Collections.shuffle(textList!!)
    }

    override fun getMaxItems(): Int {
        return 10
    }

    override fun getLevelType(): Int {
        return 1
    }

    override fun showGrid() {
        super.showGrid()

        // toInt requires currentText to be a number string and throws NumberFormatException
        // otherwise.
        val description = textProvider.getAskText(currentText.toInt())

        (view() as BaseLevelFragment<*>).animateAskTitle(description)
    }

    override fun hideNonWinningTags() {
        super.hideNonWinningTags()

        val s = currentText

        val fragment = (view() as TextGridLevelFragment)

        // Αδειάζουμε περίπου τα μισά κελιά που δεν έχουν το σωστό κείμενο
        val half = fragment.gridLayout.childCount / 2
        // Every cell index is gathered, then shuffled so the blanked cells vary at random.
        val indexes = ArrayList<Int>()
        for (childIndex in 0 until fragment.gridLayout.childCount) {
            indexes.add(childIndex)
        }
        Collections.shuffle(indexes)
        var clearedN = 0

        // Because the limit is tested before each clear, as many as half plus one cells are
        // blanked. For example, 10 cells give half 5, and the loop stops once six are cleared.
        // Blank cells and cells matching currentText are passed over, so fewer are cleared when
        // others run out.
        for (childIndex in indexes) {
            if (clearedN > half) {
                break
            }
            // Every grid child has to be a CardView holding a TextView as its first child, or the
            // casts fail.
            val textView: TextView = ((fragment.gridLayout.getChildAt(childIndex) as CardView).getChildAt(0) as TextView)
            if (textView.text != null) {
                val text: CharSequence = textView.text
                if (text.length > 0 && textView.text != s) {
                    textView.text = ""
                    clearedN++
                }
            }
        }

    }

}
