/*
 * Runs a timed needle sweep. A tap on the background or root view clears isReady and slides the
 * needle linearly to needleStartX over one second, but only when the level is playable and ready
 * and the 150 ms throttle allows it. sweepEndListener is attached to that sweep. returnListener is
 * attached to the move back to x = 0 that animateNeedleSweep starts. On destruction the needle's
 * listener is removed before the animation is cancelled, so neither listener fires afterwards.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.smarter.R
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import animation.LayoutListener
import app.accuracy.BalloonLevel
import app.levels2.BalloonAnimatorListener
import app.levels2.LevelResources
import throttle.ClickThrottle
import butterknife.BindView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel41Fragment : BaseLevelFragment<BalloonLevel>(), View.OnClickListener {

    var tapCount: Int = 0

    override fun onLevelReset() {
        super.onLevelReset()
        // Detaches any listener held by the buttons layout's animator so it cannot fire into the
        // next round.
        buttons_layout.animate().setListener(null)
    }

    override fun getLevelId(): Int {
        return 41
    }

    override fun injectDependencies() {
        presenter = BalloonLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, LevelResources())
    }

    override fun onViewInflated() {
        backgroundLayout.setOnClickListener(this)
        inflatedView?.setOnClickListener(this)
        // needleStartX is read in pixels from a dimension resource; a null context throws here.
        needleStartX = context!!.resources.getDimensionPixelSize(2131099755)
        buttonsLayoutListener()
    }

    private fun buttonsLayoutListener() {
        // A global layout listener fires once buttons_layout has been laid out, when its size is
        // known.
        buttons_layout.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 4))
    }

    override fun onClick(v: View?) {
        if (!presenter.isPlayable())
            return
        if (!ClickThrottle.isAllowed(150L)) return
        // Once a sweep has started, further taps are ignored: the tap takes isReady until the next round.
        if (!presenter.isReady) {
            return
        }
        presenter.isReady = false

        needle_imageView.animate().x(needleStartX.toFloat())
                .setDuration(animationDurationMs)
                .setInterpolator(LinearInterpolator())
                .setListener(sweepEndListener)
                .start()
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        // Removing the listener first keeps the cancel from delivering end or cancel callbacks to
        // the balloon listener.
        needle_imageView.animate().setListener(null).cancel()
        needle_imageView.clearAnimation()
    }

    override fun getLayoutResId(): Int {
        return 2131492911
    }

    @BindView(R.id.needle_imageView)
    internal lateinit var needle_imageView: ImageView

    @BindView(R.id.buttons_layout)
    internal lateinit var buttons_layout: LinearLayout

    @BindView(R.id.backgroundLayout)
    internal lateinit var backgroundLayout: View

    val animationDurationMs = 1000L
    var isAnimating = false
    var isLocked = false
    var selectedIndex = 0

    var needleX = 0f
    var needleY = 0f

    var needleStartX = 0

    /**
     * Built once with the fragment, so the same listener objects are reused for every sweep.
     */
    val sweepEndListener = BalloonAnimatorListener(this, 0)

    val returnListener = BalloonAnimatorListener(this, 1)

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        // Moves the needle back to the left edge, taking time in proportion to its width
        @JvmStatic
        fun animateNeedleSweep(fragment: AccuracyLevel41Fragment) {
            // A needle 100 px wide in a view 1100 px wide gives 100 * 1000 / 1000 = 100 ms. Equal
            // widths divide by zero and throw, and a null inflatedView throws too.
            val sweepDuration = fragment.needle_imageView.width * fragment.animationDurationMs / (fragment.inflatedView!!.width - fragment.needle_imageView.width)

            fragment.needle_imageView.animate()
                    .x(0f)
                    .setInterpolator(LinearInterpolator())
                    .setListener(fragment.returnListener)
                    .setDuration(sweepDuration)
                    .start()
        }
    }
}
