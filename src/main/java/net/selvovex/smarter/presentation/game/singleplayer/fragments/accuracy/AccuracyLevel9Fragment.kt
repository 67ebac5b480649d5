/*
 * Runs a ball-accuracy round for an AccuracyLevel9 presenter, with this fragment as the ball
 * view's callback. The ball view reports through setAccuracy, which stores the value on the
 * presenter and judges it against the presenter's threshold, or through reset, which records a
 * miss. Redraws are posted with Level9Redraw, using 0 after inflation and 1 on level reset.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.accuracy.AccuracyLevel9
import app.game.base2.LevelView
import net.selvovex.smarter.R
import butterknife.BindView
import app.accuracy.ui.AccuracyBallCallback
import app.ui.grid.ValueUtils
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.levels2.Level9Redraw
import app.ui.util.ToastUtils

class AccuracyLevel9Fragment : BaseLevelFragment<AccuracyLevel9>(), LevelView, AccuracyBallCallback {

    @BindView(R.id.ballView)
    lateinit var ballView: AccuracyLevel8BallView


    override fun getLayoutResId(): Int = 2131492918

    override fun getLevelId(): Int = 9

    override fun injectDependencies() {
        presenter = AccuracyLevel9(
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                levelsUsecaseFactory,
                localUserProfileFactory)
    }

    override fun onViewInflated() {
        // The callback is set first. post then runs the redraw later on the UI thread, not during
        // inflation.
        ballView.setCallBack(this)
        ballView.post(Level9Redraw(this, 0))
    }

    /**
     * presenter.level picks the score slot: 1, 2 and 3 fill firstScore, secondScore and
     * thirdScore, and any other level fills none. bestAccuracy takes the latest value either way.
     */
    override fun setAccuracy(accuracy: Float) {
        val n = presenter.level
        when (n) {
            1 -> presenter.firstScore = accuracy
            2 -> presenter.secondScore = accuracy
            3 -> presenter.thirdScore = accuracy
        }
        presenter.bestAccuracy = accuracy

        // A value equal to the threshold fails. With a threshold of 0.8, an accuracy of 0.8 is
        // wrong, while 0.81 shows a toast and counts as correct.
        if (accuracy <= presenter.threshold) {
            presenter.onWrongAnswer()
        } else {
            presenter.view as LevelView
            ToastUtils.showToast(
                    ValueUtils.formatFloat(
                            accuracy,
                            2131821853,
                            "getString(...)"))
            presenter.onCorrectAnswer()
        }
    }

    override fun reset() {
        // -1f replaces any accuracy stored this round before the miss is reported.
        presenter.bestAccuracy = -1f
        presenter.onWrongAnswer()
    }

    override fun onClearAnimations() {
        super.onClearAnimations()
        ballView.reset()
    }

    override fun onLevelReset() {
        ballView.post(Level9Redraw(this, 1))
    }

    companion object {

        @JvmField
        val DEFAULT_VALUE = 0
    }


}
