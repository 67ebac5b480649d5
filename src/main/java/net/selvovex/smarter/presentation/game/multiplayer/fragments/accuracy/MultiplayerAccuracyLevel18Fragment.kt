/*
 * Connects the ball view of multiplayer accuracy level 18 to its presenter. The view measures an
 * accuracy value and reports it through the AccuracyBallCallback methods setAccuracy and reset.
 * onViewInflated registers the fragment as the callback before it posts the first redraw, and
 * onLevelReset posts another. setAccuracy stores the value for the round and in currentAccuracy.
 * It then either ends the round as correct or returns control to the presenter through
 * startObserving.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import butterknife.BindView
import app.accuracy.ui.AccuracyBallCallback
import app.ui.grid.ValueUtils
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import selvolix.MultiplayerLevel18Redraw
import multiplayer.accuracy.AccuracyLevel18Logic
import app.game.base2.LevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.ToastUtils

/**
 * This is the implementation of multiplayer level Accuracy18.
 * 1. set and get bindings
 * 2. implement methods from view from level Accuracy18
 * 3. inject the logic
 * 4. implement onViewInflated
 */
class MultiplayerAccuracyLevel18Fragment : MultiplayerBaseLevelFragment<AccuracyLevel18Logic>(), LevelView, AccuracyBallCallback {

    /**
     * Passed to MultiplayerLevel18Redraw on first inflation; onLevelReset passes INITIAL_VALUE + 1, which is
     * 1.
     */
    companion object {
        const val INITIAL_VALUE = 0
    }

    // 1.1 Get the binding and set the id
    @BindView(R.id.ballView)
    lateinit var ballView: AccuracyLevel8BallView

    override fun getLayoutResId() = R.layout.fragment_accuracy_level18

    override fun getLevelId() = 18

    // 2. Implement the override methods and the methods not visible
    override fun onViewInflated() {
        ballView.setCallBack(this)
        // View.post queues the redraw on the view's message queue, so it runs later instead of
        // during this call.
        ballView.post(MultiplayerLevel18Redraw(this, INITIAL_VALUE))
    }

    override fun onLevelReset() {
        ballView.post(MultiplayerLevel18Redraw(this, INITIAL_VALUE+1))
    }

    override fun resetPage() {
        super.resetPage()
        ballView.reset()
    }

    override fun setAccuracy(value: Float) {
        val presenter = presenter
        // Rounds 1 to 5 each have their own slot, and any other level only updates
        // currentAccuracy.
        when (presenter.level) {
            1 -> presenter.accuracyRound1 = value
            2 -> presenter.accuracyRound2 = value
            3 -> presenter.accuracyRound3 = value
            4 -> presenter.accuracyRound4 = value
            5 -> presenter.accuracyRound5 = value
        }
        presenter.currentAccuracy = value
        // A value equal to requiredAccuracy does not win. With requiredAccuracy 80, a value of 80
        // calls startObserving, while 80.5 shows the toast and calls onCorrectAnswer.
        if (value <= presenter.requiredAccuracy) {
            presenter.startObserving()
        } else {
            presenter.requireView() as LevelView
            ToastUtils.showToast(ValueUtils.formatFloat(value, R.string.accuracy_level_18_result, "getString(...)"))
            presenter.onCorrectAnswer()
        }
    }

    override fun reset() {
        val presenter = presenter
        presenter.currentAccuracy = -1f
        presenter.startObserving()
    }

    // 3. Inject deps
    override fun injectDependencies() {
        // Throws unless the host activity is a MultiplayerLevelActivity with a non-null dataStore
        // that also implements MultiplayerApiObserver.
        presenter = AccuracyLevel18Logic(gameState, levelRepo, scoreTracker,
                hintManager, timerSource, timeSource,
                interstitialAdRepository, analyticsRepository, (activity as MultiplayerLevelActivity).dataStore!!,
                activity as MultiplayerApiObserver)
    }
}
