/*
 * Runs a multiplayer accuracy level where the player types a number on the numpad to hit a target
 * progress value held by the NumpadProgressLevel presenter. injectDependencies builds the
 * presenter from the host activity, and onViewInflated connects the numpad so each entry reaches
 * onNumpadValue. That method scores an entry by its distance from the target. Within 5 it sets an
 * accuracy from 95 to 100, reports a correct answer and shows that score as a toast; any entry
 * further away reports a wrong answer.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.widget.ProgressBar
import app.ui.grid.ValueUtils
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import butterknife.BindView
import throttle.ClickThrottle
import numpad.NumpadCallback
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.NumpadProgressLevel
import multiplayer.accuracy.ZoomGridLevelFragment
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.numpad.RNumpad
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel36Fragment : MultiplayerBaseLevelFragment<NumpadProgressLevel>(), ZoomGridLevelFragment, NumpadCallback {

    override fun getLayoutResId(): Int = R.layout.layout_multiplayer_accuracy_level_36

    override fun getLevelId(): Int = 36

    /**
     * The title formats presenter.targetProgress into a string resource, so the presenter must
     * already be assigned by injectDependencies when the title is read.
     */
    override fun getLevelTitle(): String = ValueUtils.formatInt(presenter.targetProgress, R.string.accuracy_find_progress_to_number, "getString(...)")

    override fun onLevelStart() {

    }

    override fun onNumpadValue(number: Int) {
        // An entry is dropped silently, with no sound or vibration, while the presenter is not
        // ready or when ClickThrottle.isAllowed(300L) refuses it.
        if (!presenter.isReady || !ClickThrottle.isAllowed(300L)) return

        presenter.mediaRepository.vibrateClick()
        presenter.mediaRepository.playClickMusic()

        val targetProgress = presenter.targetProgress


        // Accuracy is 100 minus the absolute distance. With target 40, entering 43 or 37 hits the
        // distance-3 branch and scores 97, while entering 46 falls to else. Each branch tests a
        // different distance, so the order of the branches does not change the result.
        when {
            number - 5 == targetProgress || number + 5 == targetProgress -> {
                // Each hit branch sets the value before onCorrectAnswer, then casts the
                // presenter's view back to this fragment to show the same score. The cast throws
                // unless that view is this fragment type.
                presenter.setCurrentValue(95)
                presenter.onCorrectAnswer()
                (presenter.requireView() as MultiplayerAccuracyLevel36Fragment).showToast(95)
            }
            number - 4 == targetProgress || number + 4 == targetProgress -> {
                presenter.setCurrentValue(96)
                presenter.onCorrectAnswer()
                (presenter.requireView() as MultiplayerAccuracyLevel36Fragment).showToast(96)
            }
            number - 3 == targetProgress || number + 3 == targetProgress -> {
                presenter.setCurrentValue(97)
                presenter.onCorrectAnswer()
                (presenter.requireView() as MultiplayerAccuracyLevel36Fragment).showToast(97)
            }
            number - 2 == targetProgress || number + 2 == targetProgress -> {
                presenter.setCurrentValue(98)
                presenter.onCorrectAnswer()
                (presenter.requireView() as MultiplayerAccuracyLevel36Fragment).showToast(98)
            }
            number - 1 == targetProgress || number + 1 == targetProgress -> {
                presenter.setCurrentValue(99)
                presenter.onCorrectAnswer()
                (presenter.requireView() as MultiplayerAccuracyLevel36Fragment).showToast(99)
            }
            number == targetProgress -> {
                presenter.setCurrentValue(100)
                presenter.onCorrectAnswer()
                (presenter.requireView() as MultiplayerAccuracyLevel36Fragment).showToast(100)
            }
            else -> presenter.onWrong()
        }

    }

    /**
     * Shows the given accuracy as a toast, formatted through a string resource.
     */
    fun showToast(accuracy: Int) {
        ToastUtils.showToast(ValueUtils.formatInt(accuracy, R.string.game_toast_non_negative_separate, "getString(...)"))
    }

    override fun onNumpadReset() {

    }

    override fun onViewInflated() {
        // Routes numpad entries to onNumpadValue.
        numpad!!.setCallback(this)
        // Relies on ButterKnife having bound numpad before this runs, since the field is lateinit.
        numpad!!.setHint(StringResources.getString(R.string.type))
        animateAskText(R.string.set_highest_possible_accuracy)
    }

    @BindView(R.id.numpad) lateinit var numpad: RNumpad
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar

    override fun injectDependencies() {
        // Both casts need a host activity that is a MultiplayerLevelActivity with a non-null
        // dataStore and also implements MultiplayerApiObserver; otherwise this throws before any
        // presenter exists.
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        presenter = NumpadProgressLevel(gameState, levelRepo, scoreTracker, hintManager, timerSource, timeSource, progressTracker, adManager, dataStore, (activity as MultiplayerApiObserver))
    }
}
