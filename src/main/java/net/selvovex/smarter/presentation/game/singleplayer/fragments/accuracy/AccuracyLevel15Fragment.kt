/*
 * Runs a rotation-matching round. The two fabs turn the bottom image by one degree per tap, and
 * the validate button passes the resulting rotation to the RotationDialLevel presenter for
 * scoring. A score below the presenter's targetScore counts as a wrong answer: the validate button
 * bounces and both fabs are disabled until onLevelReset turns them back on. Otherwise the score is
 * stored in the slot for the current level, shown as a toast through setOffset, and reported as
 * correct. Each AnimationControl callback puts one drawable into both images, so the pair shows
 * the same state image.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import app.ui.grid.ValueUtils

import butterknife.BindView

import app.ui.util.ToastUtils

import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import app.accuracy.AnimationControl
import app.accuracy.RotationDialLevel

import throttle.ClickThrottle

open class AccuracyLevel15Fragment : BaseLevelFragment<RotationDialLevel>(), AnimationControl, View.OnClickListener {

    @BindView(2131296507) lateinit var bottom_imageView: ImageView
    @BindView(2131297322) lateinit var top_imageView: ImageView
    @BindView(2131297363) lateinit var validate_button: View
    @BindView(2131297140) lateinit var rotateLeft_fab: AccuracyLevel2Fab
    @BindView(2131297141) lateinit var rotateRight_fab: AccuracyLevel2Fab

    /** The two images under the names the level-42 configuration (levels2 AccuracyLevel15Config) reads. */
    val topImageView: ImageView get() = top_imageView
    val bottomImageView: ImageView get() = bottom_imageView

    final override fun getLayoutResId(): Int
        = 2131492895


    override fun getLevelId() = 15

    /**
     * Registers this fragment as the one click listener for all three controls, and onClick tells
     * them apart by view id.
     */
    final override fun onViewInflated() {
        validate_button.setOnClickListener(this)
        rotateLeft_fab.setOnClickListener(this)
        rotateRight_fab.setOnClickListener(this)

    }

    /**
     * Re-enables the fabs that a miss disabled in onClick. The base reset runs first, and only
     * then do the controls become usable.
     */
    final override fun onLevelReset() {
        super.onLevelReset()
        rotateRight_fab.isEnabled = true
        rotateLeft_fab.isEnabled = true
    }


    /**
     * The five AnimationControl callbacks from here on each set the same drawable on both images,
     * so after any of them the top and bottom images match.
     */
    override fun reset() {
        top_imageView.setImageResource(2131165378)
        bottom_imageView.setImageResource(2131165378)
    }

    override fun start() {
        top_imageView.setImageResource(2131165362)
        bottom_imageView.setImageResource(2131165362)
    }

    override fun pause() {
        top_imageView.setImageResource(2131165377)
        bottom_imageView.setImageResource(2131165377)
    }

    override fun resume() {
        top_imageView.setImageResource(2131165379)
        bottom_imageView.setImageResource(2131165379)
    }

    override fun stop() {
        top_imageView.setImageResource(2131165380)
        bottom_imageView.setImageResource(2131165380)
    }

    /**
     * onClick calls this with the round's score after a correct answer, so the toast shows the
     * accuracy that was just reached.
     */
    override fun setOffset(offset: Float) {
        val finalValue = ValueUtils.formatString(offset, 2131821853, "getString(...)")
        ToastUtils.showToast(finalValue)
    }

    override fun setScale(percent: Float) {
        val finalValue = ValueUtils.formatString(percent, 2131820593, "getString(...)")
        ToastUtils.showToast(finalValue)
    }

    /**
     * Returns the formatted text instead of showing a toast, unlike setOffset and setScale.
     */
    override fun formatLabel(value: Float): String {
        return ValueUtils.formatString(value, 2131821852, "getString(...)")
    }

    /**
     * onClick reads presenter on every validate tap, so this must have run before the first click.
     */
    final override fun injectDependencies() {
        presenter = RotationDialLevel(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    final override fun onClick(v: View?) {
        // v is asserted non-null. Only three views get this listener, so the else branch handles
        // the validate button.
        when (v!!.id) {
            R.id.rotateLeft_fab -> {
                // Rotation is never wrapped, so ten left taps from 0 give -10, and repeated taps
                // can take the value past ±360.
                bottom_imageView.rotation = bottom_imageView.rotation - 1.toFloat()
            }
            R.id.rotateRight_fab -> {
                bottom_imageView.rotation = bottom_imageView.rotation + 1.toFloat()
            }
            else -> {
                val presenter = presenter
                // A tap is ignored while the round is not playable or when
                // ClickThrottle.canClick(350L) refuses it, so none of the scoring below runs.
                if (!presenter.isPlayable() || !ClickThrottle.canClick(350L)) return
                presenter.observeCoins()
                presenter.observeProfile()

                // The angle is read back through presenter.view cast to this class, so the
                // presenter's view must be this fragment or the cast throws.
                val angle = (presenter.view as AccuracyLevel15Fragment).bottom_imageView.rotation
                val score = presenter.computeScore(angle)

                // Example: with a targetScore of 80, a score of 79.5 loses and a score of exactly
                // 80 passes.
                if (score < presenter.targetScore) {
                    presenter.onWrongAnswer()
                    val fragment = presenter.view as AccuracyLevel15Fragment
                    YoYo.with(Techniques.ZoomOutBounce).duration(300L).interpolate(DecelerateInterpolator()).playOn(fragment.validate_button)
                    // While both fabs are disabled the angle cannot change again until
                    // onLevelReset.
                    fragment.rotateRight_fab.isEnabled = false
                    fragment.rotateLeft_fab.isEnabled = false
                    return
                } else {
                    // keep the accuracy reached in the current round
                    when (presenter.level) {
                        // A level outside 1 to 5 stores no score but still goes on to count as
                        // correct.
                        1 -> presenter.firstScore = score
                        2 -> presenter.secondScore = score
                        3 -> presenter.thirdScore = score
                        4 -> presenter.fourthScore = score
                        5 -> presenter.fifthScore = score
                    }

                    (presenter.view as AnimationControl).setOffset(score)
                    presenter.onCorrectAnswer()
                }
            }
        }

    }

}

/**
 * The name this screen uses for ValueUtils.formatFloat.
 */
private fun ValueUtils.formatString(value: Float, resId: Int, label: String) = formatFloat(value, resId, label)
