/*
 * Runs a ball-accuracy round in which AccuracyLevel8BallView measures the throw and reports back
 * through AccuracyBallCallback. setAccuracy records the percentage both in the slot for the
 * current level and as the presenter's accuracy. A value at or below the presenter's threshold
 * counts as a miss, and a higher value counts as a hit with a toast. reset reports a miss with
 * accuracy -1. Redraws are posted to the ball view as Level18Redraw tasks, with 0 on inflation and
 * 1 on level reset.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import butterknife.BindView

import app.accuracy.ui.AccuracyBallCallback

import app.ui.grid.ValueUtils
import app.ui.util.ToastUtils

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import app.accuracy.AccuracyLevel18Presenter
import app.game.base2.LevelView

import app.levels2.Level18Redraw

class AccuracyLevel18Fragment : BaseLevelFragment<AccuracyLevel18Presenter>(), LevelView, AccuracyBallCallback {

    companion object {
        const val INITIAL_VALUE = 0
        // The redraw tasks (Level18Redraw) read this name.
        const val DEFAULT_VALUE = INITIAL_VALUE
    }

    @BindView(2131296482) lateinit var ballView: AccuracyLevel8BallView

    override fun getLayoutResId(): Int
        = 2131492897

    override fun getLevelId() = 18

    override fun onViewInflated() {
        ballView.setCallBack(this)
        // post runs the redraw later from the view's message queue rather than inside
        // onViewInflated.
        ballView.post(Level18Redraw(this, INITIAL_VALUE))
    }

    public override fun onClearAnimations() {
        super.onClearAnimations()
        ballView.reset()
    }

    override fun onLevelReset() {
        ballView.post(Level18Redraw(this, 1))
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel18Presenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }


    override fun setAccuracy(percent: Float) {
        val presenter = presenter
        when (presenter.level) {
            1 -> presenter.score1 = percent
            2 -> presenter.score2 = percent
            3 -> presenter.score3 = percent
            4 -> presenter.score4 = percent
            5 -> presenter.score5 = percent
        }

        presenter.accuracy = percent
        // The boundary belongs to the miss side: with a threshold of 50, exactly 50 loses and 50.1
        // wins.
        if (percent <= presenter.threshold) {
            presenter.onWrongAnswer()
            return
        }
        ToastUtils.showToast(ValueUtils.formatFloat(percent, 2131821853, "getString(...)"))
        presenter.onCorrectAnswer()
    }

    // no accuracy could be measured, so the round is lost
    override fun reset() {
        val presenter = presenter
        presenter.accuracy = -1f
        presenter.onWrongAnswer()
    }

}
