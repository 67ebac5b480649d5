/*
 * Runs one multiplayer accuracy round in which nine circle tiles, laid out in a three-column grid,
 * rotate and one of them carries the winning tag. prepareInBackground picks the nine
 * tag-and-number pairs for the current levelNumber, shuffles them and derives the grid shape from
 * them. onLevelPrepared reads those fields, sets the question title, builds or reuses the grid's
 * SquareImageViews and starts each tile's rotation with its pair's number. The tiles use the
 * fragment as their click listener, and useHint later hides some non-winning tiles in that same
 * grid. prepareInBackground must run before onLevelPrepared, because the grid is built from the
 * list and counts it leaves behind.
 */
package multiplayer.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel17Fragment
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources

class AccuracyLevel17Logic(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    /**
     * Tag and number for each tile, in shuffled grid order, so index i here matches child i of the
     * grid; it is filled by prepareInBackground and read by onLevelPrepared.
     */
    private val tagList = ArrayList<Pair<String, Long>>()
    /**
     * Grid shape derived in prepareInBackground: 3 columns and size / 3 rows, which is 3 rows for
     * nine pairs and 0 rows when the list is empty.
     */
    private var columnCount = 0
    private var rowCount = 0

    /**
     * Tag of the one correct tile: it is the first pair in every level's list, and useHint
     * compares view tags against it so that tile is never hidden.
     */
    val winningTag = "1"

    override fun maxHelps(): Int {
        return 5
    }

    @JvmName("hintCountOfLevel") // the base property's getter has this JVM signature
    fun getHintCount(): Int {
        return 1
    }

    override fun roundsCount(): Int {
        return 5
    }

    override fun prepareInBackground() {
        // Cleared first so that a later call does not append a second set of nine pairs to the
        // previous one. For a levelNumber outside 1..5 no branch matches and the list stays empty.
        tagList.clear()
        when (levelNumber) {
            // In levels 1, 3 and 5 the winning pair has the smallest number of its nine (2500,
            // 1700, 11700); in levels 2 and 4 it has the largest (7300, 15500).
            1 -> {
                tagList.add(Pair(winningTag, 2500L))
                tagList.add(Pair("2", 5000L))
                tagList.add(Pair("3", 3300L))
                tagList.add(Pair("4", 4250L))
                tagList.add(Pair("5", 5250L))
                tagList.add(Pair("6", 6200L))
                tagList.add(Pair("7", 5100L))
                tagList.add(Pair("8", 5400L))
                tagList.add(Pair("9", 4550L))
            }
            2 -> {
                tagList.add(Pair(winningTag, 7300L))
                tagList.add(Pair("2", 6000L))
                tagList.add(Pair("3", 6300L))
                tagList.add(Pair("4", 6250L))
                tagList.add(Pair("5", 5250L))
                tagList.add(Pair("6", 5200L))
                tagList.add(Pair("7", 4000L))
                tagList.add(Pair("8", 4400L))
                tagList.add(Pair("9", 3550L))
            }
            3 -> {
                tagList.add(Pair(winningTag, 1700L))
                tagList.add(Pair("2", 2100L))
                tagList.add(Pair("3", 2200L))
                tagList.add(Pair("4", 2850L))
                tagList.add(Pair("5", 3050L))
                tagList.add(Pair("6", 3200L))
                tagList.add(Pair("7", 3600L))
                tagList.add(Pair("8", 3400L))
                tagList.add(Pair("9", 2550L))
            }
            4 -> {
                tagList.add(Pair(winningTag, 15500L))
                tagList.add(Pair("2", 14000L))
                tagList.add(Pair("3", 13000L))
                tagList.add(Pair("4", 12500L))
                tagList.add(Pair("5", 12050L))
                tagList.add(Pair("6", 13500L))
                tagList.add(Pair("7", 13900L))
                tagList.add(Pair("8", 14100L))
                tagList.add(Pair("9", 13200L))
            }
            5 -> {
                tagList.add(Pair(winningTag, 11700L))
                tagList.add(Pair("2", 15000L))
                tagList.add(Pair("3", 14000L))
                tagList.add(Pair("4", 13000L))
                tagList.add(Pair("5", 12500L))
                tagList.add(Pair("6", 12050L))
                tagList.add(Pair("7", 13500L))
                tagList.add(Pair("8", 13900L))
                tagList.add(Pair("9", 14100L))
            }
        }
        // Shuffling changes only the grid position of each pair; the winning tile is still found
        // by its tag, not by its index.
        tagList.shuffle()
        columnCount = 3
        rowCount = tagList.size / columnCount
    }

    override fun onLevelPrepared() {
        val fragment = getView() as MultiplayerAccuracyLevel17Fragment
        // isEvenRound chooses which of the two title strings is animated in.
        if (isEvenRound()) {
            val msg = StringResources.getString(R.string.level_accuracy_11_4)
            fragment.animateAskTitle(msg)
        } else {
            val msg = StringResources.getString(R.string.level_accuracy_11_3)
            fragment.animateAskTitle(msg)
        }

        // Local copies of the fields that prepareInBackground set; the rest of the method reads
        // only these copies.
        val tagList = this.tagList
        val columnCount = this.columnCount
        val rowCount = this.rowCount

        fragment.clearAnimations()

        // Rebuild the grid only when its shape changed
        if (fragment.gridLayout.childCount != tagList.size || columnCount != fragment.gridLayout.columnCount) {
            // Reached when the child count differs from the list size or the column count differs,
            // for example on the first round, or with an empty list, where 0 tiles are then added.
            fragment.gridLayout.removeAllViews()
            fragment.gridLayout.removeAllViewsInLayout()

            val itemPadding = DimensionUtils.toPx(10f)

            GridLayoutHelper.setup(fragment.gridLayout, columnCount, rowCount, itemPadding)
            // Runs columnCount * rowCount times, which equals the list size because nine divides
            // evenly by three, so every pair below has a child at its index.
            for (i in 0 until columnCount * rowCount) {
                val imageView = SquareImageView(fragment.gridLayout.context)
                imageView.layoutParams = GridLayoutHelper.createParams(itemPadding)
                imageView.setOnClickListener(fragment)
                imageView.isClickable = true
                imageView.clearColorFilter()
                imageView.background = fragment.getSelectableBackground()
                fragment.gridLayout.addView(imageView)
            }
        }

        // Runs every round, whether the grid was reused or not. It restores tiles that useHint
        // made INVISIBLE, resets their image and color filter, and reassigns tags, since after the
        // shuffle a reused tile may now hold a different pair.
        for ((i, intPair) in tagList.withIndex()) {
            val imageView = fragment.gridLayout.getChildAt(i) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.ic_circle)
            imageView.tag = intPair.first
            imageView.clearAnimation()
            imageView.clearColorFilter()

            // The pair's number is passed as the third argument, so each tile's rotation gets the
            // number listed for it in prepareInBackground.
            fragment.animateInfiniteRotationAnimation2(imageView, 0, intPair.second)
        }
    }

    override fun useHint() {
        super.useHint()
        val fragment = getView() as MultiplayerAccuracyLevel17Fragment
        val winningTag = winningTag
        // Hide up to half of the tiles, never the winning one
        var hideCount = fragment.gridLayout.childCount / 2
        (0 until fragment.gridLayout.childCount).shuffled().forEach {
            val imageView = fragment.gridLayout.getChildAt(it) as SquareImageView
            if (winningTag != imageView.tag) {
                // With nine tiles hideCount starts at 4 (9 / 2), so the fourth non-winning tile
                // visited brings it to 0 and ends the loop; the winning tile is skipped without
                // being counted.
                hideCount--
                imageView.clearAnimation()
                // INVISIBLE rather than GONE keeps the hidden tile's cell in the layout, so the
                // other tiles stay where they are in the grid.
                imageView.visibility = View.INVISIBLE
                imageView.invalidate()
                imageView.postInvalidate()
                if (hideCount <= 0)
                    // This return sits inside an inline forEach lambda, so it leaves useHint
                    // itself, not only the current iteration.
                    return
            }
        }
    }
}
