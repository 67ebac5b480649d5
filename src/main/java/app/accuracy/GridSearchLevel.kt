/*
 * Runs a five-round "find the odd tile" level: each round fills a three-column grid with nine
 * image tiles, each scaled by its own ratio, and the player must tap the tile tagged "1".
 * prepareInBackground builds and shuffles the candidate list for the current stage and fixes the
 * grid shape, and onLevelPrepared must run after it because it reads the candidates, columns and
 * rows to build the views. useHint later works only on the views already in the fragment's grid,
 * matching tiles by their string tag.
 */
package app.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import java.util.Collections
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel20Fragment_12

class GridSearchLevel : AbstractLevelPresenter {

    val stageCount = 5
    /**
     * The round count comes from stageCount, and it has to match the stages that
     * prepareInBackground knows (1 to 5). Any other stage leaves the candidate list empty.
     */
    override fun roundsCount(): Int = stageCount

    val difficultyLevel = 1

    val hintLimit: Int get() = 5

    /**
     * Both are written in prepareInBackground and read in onLevelPrepared, so their values are
     * valid only after the background step has run for the current stage.
     */
    private var columns = 0
    private var rows = 0
    /**
     * Tiles are told apart by their view tag, which is a String. This value is compared with the
     * tag both when a tile is set up and when a hint hides tiles.
     */
    val winningTag = "1"
    /**
     * Each entry pairs a tile tag with a shrink ratio. The tile is later drawn at (1 - ratio) of
     * its cell's width, so a larger ratio gives a smaller tile.
     */
    private val candidates = ArrayList<Pair<String, Float>>()

    constructor(executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory) : super(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory)

    override fun prepareInBackground() {
        // The list is a field reused across rounds, so it is cleared first. Without this, a new
        // stage would append nine more entries to the old ones.
        candidates.clear()

        // In every stage the winning tag has the largest ratio and so the smallest tile. In stage
        // 1 that is 0.344, giving width 0.656, while the next largest is 0.28, giving 0.72. The
        // gap between them narrows in later stages.
        if (stage == 1) {
            candidates.add(Pair(winningTag, 0.344f))
            candidates.add(Pair("2", 0.26f))
            candidates.add(Pair("3", 0.27f))

            candidates.add(Pair("4", 0.28f))
            candidates.add(Pair("5", 0.275f))
            candidates.add(Pair("6", 0.265f))

            candidates.add(Pair("7", 0.22f))
            candidates.add(Pair("8", 0.235f))
            candidates.add(Pair("9", 0.24f))
        } else if (stage == 2) {
            candidates.add(Pair(winningTag, 0.299f))
            candidates.add(Pair("2", 0.24f))
            candidates.add(Pair("3", 0.26f))

            candidates.add(Pair("4", 0.261f))
            candidates.add(Pair("5", 0.262f))
            candidates.add(Pair("6", 0.215f))

            candidates.add(Pair("7", 0.243f))
            candidates.add(Pair("8", 0.235f))
            candidates.add(Pair("9", 0.22f))
        } else if (stage == 3) {
            candidates.add(Pair(winningTag, 0.349f))
            candidates.add(Pair("2", 0.305f))
            candidates.add(Pair("3", 0.306f))

            candidates.add(Pair("4", 0.307f))
            candidates.add(Pair("5", 0.308f))
            candidates.add(Pair("6", 0.309f))

            candidates.add(Pair("7", 0.28f))
            candidates.add(Pair("8", 0.301f))
            candidates.add(Pair("9", 0.292f))
        } else if (stage == 4) {
            candidates.add(Pair(winningTag, 0.349f))
            candidates.add(Pair("2", 0.305f))
            candidates.add(Pair("3", 0.306f))

            candidates.add(Pair("4", 0.307f))
            candidates.add(Pair("5", 0.298f))
            candidates.add(Pair("6", 0.289f))

            candidates.add(Pair("7", 0.3f))
            candidates.add(Pair("8", 0.301f))
            candidates.add(Pair("9", 0.302f))
        } else if (stage == 5) {
            candidates.add(Pair(winningTag, 0.35f))
            candidates.add(Pair("2", 0.295f))
            candidates.add(Pair("3", 0.3296f))

            candidates.add(Pair("4", 0.291f))
            candidates.add(Pair("5", 0.298f))
            candidates.add(Pair("6", 0.296f))

            candidates.add(Pair("7", 0.3f))
            candidates.add(Pair("8", 0.301f))
            candidates.add(Pair("9", 0.302f))
        }

        // The shuffle puts the winning tile at a random grid position. onLevelPrepared keeps this
        // list order when it maps entries to cells by index.
        Collections.shuffle(candidates)

        columns = 3

        // Nine candidates over 3 columns gives 3 rows. An empty list from an unknown stage gives 0
        // rows and no cells.
        rows = candidates.size / columns
    }

    override fun onLevelPrepared() {
        // The presenter assumes its view is this fragment type. A different view makes the cast
        // throw.
        val fragment = view as AccuracyLevel20Fragment_12

        val text = StringResources.getString(R.string.accuracy_level_20)

        fragment.setAskText(text)

        fragment.clearAnimations()

        val layout = fragment.choicesGridLayout
        layout.removeAllViews()
        layout.removeAllViewsInLayout()

        val spacing = DimensionUtils.dpToPx(10f)

        // The grid is shaped before any children are added, using the same spacing that each
        // cell's layout params get below.
        GridLayoutHelper.setupGrid(layout, columns, rows, spacing)

        // All cells must exist before the loop below, because that loop reaches each one by index
        // with getChildAt. With 3 columns and 3 rows, that is nine cells for nine candidates.
        repeat(columns * rows) {
            val cell = ConstraintLayout(layout.context)
            cell.layoutParams = GridLayoutHelper.createCellLayoutParams(spacing)
            cell.isClickable = false

            // A width of 0 with both horizontal edges tied to the parent (id 0) makes the width a
            // match-constraint size, which matchConstraintPercentWidth scales later. The -2 height
            // is wrap-content, and the image is centred by the four parent constraints.
            val params = ConstraintLayout.LayoutParams(0, -2)
            params.leftToLeft = 0
            params.rightToRight = 0
            params.topToTop = 0
            params.bottomToBottom = 0

            val image = SquareImageView(layout.context)
            // Taps go to the fragment as the click listener. The presenter itself only sets the
            // tag it will later check.
            image.setOnClickListener(fragment)
            image.isDuplicateParentStateEnabled = false
            image.isClickable = true
            image.layoutParams = params
            image.background = fragment.createSquareBackground()

            cell.addView(image)
            layout.addView(cell)
        }

        // Tag every tile and size it by one minus its ratio
        candidates.forEachIndexed { index, _ ->
            val cell = fragment.choicesGridLayout.getChildAt(index) as ViewGroup

            val image = cell.getChildAt(0) as SquareImageView

            image.visibility = View.VISIBLE
            image.setImageResource(2131165622)
            image.tag = candidates[index].first

            val params = image.layoutParams as ConstraintLayout.LayoutParams
            // The scale is set after the view is created, then requestLayout re-measures it. For
            // example, a ratio of 0.26 gives a tile 74% as wide as its cell.
            params.matchConstraintPercentWidth = 1 - candidates[index].second

            image.requestLayout()
            image.invalidate()
        }
    }

    override fun useHint() {
        super.useHint()

        val fragment = view as AccuracyLevel20Fragment_12

        // Hide half as many tiles as the grid holds, never the winning one
        var amountToRemove = fragment.choicesGridLayout.childCount / 2

        // Walking the children in a shuffled order makes which losing tiles are hidden random on
        // each hint.
        for (index in (0 until fragment.choicesGridLayout.childCount).shuffled()) {
            val prospect = fragment.choicesGridLayout.getChildAt(index) as ViewGroup

            val imageProspect = prospect.getChildAt(0) as SquareImageView

            // Tags are compared as strings, so the winning tile is skipped and never hidden or
            // counted.
            if (winningTag == imageProspect.tag) {
                continue
            }

            amountToRemove--

            imageProspect.clearAnimation()

            // INVISIBLE rather than GONE keeps the hidden tile's slot, so the other tiles do not
            // shift in the grid.
            imageProspect.visibility = View.INVISIBLE

            imageProspect.invalidate()
            imageProspect.postInvalidate()

            // With nine children, amountToRemove starts at 4, so four losing tiles are hidden and
            // the winner plus four others stay visible.
            if (amountToRemove <= 0) {
                break
            }
        }
    }

    /**
     * The stage is the current round.
     */
    private val stage get() = level
}
