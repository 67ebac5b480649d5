/*
 * Runs a multiplayer image-picking level laid out as a grid. prepareInBackground takes a
 * FlexboxData from the GridChoiceProvider, and onLevelPrepared builds one clickable square per
 * cell from its images. onAnswerSelected checks each tap in one of two modes: in deque mode only
 * the head image counts and is removed when matched, while in list mode any correct image counts
 * and tapCount records it. The level completes when the deque empties or when tapCount reaches the
 * list size. useHint marks up to half of the visible wrong squares, and a wrong tap highlights the
 * correct images and shakes the tapped item.
 */
package app.levels.multiplayer

import android.view.View
import android.widget.TextView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import flexbox.data.FlexboxData
import app.game.levels.GridChoiceProvider
import throttle.ClickThrottle
import app.game.ui.ViewRunnable
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultiplayerMemoryLevel(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val levelGenerator: GridChoiceProvider,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
        multiplayerApiObserver: MultiplayerApiObserver

) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {

    /**
     * Set by prepareInBackground; onLevelPrepared, useHint and onAnswerSelected read it with !!, so they
     * must run after prepareInBackground.
     */
    private var levelState: FlexboxData? = null
    /**
     * Counts correct taps in list mode only; prepareInBackground resets it for each level.
     */
    private var tapCount = 0
    private val timeLimit = 100L

    /**
     * Always returns true; the cast still throws if the view is not a
     * MultiplayerBaseSquareViewsGridLayout.
     */
    fun canRestart(): Boolean {
        val view = requireView() as MultiplayerBaseSquareViewsGridLayout<*>
        return true
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        levelState = levelGenerator.generate(levelNumber)
        tapCount = 0 // Reset tap count at the start of every level
    }

    fun getViewType(): Int {
        return 1
    }

    public override fun resetState() {
        super.resetState()
        // The generator is reset after the base state.
        levelGenerator.reset()
    }

    override fun roundsCount(): Int {
        // The round count comes from the view's column count, so a view must be attached when this
        // is called.
        return (requireView() as MultiplayerBaseSquareViewsGridLayout<*>).getColumnCount()
    }

    override fun onLevelPrepared() {
        (requireView() as MultiplayerBaseSquareViewsGridLayout<*>).resetPage()
        val state = levelState!!
        val images = state.imagesList!!
        val view = requireView() as MultiplayerBaseSquareViewsGridLayout<*>
        // Each square gets a 10 dp margin, converted to pixels.
        val margin = DimensionUtils.dpToPx(10.0f)
        val gridLayout = view.gridLayout
        val columns = state.columns
        val rows = state.rows
        GridLayoutHelper.configure(gridLayout, columns, rows, margin)
        // Example: 3 columns by 4 rows builds 12 squares from images[0] to images[11], so
        // imagesList needs at least columns times rows entries.
        for (index in 0 until columns * rows) {
            val square = SquareImageView(view.gridLayout.context)
            square.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            // Each square gets a fresh id; onAnswerSelected compares optRingResId against these
            // child ids.
            square.id = View.generateViewId()
            square.isClickable = true
            square.setImageResource(images[index])
            // Clicks on a square go to the fragment, which is the shared listener.
            square.setOnClickListener(view)
            square.background = view.getSelectableBackground()
            view.gridLayout.addView(square)
        }
        val baseView = requireView() as BaseLevelFragment<*>
        // The title animates only after every square has been added.
        baseView.animateAskTitle(levelState!!.title)
    }

    override fun useHint() {
        super.useHint()
        val state = levelState!!
        val activeImages = ArrayList<Int>()
        // The correct images are copied from whichever collection the current mode uses, so the
        // hint never changes the deque.
        if (state.isDeque) {
            activeImages.addAll(state.correctImagesDeque!!.toList())
        } else {
            activeImages.addAll(state.correctImagesList!!)
        }
        val view = requireView() as MultiplayerBaseSquareViewsGridLayout<*>
        // Integer division caps the reveals; 9 squares allow at most 4.
        val maxReveals = view.gridLayout.childCount / 2
        val childCount = view.gridLayout.childCount
        var revealed = 0
        // In random order, post an action for up to half of the visible squares that are not correct answers
        for (index in (0 until childCount).shuffled()) {
            if (revealed >= maxReveals) {
                break
            }
            if (view.gridLayout.getChildAt(index).visibility == View.VISIBLE
                    && view.gridLayout.getChildAt(index) is SquareImageView) {
                if (!activeImages.contains((view.gridLayout.getChildAt(index) as SquareImageView).backgroundImage)) {
                    // Only squares that pass both checks count toward the cap, so hidden squares
                    // and correct answers are skipped.
                    revealed++
                    view.gridLayout.getChildAt(index).post(ViewRunnable(view, index, 22))
                }
            }
        }
    }

    /**
     * The tapped item can be named three ways; for a correct tap, a non-zero optRingResId is used
     * first, then a non-zero imageResId, then non-empty text.
     */
    fun onAnswerSelected(imageResId: Int, optRingResId:Int, text: String) {
        if(!isPlayable()) return

        if(!ClickThrottle.canClick(timeLimit)) return

        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
         val state = levelState!!

        // In deque mode an empty deque gives null from peekFirst, and the tap counts as wrong.
        val isCorrect = if (state.isDeque) {
            // Top of deque matches the tapped image
            state.correctImagesDeque!!.peekFirst()?.let { imageResId == it } ?: false
        } else {
            // In list mode order does not matter; any tap on an image in the list counts as
            // correct.
            state.correctImagesList!!.contains(imageResId)
        }

        if (isCorrect) {
            val view = requireView() as MultiplayerBaseSquareViewsGridLayout<*>
            view.run {
                if(optRingResId != 0){
                    for(i in 0 until gridLayout.childCount){
                        // Every child whose view id equals the ring id zooms out, not only the
                        // first one.
                        if (gridLayout.getChildAt(i).id == optRingResId){
                            animateZoomOut(gridLayout.getChildAt(i))
                        }
                    }
                }
                else if(imageResId != 0){
                    for(i in 0 until gridLayout.childCount){
                        if(gridLayout.getChildAt(i) is SquareImageView && (gridLayout.getChildAt(i) as SquareImageView).backgroundImage == imageResId){
                            animateZoomOut(gridLayout.getChildAt(i))
                        }
                    }
                }
                else if(text.isNotEmpty()){
                    for(i in 0 until gridLayout.childCount){
                        if(gridLayout.getChildAt(i) is TextView && (gridLayout.getChildAt(i) as TextView).text == text){
                            animateZoomOut(gridLayout.getChildAt(i))
                        }
                    }
                }
            }

            if (state.isDeque) {
                // Example: with the deque holding A then B, tapping A removes A, then tapping B
                // empties the deque and completes the level.
                state.correctImagesDeque!!.pollFirst()
                if (state.correctImagesDeque!!.isEmpty()) {
                    onCorrectAnswer()
                }
            } else {
                // Each correct tap adds one; with three correct images, the third correct tap
                // makes 3 <= 3 and completes the level.
                tapCount++
                if (state.correctImagesList!!.size <= tapCount) {
                    onCorrectAnswer()
                }
            }
        } else {
            // Deque mode highlights only the image expected next, while list mode highlights every
            // correct image.
            if (state.isDeque) {
                // do for the first image
                val view = requireView() as MultiplayerBaseSquareViewsGridLayout<*>
                val img = state.correctImagesDeque!!.peekFirst()
                view.highlightMatchingViews(img)
            } else {
                // Highlight all correct images
                for (img in state.correctImagesList!!) {
                    (requireView() as MultiplayerBaseSquareViewsGridLayout<*>).highlightMatchingViews(img)
                }
            }
            // The shake is applied only to children whose id equals optRingResId, with 250 passed
            // to the animation.
            val view = requireView() as MultiplayerBaseSquareViewsGridLayout<*>
            view.run {
                for(i in 0 until gridLayout.childCount){
                    if(gridLayout.getChildAt(i).id == optRingResId){
                        animateInfiniteShake(gridLayout.getChildAt(i), 250)
                    }
                }
            }
            // A wrong tap leaves the deque and tapCount as they were, so progress so far is kept.
            startObserving()
        }
    }
}
