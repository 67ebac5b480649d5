/*
 * Runs a multiplayer multitasking level that is answered by swiping on the center image. A
 * TouchHandler reports swipes to the four onSwipe callbacks. Each callback acts only while the
 * presenter awaits a swipe and is not finished. It clears the waiting flag, records a direction
 * string in userSwiped, and compares the first value of the head of pendingItems with the value
 * tied to that direction. A match calls presenter.onCorrect; anything else calls
 * presenter.startObserving.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import net.selvovex.entities.levels.RPairDouble as IntPair
import multitasking.MultitaskingRoundGenerator
import multiplayer.level.MultitaskingLevel4Presenter
import multiplayer.level.PresenterFragmentHolder
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.snake.SwipeCallbacks
import app.palette.TouchHandler
import app.ui.util.StringResources

class MultiplayerMultitaskingLevel4Fragment : MultiplayerBaseLevelFragment<MultitaskingLevel4Presenter>(), PresenterFragmentHolder, SwipeCallbacks {

    @BindView(R.id.center_imageView)
    lateinit var center_imageView: ImageView

    override fun getLayoutResId(): Int
        = 2131493113

    override fun getLevelId(): Int
        = 204

    override fun onViewInflated() {
        super.onViewInflated()
        // Swipes on the center image are delivered to this fragment's SwipeCallbacks methods.
        center_imageView.setOnTouchListener(TouchHandler(context, this))
        // Fixes the question text at four lines.
        ask_textView.setLines(4)
        ask_textView.setMaxLines(4)
    }

    override fun onSwipeLeft() {
        val presenter = presenter
        // A finished presenter returns before the waiting flag is cleared, so the flag stays set.
        if (presenter.isAwaitingSwipe) {
            if (presenter.isFinished) return
            presenter.mediaRepository.vibrateClick()
            presenter.mediaRepository.playClickMusic()
            // Cleared before the comparison so only one swipe is judged per item. Later swipes do
            // nothing until the presenter sets the flag again.
            presenter.isAwaitingSwipe = false
            // peekFirst reads the head item without removing it. Its first value is the expected
            // answer, and the !! below throws if that value is null.
            val top = presenter.pendingItems.peekFirst() as IntPair<*, *>
            val correctValue = top.first as Int?
            val swipeSource = presenter.swipeSource
            // Set before the verdict, so the presenter has the swiped direction in both branches.
            presenter.userSwiped = StringResources.getString(2131821849)
            // A left swipe is correct when the head's first value equals swipeSource.valueThree.
            if (correctValue!! == swipeSource.valueThree) {
                presenter.onCorrect()
            } else {
                presenter.startObserving()
            }
        }
    }

    override fun onSwipeRight() {
        val presenter = presenter
        if (presenter.isAwaitingSwipe) {
            if (presenter.isFinished) return
            presenter.mediaRepository.vibrateClick()
            presenter.mediaRepository.playClickMusic()
            presenter.isAwaitingSwipe = false
            val top = presenter.pendingItems.peekFirst() as IntPair<*, *>
            val correctValue = top.first as Int?
            val swipeSource = presenter.swipeSource
            presenter.userSwiped = StringResources.getString(2131821850)
            // A right swipe is correct when the head's first value equals swipeSource.valueOne.
            if (correctValue!! == swipeSource.valueOne) {
                presenter.onCorrect()
            } else {
                presenter.startObserving()
            }
        }
    }

    /**
     * Resource id 0 leaves the center image empty.
     */
    override fun onLevelReset() {
        center_imageView.setImageResource(0)
    }

    /**
     * Requires the activity to be a MultiplayerLevelActivity with a non-null dataStore and also a
     * MultiplayerApiObserver.
     */
    override fun injectDependencies() {
        val multitaskingRoundGenerator = MultitaskingRoundGenerator()
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver
        presenter = (MultitaskingLevel4Presenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, multitaskingRoundGenerator, dataStore, apiObserver))
    }

    override fun onSwipeUp() {
        val presenter = presenter
        if (presenter.isAwaitingSwipe) {
            if (presenter.isFinished) return
            presenter.mediaRepository.vibrateClick()
            presenter.mediaRepository.playClickMusic()
            presenter.isAwaitingSwipe = false
            val top = presenter.pendingItems.peekFirst() as IntPair<*, *>
            val correctValue = top.first as Int?
            presenter.userSwiped = StringResources.getString(2131821851)
            // An up swipe is checked against the literal 0, not against a swipeSource value.
            if (correctValue!! == 0) {
                presenter.onCorrect()
            } else {
                presenter.startObserving()
            }
        }
    }

    override fun onSwipeDown() {
        val presenter = presenter
        if (presenter.isAwaitingSwipe) {
            if (presenter.isFinished) return
            presenter.mediaRepository.vibrateClick()
            presenter.mediaRepository.playClickMusic()
            presenter.isAwaitingSwipe = false
            val top = presenter.pendingItems.peekFirst() as IntPair<*, *>
            val correctValue = top.first as Int?
            val swipeSource = presenter.swipeSource
            presenter.userSwiped = StringResources.getString(2131821848)
            // A down swipe is correct when the head's first value equals swipeSource.valueTwo.
            if (correctValue!! == swipeSource.valueTwo) {
                presenter.onCorrect()
            } else {
                presenter.startObserving()
            }
        }
    }

    /**
     * Taps do nothing here; input on the center image arrives as swipes.
     */
    override fun onClick(view: View) {
    }
}
