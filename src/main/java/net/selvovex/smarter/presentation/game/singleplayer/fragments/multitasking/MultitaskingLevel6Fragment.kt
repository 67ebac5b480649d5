/*
 * Runs a four-choice matching round: four corner TextView tiles surround a centre ImageView, and
 * each tap is checked against the first element of presenter.positions at index level - 1. The
 * presenter is an ImageSequenceLevel built in injectDependencies with a
 * MultitaskingLevel6GeneratorImpl as its data source, and it supplies positions, level and the
 * isActive and isTransitioning gates. A correct tap sets isTransitioning, slides the centre image
 * onto the chosen tile and hands the tile's index to Level6ActionTask. A wrong tap shakes the
 * tapped tile, pulses the correct one and ends the round through the presenter.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import animation.LayoutListener
import app.levels2.BallLevelFragment
import app.game.levels3.ImageSequenceLevel
import app.ui.util.StringResources
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6GeneratorImpl as ItemDataSource
import multitasking.Level6ActionTask
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.animation.AnimatorUtils

/**
 * All four tiles share this fragment as their click listener, so onClick tells them apart by their
 * text, not by view id.
 */
class MultitaskingLevel6Fragment : BaseLevelFragment<ImageSequenceLevel>(), View.OnClickListener {

    @BindView(R.id.topLeft_imageView)
    lateinit var topLeft_imageView: TextView

    @BindView(R.id.topRight_imageView)
    lateinit var topRight_imageView: TextView

    @BindView(R.id.center_imageView)
    lateinit var center_imageView: ImageView

    @BindView(R.id.bottomLeft_imageView)
    lateinit var bottomLeft_imageView: TextView

    @BindView(R.id.bottomRight_imageView)
    lateinit var bottomRight_imageView: TextView

    /**
     * Duration in milliseconds of the centre image's slide to a correct tile. onClick reads it
     * through the cast view, not through this.
     */
    private val animationDuration: Long = 700
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    companion object {
        /**
         * Index passed to Level6ActionTask for the top-left tile. The other tiles pass the
         * literals 1, 2 and 3 in clockwise order.
         */
        private const val defaultValue = 0
    }

    override fun getLayoutResId(): Int = R.layout.fragment_level_multitasking_02

    override fun getLevelTitle(): String = StringResources.getString(R.string.multitasking_02)

    override fun getLevelId(): Int = 206

    override fun injectDependencies() {
        // The presenter must exist before any click arrives, because onClick reads positions,
        // level and the gating flags from it.
        presenter = ImageSequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, ItemDataSource(),
                timeSource, progressTracker, adManager)
    }

    override fun onViewInflated() {
        topLeft_imageView.setOnClickListener(this)
        topRight_imageView.setOnClickListener(this)
        bottomRight_imageView.setOnClickListener(this)
        bottomLeft_imageView.setOnClickListener(this)
        animateAskText(R.string.multitasking_pairtomatch2)

        // Registers a LayoutListener on the centre image's view tree with this fragment and the
        // value 12.
        center_imageView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 12))

        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View?) {
        // Taps on anything other than a TextView are ignored.
        if (v is TextView) {
            val selectedText: String = v.text.toString()
            if (presenter.isActive()) {
                // A tap is dropped when ClickThrottle refuses it or while a correct-answer slide
                // is already under way. This keeps repeated taps from starting a second animation.
                if (!ClickThrottle.isAllowed(200) || presenter.isTransitioning) {
                    return
                }
                // Both observers run for every accepted tap, right or wrong, before the answer is
                // checked.
                presenter.observeCoins()
                presenter.observeProfile()
                // The entry index is level - 1. This throws if positions is null or
                // level is below 1.
                if (selectedText == presenter.positions!![presenter.level - 1].first) {
                    //correct answer clicked
                    presenter.isTransitioning = true
                    // requireView() is cast back to this fragment type, which throws
                    // ClassCastException if the presenter's view is anything else. The tiles and
                    // the centre image are then read from that instance.
                    val animatorListener = presenter.requireView() as MultitaskingLevel6Fragment
                    // Tiles are matched by text in the order top-left, top-right, bottom-right,
                    // bottom-left. If two tiles show the same text, the first one in that order
                    // wins.
                    if (animatorListener.topLeft_imageView.text == selectedText) {
                        // The centre image moves to the tile's x and y over animationDuration.
                        // When the move ends, Level6ActionTask receives the tile index, here 0.
                        AnimatorUtils.prepare(
                            animatorListener.center_imageView.animate()
                                .x(animatorListener.topLeft_imageView.x).y(animatorListener.topLeft_imageView.y)
                                .setDuration(animatorListener.animationDuration)
                        ).withEndAction(Level6ActionTask(animatorListener, defaultValue)).start()
                    } else if (animatorListener.topRight_imageView.text == selectedText) {
                        AnimatorUtils.prepare(
                            animatorListener.center_imageView.animate()
                                .x(animatorListener.topRight_imageView.x).y(animatorListener.topRight_imageView.y)
                                .setDuration(animatorListener.animationDuration)
                        ).withEndAction(Level6ActionTask(animatorListener, 1)).start()
                    } else if (animatorListener.bottomRight_imageView.text == selectedText) {
                        AnimatorUtils.prepare(
                            animatorListener.center_imageView.animate()
                                .x(animatorListener.bottomRight_imageView.x).y(animatorListener.bottomRight_imageView.y)
                                .setDuration(animatorListener.animationDuration)
                        ).withEndAction(Level6ActionTask(animatorListener, 2)).start()
                    } else if (animatorListener.bottomLeft_imageView.text == selectedText) {
                        AnimatorUtils.prepare(
                            animatorListener.center_imageView.animate()
                                .x(animatorListener.bottomLeft_imageView.x).y(animatorListener.bottomLeft_imageView.y)
                                .setDuration(animatorListener.animationDuration)
                        ).withEndAction(Level6ActionTask(animatorListener, 3)).start()
                    }
                } else {
                    // Wrong answer: the tapped tile, found by its text, starts an endless shake
                    // (second argument 0).
                    val animatorListener = presenter.requireView() as MultitaskingLevel6Fragment
                    if (selectedText == animatorListener.topLeft_imageView.text) {
                        animatorListener.animateInfiniteShake(animatorListener.topLeft_imageView, 0)
                    } else if (selectedText == animatorListener.topRight_imageView.text) {
                        animatorListener.animateInfiniteShake(animatorListener.topRight_imageView, 0)
                    } else if (selectedText == animatorListener.bottomRight_imageView.text) {
                        animatorListener.animateInfiniteShake(animatorListener.bottomRight_imageView, 0)
                    } else if (selectedText == animatorListener.bottomLeft_imageView.text) {
                        animatorListener.animateInfiniteShake(animatorListener.bottomLeft_imageView, 0)
                    }
                    // The expected text is looked up again and its tile pulsed, so both tiles are
                    // marked. Example: the expected text is on bottom-right and the player taps
                    // top-left, so top-left shakes, bottom-right pulses and the round ends.
                    val animatorListenerRight = presenter.requireView() as MultitaskingLevel6Fragment
                    val viewToClick: String = presenter.positions!![presenter.level - 1].first
                    if (viewToClick == animatorListenerRight.topLeft_imageView.text) {
                        animatorListenerRight.animateInfiniteBigPulse(animatorListenerRight.topLeft_imageView)
                    } else if (viewToClick == animatorListenerRight.topRight_imageView.text) {
                        animatorListenerRight.animateInfiniteBigPulse(animatorListenerRight.topRight_imageView)
                    } else if (viewToClick == animatorListenerRight.bottomRight_imageView.text) {
                        animatorListenerRight.animateInfiniteBigPulse(animatorListenerRight.bottomRight_imageView)
                    } else if (viewToClick == animatorListenerRight.bottomLeft_imageView.text) {
                        animatorListenerRight.animateInfiniteBigPulse(animatorListenerRight.bottomLeft_imageView)
                    }
                    // Only the non-matching path ends the round in this method.
                    presenter.onRoundEndInternal()
                }
            }
        }
    }
}
