/*
 * Drives a multiplayer level that shows five spinning squares in a 3 x 3 grid, each square with
 * its own rotation value. prepareInBackground picks the five values by levelNumber, shuffles them,
 * interleaves them with empty spacers in tagList and sets the grid size. onLevelPrepared reads
 * both, so it must run after prepareInBackground; it builds or reuses the grid views, then shows
 * and rotates each square. Clicks go to the fragment as listener. useHint works on the views
 * already in the grid and hides about half of the visible squares, never the one tagged
 * winningTag.
 */
package multiplayer.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel4Fragment
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources

class MultiplayerAccuracyLevel4Logic(
	levelsUsecaseFactory: LevelsUseCaseFactory,
	localUserProfileFactory: LocalUserProfileFactory,
	mediaRepository: MediaRepository,
	cloudUserProfileFactory: CloudUserProfileFactory,
	leaderboardFactory: LeaderboardFactory,
	executionContext: SchedulerProvider,
	interstitialAdRepository: InterstitialAdRepository,
	analyticsRepository: AnalyticsRepository,
	multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
	apiObserver: MultiplayerApiObserver
): BaseMultiplayerLevelPresenter(
	levelsUsecaseFactory,
	localUserProfileFactory,
	mediaRepository,
	leaderboardFactory,
	cloudUserProfileFactory,
	executionContext,
	interstitialAdRepository,
	analyticsRepository,
	multiplayerGameLogicApiRepository,
	apiObserver,
){
	fun getMinLevel(): Int {
		return 1
	}

	override fun roundsCount(): Int {
		return 4
	}

	/**
	 * After prepareInBackground this holds nine entries: squares at even indices and empty spacers at odd
	 * ones. onLevelPrepared maps entry i to grid child i.
	 */
	val tagList = ArrayList<IntPair<String, Long>>()
	/**
	 * Tag of the winning square; useHint compares view tags against it and never hides that view.
	 */
	val winningTag = "1"
	var columnCount = 0
	var rowCount = 0
	override fun maxHelps(): Int {
		return 5
	}

	override fun onLevelPrepared() {
		// Odd rounds get one title string and even rounds the other.
		val levelX = !isEvenRound()
		(view as MultiplayerAccuracyLevel4Fragment).let {
			if(levelX) {
				it.animateAskTitle(StringResources.getString(2131820611))
			} else {
				it.animateAskTitle(StringResources.getString(2131820612))
			}
			it.clearAnimations()
			// Rebuild the grid only when its shape no longer matches the tags
			if (it.gridLayout.childCount != tagList.size || columnCount != it.gridLayout.columnCount) {
				val layout = it.gridLayout
				layout.removeAllViews()
				layout.removeAllViewsInLayout()
				// The same 10 dp margin goes to the grid setup and to every cell.
				val margin = DimensionUtils.dpToPx(10f)
				GridLayoutHelper.setupGrid(layout, columnCount, rowCount, margin)
				// columnCount * rowCount is 3 * 3 = 9 here, one view per tagList entry.
				for (i in 0 until columnCount * rowCount) {
					val squareImageView = SquareImageView(layout.context)
					squareImageView.layoutParams = GridLayoutHelper.createCellParams(margin)
					squareImageView.setOnClickListener(it)
					squareImageView.isClickable = true
					squareImageView.clearColorFilter()
					squareImageView.background = it.getSelectableBorderlessBackground()
					layout.addView(squareImageView)
				}
			}
			// Views are reused across rounds, so each pass clears the old rotation and color
			// filter and sets visibility again; a square hidden by useHint becomes visible in the
			// next round.
			tagList.forEachIndexed { index, pair ->
				val squareImageView = it.gridLayout.getChildAt(index) as SquareImageView
				squareImageView.clearAnimation()
				squareImageView.clearColorFilter()
				if (pair.first.isEmpty()) {
					squareImageView.visibility = View.INVISIBLE
				} else {
					squareImageView.visibility = View.VISIBLE
					squareImageView.setImageResource(2131165622)
					squareImageView.tag = pair.first
					// The rotation gets 0L and the entry's Long value, for example 2500 for the
					// winning square at level 1.
					it.animateInfiniteRotationAnimation2(squareImageView, 0L, pair.second)
				}
			}
		}
	}

	override fun prepareInBackground() {
		tagList.clear()
		val tagList1 = ArrayList<IntPair<String, Long>>()
		// levelNumber must be 1 to 5; any other value leaves tagList1 empty, and tagList1[0] below
		// throws IndexOutOfBoundsException.
		when(levelNumber) {
			1 -> {
				tagList1.add(IntPair(winningTag, 2500L))
				tagList1.add(IntPair("2", 5000L))
				tagList1.add(IntPair("3", 3300L))
				tagList1.add(IntPair("4", 4250L))
				tagList1.add(IntPair("5", 5250L))
			}
			2 -> {
				tagList1.add(IntPair(winningTag, 7600L))
				tagList1.add(IntPair("2", 6000L))
				tagList1.add(IntPair("3", 6300L))
				tagList1.add(IntPair("4", 6250L))
				tagList1.add(IntPair("5", 5250L))
			}
			3 -> {
				tagList1.add(IntPair(winningTag, 1550L))
				tagList1.add(IntPair("2", 2100L))
				tagList1.add(IntPair("3", 2200L))
				tagList1.add(IntPair("4", 2850L))
				tagList1.add(IntPair("5", 3050L))
			}
			4 -> {
				tagList1.add(IntPair(winningTag, 15900L))
				tagList1.add(IntPair("2", 14000L))
				tagList1.add(IntPair("3", 13000L))
				tagList1.add(IntPair("4", 12500L))
				tagList1.add(IntPair("5", 12050L))
			}
			5 -> {
				tagList1.add(IntPair(winningTag, 11800L))
				tagList1.add(IntPair("2", 15000L))
				tagList1.add(IntPair("3", 14000L))
				tagList1.add(IntPair("4", 13000L))
				tagList1.add(IntPair("5", 12500L))
			}
		}
		// Shuffling moves the winning square to a random square slot each round.
		tagList1.shuffle()
		// Empty tags become invisible spacer cells between the squares
		tagList.add(tagList1[0])
		tagList.add(IntPair("", 0L))
		tagList.add(tagList1[1])
		tagList.add(IntPair("", 0L))
		tagList.add(tagList1[2])
		tagList.add(IntPair("", 0L))
		tagList.add(tagList1[3])
		tagList.add(IntPair("", 0L))
		tagList.add(tagList1[4])

		columnCount = 3
		// Nine entries over three columns give three rows.
		rowCount = tagList.size / columnCount
	}

	override fun useHint() {
		super.useHint()
		(view as MultiplayerAccuracyLevel4Fragment).let {
			var visibleWrongTags = 0
			// Spacers are invisible, so this counts the visible squares, the winning one included.
			for (i in 0 until it.gridLayout.childCount) {
				if (it.gridLayout.getChildAt(i).visibility == View.VISIBLE) {
					visibleWrongTags++
				}
			}
			// Example: five visible squares give 5 / 2 = 2 hidden; the next hint sees three and
			// hides one; then two give one, leaving only the winner, after which nothing passes
			// the filter below.
			var wrongTagsToHide = visibleWrongTags / 2
			// A shuffled order chooses which wrong squares are hidden.
			for (i in (0 until it.gridLayout.childCount).shuffled()) {
				val squareImageView = it.gridLayout.getChildAt(i) as SquareImageView
				// Skips the winner and every view already hidden, which covers spacers and squares
				// removed by earlier hints.
				if (winningTag == squareImageView.tag || squareImageView.visibility != View.VISIBLE) {
					continue
				}
				wrongTagsToHide--
				squareImageView.clearAnimation()
				squareImageView.visibility = View.INVISIBLE
				squareImageView.invalidate()
				squareImageView.postInvalidate()
				if (wrongTagsToHide <= 0) {
					break
				}
			}
		}
	}
}
