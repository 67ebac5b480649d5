/*
 * Runs multiplayer memory level 611, a pair-matching game on a GridLayout of MemoryLevel3ViewItem
 * cards. onClick locks the presenter and chooses between two paths. While roundActive, a tap
 * pauses the timer and the presenter. Otherwise the tap is recorded in the presenter's
 * revealedCards and compared with the card picked before it. A wrong pair blocks input and
 * schedules a CardHighlightRunnable. A matched pair is faded and dropped from itemViews by
 * removeMatchedItem, which calls onCorrectAnswer once the list is empty. hideItem, revealItem and
 * removeMatchedItem all depend on itemViews having been filled before the first click.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.cardlist.CardHighlightRunnable
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.ResourceSequenceProvider
import app.multiplayer.memory.MultiplayerMemoryLevel11Presenter
import app.game.base2.LevelView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.DimensionUtils

class MultiplayerMemoryLevel11Fragment : MultiplayerBaseLevelFragment<MultiplayerMemoryLevel11Presenter>(), LevelView, View.OnClickListener {

    var spacing = 0

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * Stays null until assigned. hideItem, revealItem and removeMatchedItem use !! and throw while
     * it is null, but onClearAnimations skips a null list.
     */
    var itemViews: ArrayList<MemoryLevel3ViewItem>? = null

    /**
     * Builds a new ResourceSequenceProvider on every call. The data store and API observer both
     * come from the host activity, so that activity must be a MultiplayerLevelActivity that also
     * implements MultiplayerApiObserver.
     */
    override fun injectDependencies() {
        val levelsUseCase = this.gameState
        val localUserProfileUseCase = this.levelRepo
        val mediaRepository = this.scoreTracker
        val cloudUserProfileUseCase = this.timerSource
        val leaderBoardUseCase = this.hintManager
        val schedulerProvider = this.timeSource
        val interstitialAdRepository = this.progressTracker
        val analyticsRepository = this.adManager
        val resourceSequenceProvider = ResourceSequenceProvider()
        val store = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver

        presenter = MultiplayerMemoryLevel11Presenter(levelsUseCase, localUserProfileUseCase, mediaRepository, cloudUserProfileUseCase, leaderBoardUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, resourceSequenceProvider, store, apiObserver)

    }

    override fun onClearAnimations() {
        super.onClearAnimations()
        itemViews?.forEach { it.clearAnimation() }
    }

    override fun getLayoutResId() = R.layout.level_memory_3

    override fun getLevelId(): Int = 611

    override fun onClick(p0: View?) {
        // Throws ClassCastException if this listener is set on any view that is not a
        // MemoryLevel3ViewItem.
        val item = p0 as MemoryLevel3ViewItem
        val levelPresenter = presenter
        val id = item.id
        val imageResId = item.imageResId
        item.currentBgResId
        item.imageResId
        // Any other code that locks the presenter waits for this handler, so selectedItems and
        // isReady are read and changed as one step.
        synchronized(levelPresenter) {
            if (!levelPresenter.isFinished && levelPresenter.isReady) {
                // While roundActive, a tap (at most one per 60 ms by the throttle) ends the level.
                // The isBusy check keeps rTimer.pause and onPause from running twice.
                if (levelPresenter.roundActive && ClickThrottle.isClickAllowed(60L)) {
                    levelPresenter.mediaRepository.vibrateClick()
                    levelPresenter.mediaRepository.playClickMusic()
                    if (!(levelPresenter.levelView as BaseLevelFragment<*>).isBusy) {
                        (levelPresenter.levelView as BaseLevelFragment<*>).rTimer.pause()
                        levelPresenter.onPause()
                    }
                } else if (levelPresenter.isReady) {
                    levelPresenter.mediaRepository.vibrateClick()
                    levelPresenter.mediaRepository.playClickMusic()
                    // Worked example: a tap on card 4 with image A stores (4, A) and flips card 4.
                    // A tap on card 7 with image A is a match, so both cards are removed. A tap on
                    // card 7 with image B is a mismatch, which locks input and starts the delayed
                    // runnable.
                    if (levelPresenter.revealedCards.size == 0) {
                        // first card of a pair
                        levelPresenter.revealedCards.add(IntPair(id, imageResId))
                        (levelPresenter.levelView as MultiplayerMemoryLevel11Fragment).hideItem(id)
                    } else if (levelPresenter.revealedCards.size == 1) {
                        // A second tap on the same card runs revealItem on it, and the clear below
                        // then drops it from the selection, so the pair starts over.
                        if (levelPresenter.revealedCards[0].first != id) {
                            if (levelPresenter.revealedCards[0].second != imageResId) {
                                // no match: turn both cards back after a delay
                                (levelPresenter.levelView as MultiplayerMemoryLevel11Fragment).hideItem(id)
                                // Further taps are ignored until isReady is set again. This
                                // method does not do that for a wrong pair.
                                levelPresenter.isReady = false
                                val fragment = levelPresenter.levelView as MultiplayerMemoryLevel11Fragment
                                val firstId = levelPresenter.revealedCards[0].first
                                val delay = levelPresenter.flipDelayMs
                                // inflatedView!! throws if the view is gone. The runnable gets the
                                // second id, then the first id, then 0. Level 602 passes 1 in the
                                // same slot.
                                fragment.inflatedView!!.postDelayed(CardHighlightRunnable(fragment, id, firstId, 0), delay)
                                levelPresenter.startObserving()
                            } else {
                                (levelPresenter.levelView as MultiplayerMemoryLevel11Fragment).hideItem(id)
                                (levelPresenter.levelView as MultiplayerMemoryLevel11Fragment).removeMatchedItem(id)
                                val firstId = levelPresenter.revealedCards[0].first
                                (levelPresenter.levelView as MultiplayerMemoryLevel11Fragment).removeMatchedItem(firstId)
                                levelPresenter.isReady = true
                            }
                        } else {
                            (levelPresenter.levelView as MultiplayerMemoryLevel11Fragment).revealItem(id)
                        }
                        // Runs after a mismatch, a match or a repeated tap alike, so the next tap
                        // always begins a new pair.
                        levelPresenter.revealedCards.clear()
                    } else {
                        // Reached only when revealedCards holds two or more entries. This method
                        // never leaves it in that state, because it clears the list whenever it
                        // has one entry.
                        for (pair in levelPresenter.revealedCards) {
                            (levelPresenter.levelView as MultiplayerMemoryLevel11Fragment).revealItem(pair.first)
                            levelPresenter.revealedCards.clear()
                            levelPresenter.startObserving()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //so we don't auto click the level when we get back
        val clickThrottle = ClickThrottle
        // The return value is discarded and only the call itself is wanted.
        clickThrottle.isClickAllowed(100)
    }

    override fun onViewInflated() {
        // Sets spacing to 8 dp in pixels only while it is still 0, for example 24 px at density 3.
        // A later inflation keeps the first value.
        if (spacing == 0) {
            spacing = DimensionUtils.dpToPx(8f)
            DimensionUtils.dpToPx(8f)
            DimensionUtils.dpToPx(3f)
        }
    }

    /**
     * Scans every card view and runs flipAndReveal on each one whose id matches. An id with no
     * match does nothing.
     */
    fun hideItem(id: Int) {
        itemViews!!.forEach {
            if (it.id == id) {
                it.flipAndReveal()
            }
        }
    }

    /**
     * Runs flipAndHide on each card view whose id matches, and does nothing for an unknown id.
     */
    fun revealItem(id: Int) {
        itemViews!!.forEach {
            if (it.id == id) {
                it.flipAndHide()
            }
        }
    }

    /**
     * Disables the matched card and fades it to 0.2 alpha over 300 ms after a 300 ms delay. It
     * then drops the card from itemViews, but the view stays in the layout. Example: ids [3, 5, 8]
     * with id 5 leaves [3, 8].
     */
    fun removeMatchedItem(id: Int) {
        var index = 0
        var removeIndex = 0
        itemViews!!.forEach {
            if (it.id == id) {
                it.setOnClickListener(null)
                it.animate().setListener(null).alpha(0.2f).setStartDelay(300).setDuration(300).start()
                removeIndex = index
            }
            index++
        }
        itemViews!!.removeAt(removeIndex)
        // Once every card is matched, roundActive is set before onCorrectAnswer, so the next tap takes
        // the end-level branch.
        if (itemViews!!.size == 0) {
            presenter.roundActive = true
            presenter.onCorrectAnswer()
        }
    }
}
