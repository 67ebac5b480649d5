/*
 * Runs a rotation level in which two buttons turn the bottom image one degree at a time and a
 * validate button submits its rotation to RotationAccuracyRule. calculateScore turns the rotation
 * into an accuracy, which is compared with targetValue. A low score loses the level, bounces the
 * validate button out and locks both rotate buttons until onLevelReset unlocks them. A passing
 * score is stored as the best score for the presenter's current level, shown in a toast and
 * reported as correct. The presenter reaches the views through the accessors at the end.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import butterknife.BindView
import callbacks.FragmentAction
import app.ui.grid.ValueUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.base2.LevelView
import app.accuracy.RotationAccuracyRule
import throttle.ClickThrottle
import app.ui.util.ToastUtils

class AccuracyLevel2Fragment : BaseLevelFragment<RotationAccuracyRule>(), LevelView, View.OnClickListener {

    @BindView(R.id.top_imageView) lateinit var top_imageView: ImageView
    @BindView(R.id.bottom_imageView) lateinit var bottom_imageView: ImageView
    @BindView(R.id.validate_button) lateinit var validate_button: View
    @BindView(R.id.rotateLeft_fab) lateinit var rotateLeft_fab: AccuracyLevel2Fab
    @BindView(R.id.rotateRight_fab) lateinit var rotateRight_fab: AccuracyLevel2Fab

    override fun getLevelId(): Int {
        return 2
    }

    override fun injectDependencies() {
        val scoreTracker = scoreTracker
        val gameState = gameState
        val timerSource = timerSource
        val progressTracker = progressTracker
        val adManager = adManager
        val timeSource = timeSource
        val levelRepo = levelRepo
        val hintManager = hintManager
        val rotationRule = RotationAccuracyRule(
            timeSource,
            progressTracker,
            adManager,
            scoreTracker,
            timerSource,
            hintManager,
            gameState,
            levelRepo
        )
        // mode is set on the rule before it becomes the presenter.
        rotationRule.mode = 1
        presenter = rotationRule
    }

    override fun onViewInflated() {
        // All three controls share onClick, which tells them apart by id.
        validate_button.setOnClickListener(this)
        rotateLeft_fab.setOnClickListener(this)
        rotateRight_fab.setOnClickListener(this)
    }

    override fun onLevelReset() {
        super.onLevelReset()
        // Re-enables the rotate buttons that a failed validation switched off.
        rotateRight_fab.isEnabled = true
        rotateLeft_fab.isEnabled = true
    }

    override fun onClick(v: View) {
        // Rotation taps are handled at once, outside the isPlayable and throttle checks that guard
        // validation.
        if (v.id == R.id.rotateLeft_fab) {
            // Each tap shifts the rotation by exactly one degree with no wrap or bound, so values
            // such as -3 or 362 reach calculateScore as they are.
            bottom_imageView.rotation = bottom_imageView.rotation - 1
        } else if (v.id == R.id.rotateRight_fab) {
            bottom_imageView.rotation = bottom_imageView.rotation + 1
        } else {
            val presenter = presenter
            if (presenter.isPlayable()) {
                // Validations closer than 350 ms apart are dropped.
                if (ClickThrottle.isClickAllowed(350L)) {
                    presenter.observeProfile()
                    presenter.observeCoins()
                    // The rotation is read in degrees from the view the presenter holds.
                    val accuracy = presenter.calculateScore((presenter.view as AccuracyLevel2Fragment).bottom_imageView.rotation)
                    // Below the minimum accuracy the level is lost and the controls are locked
                    if (accuracy < presenter.targetValue) {
                        presenter.onWrongAnswer()
                        val fragment = presenter.view as AccuracyLevel2Fragment
                        // The validate button zooms out over 300 ms, and when the animation ends a
                        // FragmentAction built with this fragment and 11 runs.
                        YoYo.with(Techniques.ZoomOutBounce).duration(300L).interpolate(DecelerateInterpolator())
                            .onEnd(FragmentAction(fragment, 11)).playOn(fragment.validate_button)
                        fragment.rotateRight_fab.isEnabled = false
                        fragment.rotateLeft_fab.isEnabled = false
                    } else {
                        // Only levels 1 to 3 record a best score; any other value stores nothing
                        // but still shows the toast and counts as correct.
                        when (presenter.level) {
                            1 -> presenter.bestScore1 = accuracy
                            2 -> presenter.bestScore2 = accuracy
                            3 -> presenter.bestScore3 = accuracy
                        }
                        // The toast shows the accuracy as formatted by ValueUtils.formatFloat
                        // before onCorrectAnswer runs.
                        ToastUtils.showToast(ValueUtils.formatFloat(accuracy, 2131821853, "getString(...)"))
                        presenter.onCorrectAnswer()
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_2_accuracy
    }

    companion object {

        const val INITIAL_INDEX = 0
    }


    // The names the presenter uses for the bound views and the prompt.
    val bottomImageView get() = bottom_imageView
    val topImageView get() = top_imageView
    val validateButton get() = validate_button
    fun setStatusText(text: String) = animateAskTitle(text)
}
