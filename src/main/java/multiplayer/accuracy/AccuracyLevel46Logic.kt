/*
 * Runs a pair-matching round on a grid of star tiles, where the two tiles of each pair share a tag
 * and a height fraction. prepareInBackground builds and shuffles the tile list and sets the grid
 * size and the number of picks. onLevelPrepared then rebuilds the grid with one clickable image
 * per cell and places each star by its fraction. selectTile counts down the picks, disabling both
 * tiles of the chosen tag, and reports a correct answer when the count reaches zero. useHint feeds
 * the first still-enabled tile into that same path.
 */
package multiplayer.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import selvolix.AnimationStarter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel46Fragment

/**
 * Accuracy multiplayer level46 logic that defines the different configurations for the
 * separate levels and stages for this minigame.
 *
 */
class AccuracyLevel46Logic(levelsUsecaseFactory: LevelsUseCaseFactory,
                           localUserProfileFactory: LocalUserProfileFactory,
                           mediaRepository: MediaRepository,
                           cloudUserProfileFactory: CloudUserProfileFactory,
                           leaderboardFactory: LeaderboardFactory,
                           executionContext: SchedulerProvider,
                           interstitialAdRepository: InterstitialAdRepository,
                           analyticsRepository: AnalyticsRepository,
                           multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
                           multiplayerApiObserver: MultiplayerApiObserver)
    : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext,
        interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    /**
     * Tag of the current selection; within this class it is only ever cleared: at round setup, on
     * hints and after each pick.
     */
    var selectedTag: String? = null
    /**
     * Each entry is a tag and a height fraction; every tag is added twice with the same fraction,
     * so the two tiles of a pair sit at the same height.
     */
    private val tileList = ArrayList<Pair<String, Float>>()
    /**
     * Picks left before the round counts as solved; set to the number of distinct tags in the
     * level.
     */
    private var remainingPicks = 3
    private var columnCount = 0
    private var rowCount = 0

    override fun prepareInBackground() {
        tileList.clear()
        // Level 1 has three pairs in two columns, so six tiles fill a grid of 2 columns by 3 rows
        // and three picks finish the round.
        if(levelNumber == 1) {
            tileList.add(Pair("1", 0.2F))
            tileList.add(Pair("1", 0.2F))

            tileList.add(Pair("2", 0.32F))
            tileList.add(Pair("2", 0.32F))

            tileList.add(Pair("3", 0.45F))
            tileList.add(Pair("3", 0.45F))

            remainingPicks = 3

            columnCount = 2
        }else if(levelNumber == 2) {
            // Level 2 has six pairs in three columns: twelve tiles, four rows, six picks.
            tileList.add(Pair("1", 0.12F))
            tileList.add(Pair("1", 0.12F))

            tileList.add(Pair("2", 0.32F))
            tileList.add(Pair("2", 0.32F))

            tileList.add(Pair("3", 0.45F))
            tileList.add(Pair("3", 0.45F))

            tileList.add(Pair("4", 0.24F))
            tileList.add(Pair("4", 0.24F))

            tileList.add(Pair("5", 0.37F))
            tileList.add(Pair("5", 0.37F))

            tileList.add(Pair("6", 0.07F))
            tileList.add(Pair("6", 0.07F))

            remainingPicks = 6

            columnCount = 3

        }else {
            // Every level number other than 1 and 2 reuses the level 2 fractions, pick count and
            // column count unchanged.
            tileList.add(Pair("1", 0.12F))
            tileList.add(Pair("1", 0.12F))

            tileList.add(Pair("2", 0.32F))
            tileList.add(Pair("2", 0.32F))

            tileList.add(Pair("3", 0.45F))
            tileList.add(Pair("3", 0.45F))

            tileList.add(Pair("4", 0.24F))
            tileList.add(Pair("4", 0.24F))

            tileList.add(Pair("5", 0.37F))
            tileList.add(Pair("5", 0.37F))

            tileList.add(Pair("6", 0.07F))
            tileList.add(Pair("6", 0.07F))

            remainingPicks = 6

            columnCount = 3
        }
        // Shuffling scatters partners across the grid; rowCount comes out exact because each
        // layout's tile count divides by its column count, e.g. 12 / 3 = 4.
        tileList.shuffle()
        rowCount = tileList.size / columnCount
        selectedTag = null
    }

    override fun maxHelps(): Int = 5

    fun getModeCount(): Int = 1

    override fun roundsCount(): Int = 3

    override fun onLevelPrepared() {
        // The cast fails unless the attached view is a MultiplayerAccuracyLevel46Fragment, which
        // also serves as the click listener for every tile.
        val view = view as MultiplayerAccuracyLevel46Fragment
        view.animateAskTitle(StringResources.get(R.string.ac4_star))
        val tileList = tileList
        val spanCount = columnCount
        val rowCount = rowCount
        view.clearAnimations()
        with(view.gridLayout) {
            this.removeAllViews()
            this.removeAllViewsInLayout()
            val dp = DimensionUtils.dp(10f)
            GridLayoutHelper.setup(this, spanCount, rowCount, dp)
            (0 until spanCount * rowCount).forEach { _ ->
                val con = ConstraintLayout(context).apply {
                    this.layoutParams = GridLayoutHelper.params(dp)
                    this.isClickable = false
                }
                val conParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT)
                conParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                conParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                conParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                conParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                val img = SquareHeightImageView(context)
                img.setOnClickListener(view)
                img.isDuplicateParentStateEnabled = false
                img.isClickable = true
                img.layoutParams = conParams
                img.id = View.generateViewId()
                img.background = view.getSelectableBorderlessBackground()
                con.addView(img)
                this.addView(con)
            }
        }

        // Cells are filled by index, which relies on the grid having exactly tileList.size
        // children from the loop above.
        tileList.forEachIndexed { index, pair ->
            val scon = view.gridLayout.getChildAt(index) as ViewGroup
            val sv = scon.getChildAt(0) as SquareHeightImageView
            sv.visibility = View.VISIBLE
            sv.setImageResource(R.drawable.level4_star_logo)
            // The tag links the two tiles of a pair. Vertical bias is one minus the fraction, so a
            // larger fraction lifts the star: 0.45 gives bias 0.55, while 0.07 gives 0.93, near
            // the bottom of the cell.
            sv.tag = tileList[index].first
            (sv.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 1 - pair.second
            sv.requestLayout()
            sv.invalidate()
        }
    }

    override fun useHint() {
        super.useHint()
        val view = view as MultiplayerAccuracyLevel46Fragment
        // Clears any half-made selection before picking, so a hint always counts as the pick of
        // one whole pair.
        selectedTag = null
        view.resetEnabledTiles()
        // Picks the pair of the first tile that is still enabled
        (0 until view.gridLayout.childCount).forEach {
            val con = view.gridLayout.getChildAt(it) as ViewGroup
            val v = con.getChildAt(0) as SquareHeightImageView
            if(v.isEnabled) {
                view.presenter.selectTile(v.tag.toString())
                // Because forEach is inline, this return leaves useHint itself after the first
                // enabled tile. selectTile disables the tiles of each picked pair, so successive
                // hints move on to the remaining pairs.
                return
            }
        }
    }

    fun selectTile(tag: String) {
        // Every call counts as one pick, including calls from useHint. The last pick goes straight
        // to onCorrectAnswer without disabling its tiles.
        val view = view as MultiplayerAccuracyLevel46Fragment
        // Example for level 1: picks take the count from 3 to 2 to 1, each disabling two tiles,
        // and the third pick reaches 0 and calls onCorrectAnswer.
        remainingPicks--
        if(remainingPicks == 0) {
            onCorrectAnswer()
        }else {
            (0 until view.gridLayout.childCount).forEach {
                val con = view.gridLayout.getChildAt(it) as ViewGroup
                val v = con.getChildAt(0) as SquareHeightImageView
                // Compares the chosen tag with each tile's tag by equals, so both tiles of the
                // pair match. Each gets the default image, is disabled so that useHint skips it,
                // and has its animation queued through post.
                if(tag == v.tag) {
                    v.setImageResource(view.defaultTileImage)
                    v.isEnabled = false
                    v.post(AnimationStarter(0, v, view))
                }
            }
            // Clears the selection, then calls resetEnabledTiles on the fragment, the same step
            // useHint runs before it chooses a tile.
            selectedTag = null
            view.resetEnabledTiles()
        }
    }
}
