/*
 * Runs a guess-the-number round: the player enters a value on the numpad, which calls back
 * onNumpadValue, and the value is scored by its distance from presenter.target. A hit sets the
 * score on the presenter, reports a correct answer and toasts the score, in that order. A miss
 * only calls onWrongAnswer. Both reset hooks are empty.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.widget.ProgressBar
import app.game.base2.LevelView
import app.accuracy.ProgressTargetLevel
import app.ui.grid.ValueUtils
import numpad.NumpadCallback
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.numpad.RNumpad
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel36Fragment : BaseLevelFragment<ProgressTargetLevel>(), NumpadCallback, LevelView {

    override fun getLevelId(): Int {
        return 36
    }

    fun getInstructionText(): String {
        // Builds the prompt from the current presenter.target through ValueUtils.formatInt.
        return ValueUtils.formatInt(presenter.target, 2131820581, "getString(...)")
    }

    override fun injectDependencies() {
        presenter = ProgressTargetLevel(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
    }

    override fun onViewInflated() {
        // Registers this fragment so numpad entries reach onNumpadValue.
        numpad.setCallback(this)
        numpad.setHint(StringResources.getString(2131820963))

        animateAskText(2131820597)
    }

    /**
     * Empty and without a super call, so the base reset steps do not run for this level.
     */
    override fun onLevelReset() {

    }

    // Answers within 5 of the target score from 95 up to 100 for an exact hit
    override fun onNumpadValue(value: Int) {
        if (!presenter.isPlayable())
            return
        if (!ClickThrottle.isAllowed(300L)) return
        presenter.observeCoins()
        presenter.observeProfile()
        val target = presenter.target
        val score: Int

        // Each check matches the distance in either direction. With target 40, an entry of 43
        // fails the 5 and 4 checks, then matches because 43 - 3 == 40, and scores 97. An entry of
        // 46 falls through to onWrongAnswer.
        if (value - 5 == target || value + 5 == target) {
            score = 95
            // In every branch the score is set before onCorrectAnswer, so the presenter already
            // has it when the round is reported.
            presenter.setScore(score)
            presenter.onCorrectAnswer()
            showResultToast(score)
            return
        }
        if (value - 4 == target || value + 4 == target) {
            score = 96
            presenter.setScore(score)
            presenter.onCorrectAnswer()
            showResultToast(score)
            return
        }
        if (value - 3 == target || value + 3 == target) {
            score = 97
            presenter.setScore(score)
            presenter.onCorrectAnswer()
            showResultToast(score)
            return
        }
        if (value - 2 == target || value + 2 == target) {
            score = 98
            presenter.setScore(score)
            presenter.onCorrectAnswer()
            showResultToast(score)
            return
        }
        if (value - 1 == target || value + 1 == target) {
            score = 99
            presenter.setScore(score)
            presenter.onCorrectAnswer()
            showResultToast(score)
            return
        }
        if (value == target) {
            score = 100
            presenter.setScore(score)
            presenter.onCorrectAnswer()
            showResultToast(score)
            return
        }
        presenter.onWrongAnswer()
    }

    fun showResultToast(score: Int) {
        ToastUtils.showToast(ValueUtils.formatInt(score, 2131821853, "getString(...)"))
    }

    override fun onNumpadReset() {

    }

    override fun getLayoutResId(): Int {
        return 2131492908
    }

    @BindView(R.id.numpad)
    internal lateinit var numpad: RNumpad

    @BindView(R.id.progressBar)
    internal lateinit var progressBar: ProgressBar

}
