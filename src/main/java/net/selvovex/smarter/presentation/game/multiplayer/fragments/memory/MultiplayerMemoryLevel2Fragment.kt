/*
 * Runs multiplayer memory level 602, a pair-matching game on a GridLayout of MemoryLevel3ViewItem
 * cards driven by a MemoryLevel presenter. Each tap is handled under the presenter's lock. While
 * firstPhase is set, a tap pauses the timer and the presenter. Otherwise the tap goes into the
 * presenter's selectedItems and is compared with the previous pick by imageResId. A wrong pair
 * blocks input and schedules a CardHighlightRunnable after hideDelayMs. A right pair is faded and
 * removed through removeMatchedItem, which calls onCorrectAnswer when no cards remain. itemViews
 * must be filled before any click reaches these methods.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.cardlist.CardHighlightRunnable
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.ListSpanProvider
import app.multiplayer.memory.MemoryLevel
import app.game.base2.LevelView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.DimensionUtils

class MultiplayerMemoryLevel2Fragment : MultiplayerBaseLevelFragment<MemoryLevel>(), LevelView, View.OnClickListener {

    var spacing = 0

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * Null until assigned. The three helper methods read it with !! and throw while it is null,
     * but onClearAnimations checks for null first.
     */
    var itemViews: ArrayList<MemoryLevel3ViewItem>? = null

    /**
     * Builds a new ListSpanProvider each time and passes it to the presenter together with the
     * host activity's data store and the activity as API observer. Either cast throws for any
     * other kind of host activity.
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
        val listSpanProvider = ListSpanProvider()
        val store = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver

        presenter = MemoryLevel(levelsUseCase, localUserProfileUseCase, mediaRepository, cloudUserProfileUseCase, leaderBoardUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, listSpanProvider, store, apiObserver)

    }

    override fun onClearAnimations() {
        super.onClearAnimations()
        itemViews?.forEach { it.clearAnimation() }
    }

    override fun getLayoutResId() = R.layout.level_memory_3

    override fun getLevelId(): Int = 602

    override fun onClick(p0: View?) {
        // Throws ClassCastException if a view other than a MemoryLevel3ViewItem has this fragment
        // as its click listener.
        val item = p0 as MemoryLevel3ViewItem
        val levelPresenter = presenter
        val id = item.id
        val imageResId = item.imageResId
        item.currentBgResId
        item.imageResId
        // Taps are handled one at a time under the presenter's lock, so the selection and
        // isReady stay consistent with any other code holding that lock.
        synchronized(levelPresenter) {
            if (!levelPresenter.isFinished && levelPresenter.isReady) {
                // In firstPhase a throttled tap (60 ms) ends the level once. isBusy stops a
                // repeat call to rTimer.pause and onPause.
                if (levelPresenter.firstPhase && ClickThrottle.isClickAllowed(60L)) {
                    levelPresenter.mediaRepository.vibrateClick()
                    levelPresenter.mediaRepository.playClickMusic()
                    if (!(levelPresenter.levelView as BaseLevelFragment<*>).isBusy) {
                        (levelPresenter.levelView as BaseLevelFragment<*>).rTimer.pause()
                        levelPresenter.onPause()
                    }
                } else if (levelPresenter.isReady) {
                    levelPresenter.mediaRepository.vibrateClick()
                    levelPresenter.mediaRepository.playClickMusic()
                    // Worked example: the first tap on card 2 with image X stores (2, X) and flips
                    // card 2. A tap on card 9 with image X matches and removes both cards. A tap
                    // on card 9 with image Y locks input and starts the delayed runnable.
                    if (levelPresenter.selectedItems.size == 0) {
                        // first card of a pair
                        levelPresenter.selectedItems.add(IntPair(id, imageResId))
                        (levelPresenter.levelView as MultiplayerMemoryLevel2Fragment).hideItem(id)
                    } else if (levelPresenter.selectedItems.size == 1) {
                        // Tapping the already chosen card again runs revealItem on it, and the
                        // clear below then resets the selection.
                        if (levelPresenter.selectedItems[0].first != id) {
                            if (levelPresenter.selectedItems[0].second != imageResId) {
                                // no match: turn both cards back after a delay
                                (levelPresenter.levelView as MultiplayerMemoryLevel2Fragment).hideItem(id)
                                // Taps stay blocked from here, and this method never turns
                                // isReady back on for a wrong pair.
                                levelPresenter.isReady = false
                                val fragment = levelPresenter.levelView as MultiplayerMemoryLevel2Fragment
                                val firstId = levelPresenter.selectedItems[0].first
                                val delay = levelPresenter.hideDelayMs
                                // inflatedView!! throws once the view is gone. The runnable gets
                                // the second id, the first id and 1, where level 611 passes 0.
                                fragment.inflatedView!!.postDelayed(CardHighlightRunnable(fragment, id, firstId, 1), delay)
                                levelPresenter.startObserving()
                            } else {
                                (levelPresenter.levelView as MultiplayerMemoryLevel2Fragment).hideItem(id)
                                (levelPresenter.levelView as MultiplayerMemoryLevel2Fragment).removeMatchedItem(id)
                                val firstId = levelPresenter.selectedItems[0].first
                                (levelPresenter.levelView as MultiplayerMemoryLevel2Fragment).removeMatchedItem(firstId)
                                levelPresenter.isReady = true
                            }
                        } else {
                            (levelPresenter.levelView as MultiplayerMemoryLevel2Fragment).revealItem(id)
                        }
                        // Clears the selection after every outcome of a second tap, so the next
                        // tap starts a fresh pair.
                        levelPresenter.selectedItems.clear()
                    } else {
                        // Only reached when selectedItems holds two or more entries. This method
                        // never reaches that state, because it clears the list as soon as it has
                        // one entry.
                        for (pair in levelPresenter.selectedItems) {
                            (levelPresenter.levelView as MultiplayerMemoryLevel2Fragment).revealItem(pair.first)
                            levelPresenter.selectedItems.clear()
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
        // The Boolean result is ignored and the call is made only for its effect.
        clickThrottle.isClickAllowed(100)
    }

    override fun onViewInflated() {
        // Converts 8 dp to pixels only while spacing is still 0, for example 24 px at density 3,
        // so later inflations keep the first value.
        if (spacing == 0) {
            spacing = DimensionUtils.dpToPx(8f)
            DimensionUtils.dpToPx(8f)
            DimensionUtils.dpToPx(3f)
        }
    }

    /**
     * Runs flipAndReveal on every card view whose id equals the argument. If no id matches,
     * nothing changes.
     */
    fun hideItem(id: Int) {
        itemViews!!.forEach {
            if (it.id == id) {
                it.flipAndReveal()
            }
        }
    }

    /**
     * Runs flipAndHide on the matching card views, and does nothing if none match.
     */
    fun revealItem(id: Int) {
        itemViews!!.forEach {
            if (it.id == id) {
                it.flipAndHide()
            }
        }
    }

    /**
     * Removes the card's click listener and fades it to 0.2 alpha over 300 ms after a 300 ms
     * delay. It then drops the card from itemViews while the view remains on screen. Example: ids
     * [1, 4, 6] with id 4 leaves [1, 6].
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
        // When the last pair goes, firstPhase is set to true before onCorrectAnswer, so the next tap
        // goes to the end-level branch.
        if (itemViews!!.size == 0) {
            presenter.firstPhase = true
            presenter.onCorrectAnswer()
        }
    }
}
