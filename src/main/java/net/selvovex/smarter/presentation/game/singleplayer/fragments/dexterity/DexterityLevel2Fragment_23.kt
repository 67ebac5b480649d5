/*
 * A tap-timing level in which a ball moves along the column of children in layoutWithNumbers,
 * driven by ballAnimator, and one tap on the page freezes it and scores. The page root gets this
 * fragment as its click listener when the view is created and again on each reset. onClick stops
 * the ball at the animator's lastValue fraction of its travel and finds the child whose vertical
 * span holds the ball. It then compares that child's index with the presenter's targetCount. The
 * presenter flags isFinished, isActive and timerActive gate every tap, and resetBall hides the
 * ball and restores the child backgrounds between rounds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.ui.decor.SlideInAnimation
import butterknife.BindView
import app.game.level.DexterityLevel2Presenter
import app.game.level.Level2View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import java.util.concurrent.TimeUnit

class DexterityLevel2Fragment_23 : BaseLevelFragment<DexterityLevel2Presenter>(), Level2View, View.OnClickListener {

    @BindView(R.id.layout_with_numbers)
    lateinit var layoutWithNumbers: ViewGroup

    @BindView(R.id.top_layout)
    lateinit var top_layout: View

    @BindView(R.id.ballView)
    lateinit var ballView: AppCompatImageView

    internal var viewWidth: Int = 0

    /**
     * Subtracted from the layout height to get the ball's travel range in onClick: with a height
     * of 1000 and an offset of 100, a lastValue of 0.5 puts the ball at 450 px before the
     * top_layout height is added.
     */
    internal var ballOffset: Int = 0

    /**
     * Nullable; onClick and resetBall stop it with frozen and cancel, and onClick reads lastValue
     * from it as the fraction of travel covered.
     */
    @JvmField
    internal var ballAnimator: SlideInAnimation? = null

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        // The whole page is the tap target, so a tap anywhere stops the ball.
        inflatedView?.setOnClickListener(this)
    }

    // The base's showPage (each round) puts its own tap handler on the page: the page stays this level's tap target.
    override fun resetInflatedView() {
        super.resetInflatedView()
        inflatedView?.setOnClickListener(this)
    }

    /**
     * The target argument is ignored; the level 2 description string is always shown.
     */
    override fun animateAskText(target: Int) {
        var text = StringResources.getString(R.string.dexterity_level_2_description)
        animateAskTitle(text)
    }

    /**
     * Stops any ball movement, makes the ball invisible with alpha 0, and gives every child the
     * default counter background. The cast needs each child to be an RImageView, or it throws
     * ClassCastException.
     */
    fun resetBall(){
        ballAnimator?.frozen = true
        ballAnimator?.cancel()
        ballView.clearAnimation()
        ballView.alpha = 0f

        repeat(layoutWithNumbers.childCount) {
            val view = layoutWithNumbers.getChildAt(it) as RImageView
            view.setBackgroundResource(R.drawable.bg_counter_level2)
        }
    }

    override fun onClick(v: View?) {
        val levelPresenter = presenter
        // Taps are ignored unless the round is running and its timer is active.
        if (!levelPresenter.isFinished && levelPresenter.isActive && levelPresenter.timerActive) {
            // Taps that ClickThrottle refuses within its 50 ms window are dropped.
            if (ClickThrottle.allow(50L)) {
                levelPresenter.observeCoins()
                levelPresenter.observeProfile()
                // The fragment is read back from the presenter's view, and the cast throws if that
                // view is of another type.
                val fragment = levelPresenter.view as DexterityLevel2Fragment_23

                //stop the ball where it currently is
                try {
                    fragment.ballAnimator?.frozen = true
                    fragment.ballAnimator?.cancel()
                    fragment.ballView.clearAnimation()
                    // For example, lastValue 0.25, a layout height of 800 and ballOffset 80 give
                    // 180, and a top_layout height of 120 makes y 300. When ballAnimator is null,
                    // the !! throws inside the try, and the ball keeps its current y.
                    val yPosition = fragment.ballAnimator!!.lastValue * (fragment.layoutWithNumbers.height - fragment.ballOffset)
                    fragment.ballView.y = yPosition + fragment.top_layout.height
                } catch (e: Exception) {
                }

                val y = fragment.ballView.y.toInt()
                // Despite the name, this holds the ball's full height, so y + ballHalf is the
                // ball's bottom edge.
                val ballHalf = fragment.ballView.height
                val width = fragment.viewWidth / fragment.layoutWithNumbers.childCount
                // A 2 dp tolerance lets the ball overhang a child slightly at each end and still
                // count as over it.
                val precision = DimensionUtils.dpToPixels(2f)
                var position = -1

                //find the child the ball is over
                repeat(fragment.layoutWithNumbers.childCount) {
                    val child = fragment.layoutWithNumbers.getChildAt(it)
                    val childLocation = child.y + fragment.layoutWithNumbers.y
                    val childMaxLocation = childLocation + child.height

                    // A child matches when the ball lies within its span, give or take the
                    // tolerance. For a child at 400 with height 100, a ball 60 high and a
                    // tolerance of 5, any y from 395 to 445 matches. When several children match,
                    // the last index wins. When none match, position stays -1 and cannot equal a
                    // non-negative target.
                    if (y + precision >= childLocation && y + ballHalf - precision <= childMaxLocation) {
                        position = it
                    }
                }

                if (y >= fragment.layoutWithNumbers.y.toInt() + width - fragment.ballView.height
                        && y >= width * 2 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && y >= width * 3 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && y >= width * 4 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && y >= width * 5 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && y >= width * 6 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && y >= width * 7 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && y >= width * 8 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && y >= width * 9 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height) {

                    //this check does not change the chosen position
                    if (y > fragment.layoutWithNumbers.y && y < fragment.layoutWithNumbers.y + fragment.ballView.height) {
                    }

                }

                val model = fragment.presenter
                // The presenter state is checked again before scoring. timerActive is cleared so
                // nothing else can score this round.
                if (!model.isFinished && model.isActive && model.timerActive) {
                    model.timerActive = false
                    // A hit needs the ball over exactly the child at index targetCount.
                    if (position == model.targetCount) {
                        val executionContext = model.executionContext
                        // On a hit, onCorrectAnswer() is reached through this chain, built with 600
                        // ms and the post-execution scheduler. Its handle is kept in
                        // startSubscription, and errors are only printed.
                        model.startSubscription = io.reactivex.Completable.timer(600L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                                .subscribeOn(executionContext.postExecutionScheduler)
                                .observeOn(executionContext.postExecutionScheduler)
                                .subscribe({
                                    model.onCorrectAnswer()
                                }) { throwable -> throwable.printStackTrace() }
                    } else {
                        // A miss ends the round at once, with no 600 ms delay.
                        model.onRoundEndInternal()
                    }
                }
            }
        }
    }

    override fun getLevelTitle() = StringResources.getString(R.string.dexterity_2)

    override fun injectDependencies() {
        // A new presenter is built from the services the base class provides.
        presenter = DexterityLevel2Presenter(
            timeSource,
            progressTracker,
            adManager,
            scoreTracker,
            timerSource,
            hintManager,
            gameState,
            levelRepo
        )
    }

    override fun getLayoutResId() = R.layout.fragment_level_2_dexterity

    override fun getLevelId() = 302

    companion object {
        internal const val DEFAULT_INDEX = 0
    }
}
