/*
 * Runs a memory level in which, after the memorize phase, four colored cards appear and the player
 * must tap the one whose color the ask title names. The presenter drives the phases.
 * startLayoutAnimateToOut and startLayoutAnimateToIn slide grid children out and in, then report
 * back through onLayoutAnimatedOut and onLayoutAnimatedIn. isBusy stays true from the start of the
 * out-slide until the in-slide ends. Each call to setTapPictureMemorized reshuffles the shared
 * colors list and rebinds every card listener, so colors[0] is the correct answer for that round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.cardview.widget.CardView

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils

open class MemoryLevel46Fragment : BaseMemorizeImageLevelFragment() {

    /**
     * Pairs of ask-title label and card fill color. The list is reordered in place on every tap
     * phase, and whichever pair lands at index 0 becomes the target.
     */
    private val colors: MutableList<Pair<String, Int>> = mutableListOf(
            RStringUtils.getString(R.string.tap_red_color) to Color.parseColor("#E53935"),
            RStringUtils.getString(R.string.tap_blue_color) to Color.parseColor("#1E88E5"),
            RStringUtils.getString(R.string.tap_brown_color) to Color.parseColor("#6D4C41"),
            RStringUtils.getString(R.string.tap_yellow_color) to Color.parseColor("#FDD835")
    )

    override fun provideGenerator(): BaseGridLayoutLevelGenerator {
        return MemoryLevel46GeneratorImpl()
    }

    override fun generateImageView(): RImageView {
        return super.generateImageView().apply {
            val dp5 = RMetrics.dpToPx(5f)
            this.setPadding(
                    dp5,
                    dp5,
                    dp5,
                    dp5
            )
        }
    }

    override fun startLayoutAnimateToOut() {
        inflatedView!!.post {
            isBusy = true
            val container = (inflatedView!! as ViewGroup)
            val count = container.childCount
            var finalView: View? = null
            if (count > 0) {
                // Index 0 is skipped. Among the remaining children, the first visible one is slid
                // out and every later visible one is hidden at once, so only one child animates.
                // With count 1 the range 1..0 is empty and nothing is chosen.
                for (i in (1..count - 1)) {
                    val childContainer = container.getChildAt(i)
                    if (childContainer.visibility == View.VISIBLE) {
                        if (finalView == null) {
                            finalView = container.getChildAt(i)
                        } else {
                            container.getChildAt(i).visibility = View.INVISIBLE
                        }
                    }
                }
            }

            // When no child qualifies, the presenter is told at once, so the phase change does not
            // wait on an animation that never started.
            if (finalView == null) {
                presenter.onLayoutAnimatedOut()
            } else {
                val out = outToLeftAnimation(200)
                out.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        presenter.onLayoutAnimatedOut()
                    }

                    override fun onAnimationStart(animation: Animation) {
                        // isBusy is set here as well as before the animation, which keeps input
                        // blocked for the whole 200 ms slide.
                        isBusy = true
                    }
                })
                finalView.startAnimation(out)
            }
        }
    }

    override fun startLayoutAnimateToIn() {
        inflatedView!!.post {

            val container = (inflatedView!! as ViewGroup)
            val count = container.childCount
            // The in-slide targets child 2 outside the memorize section and child 1 inside it,
            // matching the visibility swap done when the animation starts.
            val `in` = inFromRightAnimation(200)
            `in`.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // isBusy is cleared only after the slide ends. A back press that arrived while
                    // busy was deferred through backPressedPending and is replayed here once.
                    presenter.onLayoutAnimatedIn()
                    isBusy = false

                    if (backPressedPending) {
                        backPressedPending = false
                        onBackPressed()
                    }
                }

                override fun onAnimationStart(animation: Animation) {
                    // Visibility is swapped at animation start rather than earlier, so the
                    // incoming child appears exactly as its slide begins while the other stays
                    // hidden.
                    if (!presenter.isMemorizeSection()) {
                        container.getChildAt(2).visibility = View.VISIBLE
                        container.getChildAt(1).visibility = View.INVISIBLE
                    } else {
                        container.getChildAt(1).visibility = View.VISIBLE
                        container.getChildAt(2).visibility = View.INVISIBLE
                    }
                }
            })
            if (!presenter.isMemorizeSection())
                container.getChildAt(2).startAnimation(`in`)
            else
                container.getChildAt(1).startAnimation(`in`)
        }
    }

    override fun setTapPictureMemorized() {
        super.setTapPictureMemorized()

        val zoomContainer = inflatedView?.findViewById<View>(R.id.zoomContainer)
        val gridContainer = inflatedView?.findViewById<View>(R.id.gridContainer)
        val card1 = inflatedView?.findViewById<CardView>(R.id.memory47Card1)
        val card2 = inflatedView?.findViewById<CardView>(R.id.memory47Card2)
        val card3 = inflatedView?.findViewById<CardView>(R.id.memory47Card3)
        val card4 = inflatedView?.findViewById<CardView>(R.id.memory47Card4)

        // zoomContainer is hidden at the start of each tap phase and shown again only after a
        // correct tap.
        zoomContainer?.clearAnimation()
        zoomContainer?.visibility = View.GONE

        // Card order and colors are both shuffled, so index i pairs a random card with a random
        // color. Both lists have four entries and are matched by index.
        val allCards = listOf(card1, card2, card3, card4).shuffled()
        colors.shuffle()
        colors.forEachIndexed { i, color ->
            allCards[i]?.setCardBackgroundColor(color.second)
            allCards[i]?.setOnClickListener {
                // Taps that RClickUtils.allowClick rejects for the 50 ms window are dropped before
                // any sound or vibration.
                if (!RClickUtils.allowClick(50L)) return@setOnClickListener

                presenter.vibrateClickIfNeeded()
                presenter.playClickIfNeeded()

                // colors[0] is the color named in the ask title
                if (i == 0) {
                    gridContainer?.apply {
                        post {
                            // Running animations on both containers are cancelled and alphas reset
                            // before the crossfade, so a repeated tap starts from a known state.
                            animate()?.withEndAction { }?.cancel()
                            zoomContainer?.animate()?.withEndAction { }?.cancel()
                            gridContainer.clearAnimation()
                            zoomContainer?.clearAnimation()
                            gridContainer.invalidate()
                            gridContainer.alpha = 1f
                            // The grid fades to 0 over 220 ms. It is then set GONE with alpha
                            // restored to 1, so it is opaque the next time it is shown.
                            gridContainer.animate()
                                    .alpha(0f)
                                    .setDuration(220)
                                    .setInterpolator(LinearInterpolator())
                                    .withEndAction {
                                        gridContainer.animate()?.withEndAction { }?.cancel()
                                        gridContainer.clearAnimation()
                                        gridContainer.visibility = View.GONE
                                        gridContainer.alpha = 1f
                                    }
                                    .start()
                            zoomContainer?.invalidate()
                            zoomContainer?.postInvalidate()
                            // zoomContainer's 220 ms fade-in starts 120 ms after the grid fade
                            // begins, so the two overlap for 100 ms. It becomes VISIBLE only when
                            // its animation actually starts.
                            zoomContainer?.alpha = 0f
                            zoomContainer?.animate()
                                    ?.alpha(1f)
                                    ?.setStartDelay(120)
                                    ?.setDuration(220)
                                    ?.setInterpolator(LinearInterpolator())
                                    ?.withStartAction {
                                        zoomContainer.visibility = View.VISIBLE
                                    }
                                    ?.withEndAction {
                                        zoomContainer.animate()?.withEndAction { }?.cancel()
                                        zoomContainer.clearAnimation()
                                        zoomContainer.visibility = View.VISIBLE
                                        zoomContainer.alpha = 1f
                                    }
                                    ?.start()

                            setAskTitle(R.string.memory1_tap_image_memorized)
                        }
                    }

                } else {
                    // A wrong card only shakes, and the round goes on.
                    animateShake(it, 0)
                }
            }
        }

        // The title names colors[0], read after the shuffle, which ties it to the card whose
        // listener has i == 0.
        setAskTitle(colors[0].first)
    }

    override fun getLayoutResId(): Int {
        return R.layout.memory_level_46_fragment
    }

    override fun getLevelId(): Int {
        return 646
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
