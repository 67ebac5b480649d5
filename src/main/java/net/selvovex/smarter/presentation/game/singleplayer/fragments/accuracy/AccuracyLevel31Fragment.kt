/*
 * Runs a rotation-matching round: two buttons turn the bottom image one degree per tap, and the
 * validate button sends the current angle to the presenter to be scored. onClick tells all three
 * apart by view id. Only the validate path is gated by isPlayable and a 350 ms throttle. A score
 * under requiredAccuracy locks both rotate buttons until onLevelReset unlocks them. A passing
 * score is stored in the presenter slot for its level and shown in a toast before onCorrectAnswer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.game.base2.LevelView
import app.accuracy.RotationAccuracyLevel
import app.ui.grid.ValueUtils
import throttle.ClickThrottle
import app.ui.util.ToastUtils
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel31Fragment : BaseLevelFragment<RotationAccuracyLevel>(), View.OnClickListener, LevelView {

    /**
     * Re-enables the rotate buttons that a failed validation disabled, after the base reset has
     * run.
     */
    override fun onLevelReset() {
        super.onLevelReset()
        rotateRight_fab.isEnabled = true
        rotateLeft_fab.isEnabled = true
    }

    override fun getLevelId(): Int {
        return 31
    }

    override fun injectDependencies() {
        presenter = RotationAccuracyLevel(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
    }

    override fun onViewInflated() {
        // All three views share this fragment as their listener, so onClick must tell them apart
        // by id.
        validate_button.setOnClickListener(this)

        rotateLeft_fab.setOnClickListener(this)
        rotateRight_fab.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.rotateLeft_fab) {
            // View rotation is in degrees and is not wrapped here: after 370 right taps from zero,
            // computeAccuracy receives 370f.
            bottom_imageView.rotation = bottom_imageView.rotation - 1
        } else if (v.id == R.id.rotateRight_fab) {
            bottom_imageView.rotation = bottom_imageView.rotation + 1
        } else {
            if (!presenter.isPlayable())
                return
            // The rotation taps above bypass both this throttle and isPlayable; only validation is
            // rate-limited.
            if (!ClickThrottle.isAllowed(350L)) return
            presenter.observeCoins()
            presenter.observeProfile()
            val angle = bottom_imageView.rotation
            val accuracy = presenter.computeAccuracy(angle)

            // Below the required accuracy the round is lost and the controls are locked
            if (accuracy < presenter.requiredAccuracy) {
                presenter.onWrongAnswer()
                YoYo.with(Techniques.ZoomOutBounce).duration(300).interpolate(DecelerateInterpolator()).playOn(validate_button)
                rotateRight_fab.isEnabled = false
                rotateLeft_fab.isEnabled = false
            } else {
                // A level outside 1 to 5 stores nothing, yet the round still shows the toast and
                // counts as correct.
                when (presenter.level) {
                    1 -> presenter.firstAccuracy = accuracy
                    2 -> presenter.secondAccuracy = accuracy
                    3 -> presenter.thirdAccuracy = accuracy
                    4 -> presenter.fourthAccuracy = accuracy
                    5 -> presenter.fifthAccuracy = accuracy
                }
                ToastUtils.showToast(ValueUtils.formatFloat(accuracy, 2131821853, "getString(...)"))
                presenter.onCorrectAnswer()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return 2131492895
    }

    /**
     * ButterKnife fills these lateinit views at bind time; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @BindView(2131296507)
    internal lateinit var bottom_imageView: ImageView
    @BindView(2131297322)
    internal lateinit var top_imageView: ImageView
    @BindView(2131297363)
    internal lateinit var validate_button: View

    @BindView(2131297140)
    internal lateinit var rotateLeft_fab: AccuracyLevel2Fab
    @BindView(2131297141)
    internal lateinit var rotateRight_fab: AccuracyLevel2Fab

    // The names the presenter uses for the two images and the prompt.
    fun getBottomImageView() = bottom_imageView
    fun getTopImageView() = top_imageView
    fun showInfoText(text: String) = animateAskTitle(text)
}
