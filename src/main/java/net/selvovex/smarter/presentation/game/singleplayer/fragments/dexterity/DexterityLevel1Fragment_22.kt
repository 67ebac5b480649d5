/*
 * Runs a catch-the-fruit level. Once the view is ready, a square box is sized from the layout
 * width and made draggable. startAnimation clears old fruit and schedules maxFruits image views
 * that fall one by one toward the box's y. When a fall ends, onAnimationEnd checks horizontal
 * overlap with the box: a hit shrinks the fruit and reports a catch to the presenter, while a miss
 * drops it to the bottom, reports the drop and freezes every child animation. currentDelay and
 * currentDuration are running state that the per-index getters change in place, so they depend on
 * index 0 being requested first.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

import butterknife.BindView

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel22Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel22PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel22View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.business.touchlisteners.MoveXViewTouchListener
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class DexterityLevel1Fragment_22 : BaseLevelFragment<DexterityLevel22Presenter>(), DexterityLevel22View {

    //region PROPERTIES

    private val fruitsList = intArrayOf(R.drawable.ic_fruit_lemon, R.drawable.ic_fruit_pineapple, R.drawable.ic_fruit_strawberry, R.drawable.ic_object_multicolor_banana)

    /**
     * Base spacing per fruit index: fruit i waits about maximDelay * (i + 1) ms before falling.
     */
    private val maximDelay = 1500L
    /**
     * Running values that index 0 resets, so their starting values here are replaced before use.
     */
    private var currentDelay = 2000L
    private var currentDuration = 2000L

    /**
     * Also returned by getTotalFruitsToCatch.
     */
    var maxFruits = 25

    @BindView(R.id.game_layout)
    lateinit var gameLayout: RelativeLayout

    @BindView(R.id.box)
    lateinit var box: RImageView

    //endregion

    //region FRAGMENT METHODS

    override fun getLayoutResId(): Int = R.layout.dexterity_catch_fruits_level_fragment

    override fun getLevelId(): Int = 301

    override fun onCreatedViewSuccessfully(isGameReady: Boolean) {
        super.onCreatedViewSuccessfully(isGameReady)

        // Posted so that gameLayout has been measured before the box takes a sixth of its width.
        box.post { resizeBox() }
        box.setOnTouchListener(MoveXViewTouchListener())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies() {
        presenter = DexterityLevel22PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun startAnimation() {
        // The nested posts put the clear, resize and spawn after both views have their layout
        // sizes.
        inflatedView?.post {
            box.post {
                removeAllViewsInLayout()
                resizeBox()
                startFallingObjects()
            }
        }
    }

    override fun stopAnimation() {
    }

    //endregion

    //region DEXTERITY LEVEL 22 VIEW

    override fun setAskTitle() {
        setAskTitle(RStringUtils.getString(R.string.d_catch_fruits_in_box))
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_missed_fruit)
    }

    //endregion

    //region PRIVATE METHODS

    private fun resizeBox() {
        val layoutParams = box.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = gameLayout.width / 6
        layoutParams.height = layoutParams.width
        box.layoutParams = layoutParams
        box.requestFocus()

        box.visibility = View.VISIBLE
        box.setImageResource(R.drawable.ic_box)
    }

    /**
     * The first loop cancels pending animations on every child. The box is kept and all other
     * children are removed, but only when more than one child exists.
     */
    override fun removeAllViewsInLayout() {
        for (i in 0 until gameLayout.childCount) {
            val child = gameLayout.getChildAt(i)
            child.animate().withEndAction {}.cancel()
        }

        if (gameLayout.childCount > 1) {

            val toBeRemoved = ArrayList<View>()
            for (i in 0 until gameLayout.childCount) {
                val child = gameLayout.getChildAt(i)
                if (child != box) {
                    toBeRemoved.add(child)
                }
            }

            for (i in toBeRemoved) {
                gameLayout.removeView(i)
            }
        }

        clearAnimations()
    }

    private fun getDelayForIndex(i: Int): Long {

        // In round 1, index 0 gives 1500 + 1000 + a RRandom.randInt(50, 100) term, and index 1
        // gives 3000 + 980 + that term. Indices 1–5 and 10–14 cut 20 each, and the rest cut 150.
        // In later rounds index 0 starts from 0, so currentDelay goes negative, but the 1500 * (i
        // + 1) term still dominates.
        when (i) {
            0 -> {
                currentDelay = 1000L
                if (presenter.currentRound > 1) {
                    currentDelay = 0
                }
            }
            1, 2, 3, 4, 5 -> currentDelay -= 20
            10, 11, 12, 13, 14 -> currentDelay -= 20
            else -> currentDelay -= 150
        }

        return (maximDelay * (i + 1)) + currentDelay + RRandom.randInt(50, 100)
    }

    /**
     * Index 0 gives 3000, which drops to 2700 by index 5 and then by 40 per index, to 1940 at
     * index 24, plus a random 50–200 term, so later fruit fall faster.
     */
    private fun getDurationForIndex(i: Int): Long {

        when (i) {
            0 -> currentDuration = 3000
            1, 2, 3, 4, 5 -> currentDuration -= 60
            else -> currentDuration -= 40
        }

        return currentDuration + RRandom.randInt(50, 200)
    }

    private fun generateFruitImageView(size: Int, i: Int): RImageView {
        val layoutParams = RelativeLayout.LayoutParams(size, size)

        // Even indices land in the left half and odd indices in the right half, with the margin
        // keeping the fruit inside the layout width.
        if (i % 2 == 0) {
            layoutParams.leftMargin = RRandom.randInt(size / 2, gameLayout.width / 2)
        } else {
            layoutParams.leftMargin = RRandom.randInt(gameLayout.width / 2, gameLayout.width - size)
        }

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

        val context = gameLayout.context
        val imageView = RImageView(context)
        imageView.layoutParams = layoutParams
        imageView.visibility = View.INVISIBLE
        imageView.setImageResource(fruitsList[RRandom.randInt(fruitsList.size - 1)])
        return imageView
    }

    private fun startFallingObjects() {

        gameLayout.post {
            // Fruit are a ninth of the layout width, smaller than the box at a sixth.
            val size = gameLayout.width / 9

            for (i in 0 until maxFruits) {

                val imageView = generateFruitImageView(size, i)
                gameLayout.addView(imageView)

                // The duration is taken in loop order here, but the delay is only taken when the
                // zero-length positioning animation below ends.
                val duration = getDurationForIndex(i)

                // A zero-length move parks the hidden fruit just above the top edge. Its end
                // action makes the fruit visible and starts the real linear fall to box.y.
                imageView.animate().setDuration(0).y((-size).toFloat()).withEndAction {
                    imageView.bringToFront()
                    imageView.visibility = View.VISIBLE
                    imageView.animate().y(box.y).setInterpolator(LinearInterpolator()).setStartDelay(getDelayForIndex(i)).withEndAction(null).setDuration(duration).withEndAction { onAnimationEnd(imageView, duration) }.start()

                }.start()
            }
        }
    }

    private fun onAnimationEnd(imageView: RImageView, duration: Long) {

        // Once the game is over, no catch or drop is reported.
        if (presenter.checkIsGameOver()) return


        // This scales the fall duration by box.height / box.y. For example, with a height of 120,
        // a duration of 2000 and a y of 1200, the result is 200 ms.
        val time = (box.height * duration).toFloat()

        // duration of the remaining fall, scaled by the box height
        val speed = (time / box.y).toLong()

        val left = imageView.left
        val right = imageView.right


        // It counts as a catch if either the fruit's left or right edge lies within the box's
        // horizontal span.
        if (left <= box.right && left >= box.left || right >= box.left && right <= box.right) {
            imageView.bringToFront()
            // The fruit shrinks to nothing while sliding toward the box over 170 ms, then the
            // catch is reported and the view removed.
            imageView.animate().setStartDelay(0).scaleX(0f).scaleY(0f).x((box.x + imageView.width / 2)).withEndAction {
                presenter.onFruitCatch()
                gameLayout.removeView(imageView)
            }.setDuration(170).start()

        } else if (!presenter.checkIsGameOver()) {
            box.bringToFront()
            // The missed fruit falls to the layout's bottom, the drop is reported, and then it
            // moves back to box.y.
            imageView.animate().y(gameLayout
                    .height.toFloat()).setStartDelay(0).setDuration(speed).withEndAction {
                presenter.onFruitDropped()
                imageView.animate().y(box.y).setDuration(180).withEndAction {
                    // Everything is stopped. The fruit's current y is fixed into its topMargin
                    // before it is handed to animateInfiniteShake.
                    cancelAllAnimations()
                    val params = imageView.layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = imageView.y.toInt()
                    imageView.layoutParams = params
                    animateInfiniteShake(imageView, 0)
                }.start()
            }.start()
        } else {
            gameLayout.removeView(imageView)
        }
    }

    private fun cancelAllAnimations() {
        for (i in 0 until gameLayout.childCount) {
            val child = gameLayout.getChildAt(i)
            // This clears the listener and pending end action before cancelling each child's
            // animator, including falls still waiting on their start delay.
            child.animate().setListener(null).withEndAction {}.cancel()
        }
    }

    override fun getTotalFruitsToCatch(): Int {
        return maxFruits
    }

    //endregion
}
