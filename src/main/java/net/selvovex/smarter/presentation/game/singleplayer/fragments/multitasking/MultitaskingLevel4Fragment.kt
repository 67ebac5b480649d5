/*
 * Scores a swipe level. A TouchHandler on the centre image reports gestures to the four onSwipe
 * callbacks, and each one compares the first value of presenter.pendingItems' head with the value
 * tied to that direction. Right, down and left are checked against dataSource.valueOne, valueTwo
 * and valueThree, and up is checked against 0. A correct swipe calls advanceRound and a wrong one
 * calls onRoundEndInternal. presenter.swipeReady is cleared first, so later gestures are ignored
 * until the presenter sets it again.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import android.widget.ImageView
import app.game.levels3.SwipeSequenceLevel
import levels.SwipeSequenceView
import app.palette.TouchHandler
import app.snake.SwipeCallbacks
import app.ui.util.StringResources
import butterknife.BindView
import multitasking.MultitaskingRoundGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultitaskingLevel4Fragment : BaseLevelFragment<SwipeSequenceLevel>(), SwipeSequenceView, SwipeCallbacks {

    companion object {
        val defaultIndex = 0
    }

    override fun getLayoutResId(): Int = R.layout.multitasking_level4

    @BindView(2131296629)
    internal lateinit var center_imageView: ImageView

    override fun getLevelId(): Int = 204

    override fun injectDependencies() {
        presenter = SwipeSequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MultitaskingRoundGenerator())
    }

    /**
     * The fragment itself is the SwipeCallbacks receiver, so gestures on the centre image arrive
     * in the onSwipe methods below.
     */
    override fun onViewInflated() {
        center_imageView.setOnTouchListener(TouchHandler(context, this))

        // setLines(4) fixes the prompt at exactly four lines, so its height stays the same
        // whatever text it shows.
        ask_textView.maxLines = 4
        ask_textView.setLines(4)
    }

    fun getCenterImageView(): ImageView = center_imageView

    override fun onSwipeRight() {
        // Only one swipe is taken per item. Input must be armed and the game not paused, and
        // swipeReady is cleared before either outcome call runs.
        if(presenter.swipeReady && !presenter.isPaused) {
            presenter.observeCoins()
            presenter.observeProfile()

            // peekFirst reads the current item without removing it. The deque must not be empty
            // here, since peekFirst then returns null.
            val isSwipeCorrect = presenter.pendingItems.peekFirst().first == presenter.dataSource.valueOne
            // The swipe's label is stored on the presenter before advanceRound or
            // onRoundEndInternal runs.
            presenter.lastUserSwipe = StringResources.getString(R.string.swipe_right)
            presenter.swipeReady = false

            if(isSwipeCorrect) {
                presenter.advanceRound()
            } else {
                presenter.onRoundEndInternal()
            }
        }
    }

    override fun onSwipeDown() {
        if(presenter.swipeReady && !presenter.isPaused) {
            presenter.observeCoins()
            presenter.observeProfile()

            val isSwipeCorrect = presenter.pendingItems.peekFirst().first == presenter.dataSource.valueTwo
            presenter.lastUserSwipe = StringResources.getString(R.string.swipe_down)
            presenter.swipeReady = false

            if(isSwipeCorrect) {
                presenter.advanceRound()
            } else {
                presenter.onRoundEndInternal()
            }
        }
    }

    override fun onSwipeLeft() {
        if(presenter.swipeReady && !presenter.isPaused) {
            presenter.observeCoins()
            presenter.observeProfile()

            val isSwipeCorrect = presenter.pendingItems.peekFirst().first == presenter.dataSource.valueThree
            presenter.lastUserSwipe = StringResources.getString(R.string.swipe_left)
            presenter.swipeReady = false

            if(isSwipeCorrect) {
                presenter.advanceRound()
            } else {
                presenter.onRoundEndInternal()
            }
        }
    }

    override fun onSwipeUp() {
        if(presenter.swipeReady && !presenter.isPaused) {
            presenter.observeCoins()
            presenter.observeProfile()

            // An up swipe counts as correct when the head item's first value is 0.
            val isSwipeCorrect = presenter.pendingItems.peekFirst().first == 0
            presenter.lastUserSwipe = StringResources.getString(R.string.swipe_up)
            presenter.swipeReady = false

            if(isSwipeCorrect) {
                presenter.advanceRound()
            } else {
                presenter.onRoundEndInternal()
            }
        }
    }

    override fun onClick(view: View) {}

    override fun onLevelReset() {

    }
}
