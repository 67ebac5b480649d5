/*
 * Multiplayer screen for accuracy level 15, where the player turns one image to match another.
 * Each rotate button turns the bottom image by one degree. The validate button asks the presenter
 * to turn the bottom image's rotation into an accuracy value. An accuracy below the presenter's
 * rotationAccuracy counts as a loss: the validate button plays an animation and rotation is
 * locked. Otherwise the value is stored for the current level (1 to 3), shown in a toast and
 * reported as a correct answer. resetPage unlocks rotation for the next attempt.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import app.ui.grid.ValueUtils

import butterknife.BindView

import multiplayer.accuracy.AccuracyLevel15Rotation
import app.game.base2.LevelView

import app.ui.util.ToastUtils

import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver

import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel15Fragment : MultiplayerBaseLevelFragment<AccuracyLevel15Rotation>(), LevelView, View.OnClickListener {

    @BindView(R.id.bottom_imageView)
    lateinit var bottom_imageView: ImageView
    @BindView(R.id.top_imageView)
    lateinit var top_imageView: ImageView
    @BindView(R.id.rotateLeft_fab)
    lateinit var rotateLeft_fab: AccuracyLevel2Fab
    @BindView(R.id.rotateRight_fab)
    lateinit var rotateRight_fab: AccuracyLevel2Fab
    @BindView(R.id.validate_button)
    lateinit var validate_button: View

    override fun getLevelId(): Int {
        return 15
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_multiplayer_accuracy_15
    }

    override fun injectDependencies() {
        val gameState = this.gameState
        val levelRepo = this.levelRepo
        val scoreTracker = this.scoreTracker
        val timerSource = this.timerSource
        val hintManager = this.hintManager
        val timeSource = this.timeSource
        val progressTracker = this.progressTracker
        val adManager = this.adManager
        val store: MultiplayerGameLogicApiDataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver: MultiplayerApiObserver = activity as MultiplayerApiObserver
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore that also
        // implements MultiplayerApiObserver.
        presenter = (AccuracyLevel15Rotation(gameState, levelRepo, scoreTracker, hintManager, timerSource, timeSource, progressTracker, adManager, store, apiObserver))
    }

    override fun onViewInflated() {
        // All three buttons share onClick, which tells them apart by view id.
        validate_button.setOnClickListener(this)
        rotateLeft_fab.setOnClickListener(this)
        rotateRight_fab.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Rotation taps return before the playable and throttle checks, so they always apply. For
        // example, three left taps from 0 degrees give -3. Any id other than the two rotate
        // buttons is treated as validation.
        if (view!!.id == R.id.rotateLeft_fab) {
            bottom_imageView.setRotation(bottom_imageView.getRotation() - 1)
            return
        }
        if (view.id == R.id.rotateRight_fab) {
            bottom_imageView.setRotation(bottom_imageView.getRotation() + 1)
            return
        }
        val presenter: AccuracyLevel15Rotation = this.presenter
        if (!presenter.isPlayable()) {
            return
        }
        if (!ClickThrottle.isAllowed(350L)) {
            return
        }
        presenter.observeCoins()
        presenter.observeProfile()
        // The accuracy comes only from the bottom image's current rotation in degrees. The
        // presenter's view must be this fragment type.
        val accuracy: Float = presenter.computeAccuracy((presenter.view as MultiplayerAccuracyLevel15Fragment).bottom_imageView.getRotation())

        // On a loss, the validate button zooms out over 300 ms. Both rotate buttons stay disabled
        // until resetPage.
        if (accuracy < presenter.rotationAccuracy) {
            presenter.startObserving()
            val fragment = presenter.view as MultiplayerAccuracyLevel15Fragment
            YoYo.with(Techniques.ZoomOutBounce)
                    .duration(300)
                    .interpolate(DecelerateInterpolator())
                    .playOn(fragment.validate_button)
            fragment.rotateRight_fab.setEnabled(false)
            fragment.rotateLeft_fab.setEnabled(false)
            return
        }

        //store the accuracy of the current round
        when (presenter.level) {
            1 -> presenter.score1 = accuracy
            2 -> presenter.score2 = accuracy
            3 -> presenter.score3 = accuracy
        }

        //display message with the accuracy
        val message: String = ValueUtils.formatFloat(accuracy, R.string.accuracy_x, "getString(...)")
        ToastUtils.showToast(message)
        presenter.onCorrectAnswer()
    }

    /**
     * Turns rotation back on after a loss disabled it, once the base reset has run.
     */
    override fun resetPage() {
        super.resetPage()
        rotateRight_fab.setEnabled(true)
        rotateLeft_fab.setEnabled(true)
    }
}
