package multiplayer.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.ui.ActionRunnable
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import throttle.ClickThrottle
import app.ui.util.GridLayoutHelper

class MultiplayerAccuracyLevel11Logic(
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
) {
	fun getMinLevel(): Int {
		return 1
	}

	override fun maxHelps(): Int {
		return 5
	}

	val percentRatioList = ArrayList<IntPair<String, Float>>()
	val winningTag = "1"
	var columnCount = 0
	var rowCount = 0
	/**
	 * prepareInBackground sets this to the entry holding winningTag. onLevelPrepared dereferences it with !!, so
	 * prepareInBackground must run first.
	 */
	var winningEntry: IntPair<String, Float>? = null

	/**
	 * True while only the winning square is shown. False after the round ends: onLevelPrepared then reveals
	 * every ratio, and prepareInBackground keeps the current list.
	 */
	var roundActive = true

	override fun roundsCount(): Int {
		return 5
	}

	// Set by the level; the base has no such step (nothing reads it).
	var attemptCount = 0

	init{
		isReady = true
		attemptCount = 0
	}
	override fun resetRound() {
		super.resetRound()
		roundActive = true
		(getView() as BaseLevelFragment<*>).forceStopMiniTimer()
	}

	override fun onLevelPrepared() {
		(getView() as MultiplayerAccuracyLevel11Fragment).let {
			val winning = winningEntry!!
			it.clearAnimations()
			// Rebuild the grid only when its shape no longer matches the ratios
			if (it.gridLayout.childCount != percentRatioList.size || columnCount != it.gridLayout.columnCount) {
				val layout = it.gridLayout
				layout.removeAllViews()
				layout.removeAllViewsInLayout()
				GridLayoutHelper.setupGrid(layout, columnCount, rowCount, 0)
				for (i in 0 until columnCount * rowCount) {
					val container = ConstraintLayout(layout.context)
					container.layoutParams = GridLayoutHelper.createCellParams(0)
					container.isClickable = false
					// -2 is WRAP_CONTENT for the height. Width 0 lets the constraints size the
					// square.
					val squareParams = ConstraintLayout.LayoutParams(0, -2)
					squareParams.leftToLeft = 0
					squareParams.rightToRight = 0
					squareParams.topToTop = 0
					squareParams.bottomToBottom = 0
					val squareImageView = SquareImageView(layout.context)
					squareImageView.setOnClickListener(it)
					squareImageView.isDuplicateParentStateEnabled = false
					squareImageView.isClickable = true
					squareImageView.layoutParams = squareParams
					squareImageView.background = it.createTileBackground()
					container.addView(squareImageView)
					layout.addView(container)
				}
			}
			val cellCount = columnCount * rowCount
			// Both branches equal cellCount / 2. For the 3 x 3 grid this is index 4, which is
			// always a real tag slot after the inserts in prepareInBackground.
			val middleIndex = if (cellCount % 2 == 0) cellCount / 2 else (cellCount - 1) / 2
			percentRatioList.forEachIndexed { index, _ ->
				val squareImageView = (it.gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
				val squareParams = squareImageView.layoutParams as ConstraintLayout.LayoutParams
				if (roundActive) {
					// While waiting only the winning square is shown, in the middle cell
					if (middleIndex == index) {
						squareImageView.visibility = View.VISIBLE
						squareImageView.setImageResource(2131165622)
						squareImageView.tag = winning.first
						// Larger ratios give a smaller R: 0.06 gives 0.94, and 0.30 gives 0.70.
						squareParams.matchConstraintPercentWidth = 1 - winning.second
					} else {
						squareImageView.visibility = View.INVISIBLE
					}
				} else {
					squareParams.matchConstraintPercentWidth = 1 - percentRatioList[index].second
					squareImageView.visibility = View.VISIBLE
					if (percentRatioList[index].first.isEmpty()) {
						// Fillers stay visible so their background shows, but they carry no image.
						squareImageView.setImageResource(0)
					} else {
						squareImageView.setImageResource(2131165622)
					}
				}
				squareImageView.requestLayout()
				squareImageView.invalidate()
				squareImageView.tag = percentRatioList[index].first
			}
			if(roundActive) {
				it.showHeaderMessage(2131820615)
				it.resetTileFilters()
				showSkipMemorizeToastIfNeeded()
			} else {
				(getView() as BaseLevelFragment<*>).stopMiniTimer()
				it.showHeaderMessage(2131820616)
			}
		}
	}

	override fun onPassRoundConsumed() {
		roundActive = true
		// The flag is set before super.onPassRoundConsumed, so the base start already sees an active
		// round.
		super.onPassRoundConsumed()
	}

	override fun onMiniTimerEnd() {
		super.onMiniTimerEnd()
		// The study end acts once per active round. A repeated end does not slide the layout out again.
		if(!roundActive) {
			return
		}
		roundActive = false
		(getView() as BaseLevelFragment<*>).startLayoutAnimateToOut()
	}

	override fun onLevelShown() {
		super.onLevelShown()
		if(roundActive) {
			(getView() as BaseLevelFragment<*>).startMiniTimer(2500)
		} else {
			(getView() as BaseLevelFragment<*>).stopMiniTimer()
		}
	}

	override fun useHint() {
		super.useHint()
		(getView() as MultiplayerAccuracyLevel11Fragment).let {
			var visibleWrongTags = 0
			for (i in 0 until it.gridLayout.childCount) {
				val squareImageView = ((it.gridLayout.getChildAt(i) as ViewGroup).getChildAt(0)) as SquareImageView
				// The count includes the winning square and is then halved, rounding down.
				if (squareImageView.backgroundImage != 0) {
					visibleWrongTags++
				}
			}
			visibleWrongTags /= 2
			for (i in (0 until it.gridLayout.childCount).shuffled()) {
				val squareImageView = ((it.gridLayout.getChildAt(i) as ViewGroup).getChildAt(0)) as SquareImageView
				if (winningTag == squareImageView.tag || squareImageView.visibility != View.VISIBLE || squareImageView.backgroundImage == 0) {
					continue
				}
				visibleWrongTags--
				squareImageView.clearAnimation()
				// The square stays visible; only its image is cleared.
				squareImageView.setImageResource(0)
				squareImageView.invalidate()
				squareImageView.postInvalidate()
				if (visibleWrongTags <= 0) {
					break
				}
			}
		}
	}

	override fun prepareInBackground() {

		// After the round ends the list is kept, so onLevelPrepared can reveal the same ratios.
		if(!roundActive) {
			return
		}

		percentRatioList.clear()
		val ratioList = ArrayList<Float>()
		// levelNumber must be 1 to 5. Otherwise ratioList stays empty, and ratioList[0] throws.
		val ratioStep = when(levelNumber) {
			1 -> 0.06f
			2 -> 0.05f
			3 -> 0.045f
			4 -> 0.04f
			5 -> 0.036f
			else -> null
		}
		var ratio = 0f
		ratioStep?.let {
			// This gives five evenly spaced ratios, e.g. level 1 gives 0.06, 0.12, 0.18, 0.24,
			// 0.30. They are summed in float, so the values may drift slightly.
			for(i in 0..4) {
				ratio += it
				ratioList.add(ratio)
			}
		}

		ratioList.shuffle()

		// After the shuffle, the winner takes a random one of the five ratios.
		percentRatioList.add(IntPair(winningTag, ratioList[0]))
		winningEntry = percentRatioList[0]
		percentRatioList.add(IntPair("2", ratioList[1]))
		percentRatioList.add(IntPair("3", ratioList[2]))
		percentRatioList.add(IntPair("4", ratioList[3]))
		percentRatioList.add(IntPair("5", ratioList[4]))
		// The inserts run after this shuffle. They put fillers at indices 0, 2, 6 and 8 and real
		// tags at 1, 3, 4, 5 and 7, forming a cross in the 3 x 3 grid.
		percentRatioList.shuffle()

		// Empty tags become blank filler cells
		percentRatioList.add(0, IntPair("", ratioList[1]))
		// Fillers reuse ratios of the real squares, so every cell size matches one that occurs
		// among the squares.
		percentRatioList.add(2, IntPair("", ratioList[2]))
		percentRatioList.add(6, IntPair("", ratioList[3]))
		percentRatioList.add(IntPair("", ratioList[4]))

		columnCount = 3
		rowCount = percentRatioList.size / columnCount
	}

	override fun onSaveMeConsumed() {
		resetRound()
		(getView() as MultiplayerAccuracyLevel11Fragment).resetTileFilters()
		// Cleared after resetRound, so the next onLevelPrepared reveals all ratios and prepareInBackground leaves
		// them in place.
		roundActive = false
		ClickThrottle.lastClickTime = 0L
		(getView() as MultiplayerAccuracyLevel11Fragment).let {
			it.animateOutToLeftInFromRight(ActionRunnable(25), it.gridLayout, it.gridLayout, 220, 220)
		}
	}

	/** The player skipped the study time (a tap while memorizing): the skip-memorize hint is not offered again. */
	fun finishRound() = updateUserSkippedMemorize()
}
