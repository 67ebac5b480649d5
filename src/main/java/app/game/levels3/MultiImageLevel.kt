/*
 * Runs a hunt in which grid cards keep cycling through a pool of six images and the player must
 * tap cards while they show one of two target images, until the round counter reaches roundsCount
 * (16). prepareInBackground picks a variant and from it fills the target list, the shuffled image
 * pool and one shuffled start delay per cell, and records the grid size. showGrid, reached through
 * onLevelPrepared, titles the round from the same variant and hands those lists to each card.
 * onTileTapped advances the counter on each target hit and ends the round on a miss, and
 * onSaveMeConsumed restarts the cards without choosing new lists.
 */
package app.game.levels3

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import throttle.ClickThrottle
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.ChoiceSelector
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.memory.levels.ShowCardsRunnable
import multitasking.LevelState
import multitasking.Multi9LevelFragment
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.RandomUtils
import app.ui.util.StringResources

class MultiImageLevel(levelsUsecaseFactory: LevelsUseCaseFactory,
                      localUserProfileFactory: LocalUserProfileFactory,
                      mediaRepository: MediaRepository,
                      cloudUserProfileFactory: CloudUserProfileFactory,
                      leaderboardFactory: LeaderboardFactory,
                      executionContext: SchedulerProvider,
                      private val levelState: LevelState,
                      interstitialAdRepository: InterstitialAdRepository,
                      analyticsRepository: AnalyticsRepository
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory), ChoiceSelector {

    init {
        hasReward = true
    }

    /**
     * Target images for the current variant. onTileTapped accepts a tap only when the tapped id is
     * in this list, and after a miss it pulses each card currently showing one of these.
     */
    val imageIds: java.util.ArrayList<Int> = arrayListOf()
    /**
     * One start delay per grid cell, indexed by the card's position in the grid layout. showGrid
     * reads delays[i] for each child, so the grid laid out there must have no more children than
     * this list has entries.
     */
    val delays: java.util.ArrayList<Long> = arrayListOf()
    /**
     * Pool of image ids the cards cycle through. The same list instance is given to every card in
     * showGrid.
     */
    val totalImages: java.util.ArrayList<Int> = arrayListOf()
    /**
     * Grid width and height, copied from LevelState.gridDimensions in prepareInBackground and
     * passed to layoutCards in showGrid.
     */
    val range: IntPair<Int, Int> = IntPair(0, 0)

    override fun prepareInBackground() {
        super.prepareInBackground()

        // The variant selects the target pair, the image pool and the title string in showGrid.
        // Any value outside 0 to 5 falls to the else branches.
        levelState.variant = RandomUtils.randomInt(6)

        // drawable resource ids of the images the player has to find
        imageIds.clear()
        when (levelState.variant) {
            0 -> imageIds.addAll(listOf(2131166726, 2131165696))
            1 ->  imageIds.addAll(listOf(2131165701, 2131166722))
            2 ->  imageIds.addAll(listOf(2131165702, 2131166724))
            3 ->  imageIds.addAll(listOf(2131165702, 2131166722))
            4 ->  imageIds.addAll(listOf(2131165696, 2131166725))
            5 ->  imageIds.addAll(listOf(2131165703, 2131166724))

            else -> imageIds.addAll(listOf(2131165701, 2131166725))
        }
        // drawable resource ids of all images the cards cycle through
        totalImages.clear()
        // Each variant's pool contains both of its target ids, so the targets are always among the
        // cycling images. The shuffle only changes the order in which they appear.
        when(levelState.variant) {
            0 -> totalImages.addAll( listOf(2131165703, 2131165696, 2131165701, 2131166726, 2131166722, 2131166724).shuffled())
            1 -> totalImages.addAll(listOf(2131165703, 2131165696, 2131165701, 2131166726, 2131166722, 2131166724).shuffled())
            2 -> totalImages.addAll( listOf(2131165703, 2131165702, 2131165701, 2131166726, 2131166725, 2131166724).shuffled() )
            3 -> totalImages.addAll( listOf(2131165702, 2131165696, 2131165701, 2131166725, 2131166722, 2131166724).shuffled() )
            4 -> totalImages.addAll( listOf(2131165702, 2131165696, 2131165701, 2131166725, 2131166722, 2131166724).shuffled() )
            5 -> totalImages.addAll( listOf(2131165703, 2131165696, 2131165701, 2131166726, 2131166722, 2131166724).shuffled() )

            else -> totalImages.addAll(listOf(2131165702, 2131165696, 2131165701, 2131166725, 2131166722, 2131166724).shuffled() )
        }


        delays.clear()
        val ls = mutableListOf<Long>()
        val NUMBER_CARDS_ACROSS = LevelState.gridDimensions().first
        val NUMBER_CARDS_DOWN = LevelState.gridDimensions().second

        // Cell i gets 1800 + 50 * i, so a 3 by 3 grid yields nine distinct values from 1800 to
        // 2200. Shuffling then gives the cards distinct start delays in random order. A grid with
        // no cells leaves delays empty.
        for (i in 0 .. (NUMBER_CARDS_ACROSS * NUMBER_CARDS_DOWN) - 1 ) {
            ls.add((50 * i) + 1800L)
        }

        delays.addAll(ls.shuffled())

        // The grid size is read again here so that showGrid lays out the same grid the delays were
        // built for.
        range.first = LevelState.gridDimensions().first
        range.second = LevelState.gridDimensions().second
    }

    fun getMinSteps(): Int {
        return 0
    }

    fun getMaxSteps(): Int {
        return 0
    }

    override fun roundsCount(): Int {
        return 16
    }

    public override fun onTileTapped(index: Int, id: Int, viewId: Int) {
        if (isActive()) {
            // Only taps that ClickThrottle allows with an interval of 50 are handled.
            if (ClickThrottle.isClickAllowed(50L)) {
                observeCoins()
                observeProfile()
                // On a hit, the card's click listener is removed and the card zooms out, so it
                // cannot be tapped again. The fragment's lastClickedView is used when it is set;
                // otherwise the child whose id equals viewId is used.
                if (imageIds.contains(id)) {
                    val view = (this.requireView() as Multi9LevelFragment)
                    if (view.lastClickedView != null) {
                        view.lastClickedView!!.setOnClickListener(null)
                        view.animateZoomOut(view.lastClickedView!!, 230)
                    }
                    else {
                        for ( i in 0 until view.gridLayout.childCount) {
                            if (view.gridLayout.getChildAt(i).id == viewId) {
                                view.gridLayout.getChildAt(i).setOnClickListener(null)
                                view.animateZoomOut(view.gridLayout.getChildAt(i), 230)
                            }
                        }
                    }
                    // Each hit advances level by one. Once level reaches roundsCount the level is
                    // won; otherwise only the round text is refreshed and the remaining cards keep
                    // cycling.
                    level++

                    if (level >= roundsCount()) {
                        onCorrectAnswer()
                    } else {
                        updateRoundText()
                    }
                } else {
                    (requireView() as Multi9LevelFragment).disableTiles()

                    // After the tiles are disabled, the tapped card, found by matching viewId,
                    // shakes with no end.
                    var selectedView = (this.requireView() as Multi9LevelFragment)
                    for (i in 0 until selectedView.gridLayout.childCount) {
                        if (selectedView.gridLayout.getChildAt(i).id == viewId) {
                            selectedView.animateInfiniteShake(selectedView.gridLayout.getChildAt(i), 0)
                        }
                    }
                    // The round is ended before the target cards start pulsing.
                    onRoundEndInternal()

                    // Each card whose currentImage is a target pulses, showing what could have
                    // been tapped. Every grid child is cast to Multi9ImageView here.
                    for (viewID in imageIds) {
                        val view = (this.requireView() as Multi9LevelFragment)
                        for ( i in 0 until view.gridLayout.childCount) {
                            if ((view.gridLayout.getChildAt(i) as Multi9ImageView).currentImage == viewID) {
                                view.animateInfiniteNormalPulse(view.gridLayout.getChildAt(i), 0)
                            }
                        }

                    }


                }
            }
        }
    }

    /**
     * The round generated in prepareInBackground is shown once it is ready.
     */
    override fun onLevelPrepared() {
        showGrid()
    }

    override fun showGrid() {
        (this.requireView() as BaseLevelFragment<*>).animateAskTitle(when(levelState.variant) {
            0 -> StringResources.getString(2131821246)
            1 -> StringResources.getString(2131821241)
            2 -> StringResources.getString(2131821244)
            3 -> StringResources.getString(2131821237)
            4 -> StringResources.getString(2131821236)
            5 -> StringResources.getString(2131821242)
            else -> StringResources.getString(2131821240)
        })

        // layoutCards builds a range.first by range.second grid, and the loop below relies on that
        // child count when it indexes delays.
        val view = (this.requireView() as Multi9LevelFragment)
        view.layoutCards(range.first, range.second)

        for (i in 0 until view.gridLayout.childCount) {
            val card = view.gridLayout.getChildAt(i) as Multi9ImageView
            card.setOnClickListener(view)
            // Each card gets its own delay but shares totalImages, so all cards cycle the same
            // pool at staggered times.
            card.setDelay(delays[i])
            card.setImages(totalImages)
            card.setImageResource(0)
            card.startCycling()
        }

        // The two-second timer is shown only when level is 1, not after later hits or restarts.
        if (level == 1) {
            (this.requireView() as BaseLevelFragment<*>).showTimerSeconds(2)
        }


    }


    public override fun onPause() {
        super.onPause()
        // clearImages runs only while the level is active, on both pause and resume.
        if (isActive()) {
            (this.requireView() as Multi9LevelFragment).clearImages()
        }
    }

    public override fun onResume() {
        super.onResume()
        if (isActive()) {
            (this.requireView() as Multi9LevelFragment).clearImages()
        }
    }

    override fun onSaveMeConsumed() {
        // On the first stage the base save-me handling does everything.
        if (level == 1) {
            super.onSaveMeConsumed()
            return
        }

        // Later stages restart in place. The round is reset, animations are cleared and the grid
        // slides out and back in with ShowCardsRunnable, keeping the same variant, pool and
        // delays.
        resetRound()
        (requireView() as BaseGridLayoutLevelFragment<*>).clearChildAnimations()


        val fragment = (this.requireView() as Multi9LevelFragment)
        fragment.animateOutToLeftInFromRight(ShowCardsRunnable(fragment, 6), fragment.gridLayout, fragment.gridLayout, 200, 200)

        (this.requireView() as Multi9LevelFragment).apply {
            // Every card is blanked and restarted. Any exception thrown while doing so is caught
            // and dropped, so the save-me flow goes on.
            try {
                for (i in 0 until gridLayout.childCount) {
                    (gridLayout.getChildAt(i) as Multi9ImageView).setImageResource(0)
                    (gridLayout.getChildAt(i) as Multi9ImageView).startCycling()
                }
            } catch (e: Throwable) {
            }
        }

        // reset throttle
        ClickThrottle.lastClickTime = 0L
    }
}
