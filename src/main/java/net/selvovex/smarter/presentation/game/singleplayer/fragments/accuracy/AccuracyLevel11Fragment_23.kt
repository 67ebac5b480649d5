/*
 * Runs a level in which an AccuracyLevel23Progressbar reports its progress through the
 * AccuracyCallback methods onStep() and onFinish(), and this fragment hands the outcome to a
 * RangeGuessLevel presenter. hideExtraChildren() lets the bar fill, onStep() and onFinish() stop
 * it and end the round, and onLevelReset() sets it back to zero. The presenter's computed flag
 * decides which title getLevelTitle() returns.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import app.accuracy.RangeGuessLevel
import app.accuracy.RangeGuessLevelView
import app.accuracy.ui.AccuracyCallback
import app.ui.dispatch.ViewActionRunnable
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel11Fragment_23 : BaseLevelFragment<RangeGuessLevel>(), RangeGuessLevelView, AccuracyCallback {

    @BindView(R.id.ac23_progressBar)
    lateinit var ac23_progressBar: AccuracyLevel23Progressbar

    override fun getLayoutResId(): Int = R.layout.fragment_accuracy_less_more

    override fun getLevelTitle(): String {
        // Once computed is set, this returns one fixed string resource. Before that, it returns
        // another formatted with half the bar's progress; for example, progress 37 gives "18" by
        // integer division.
        return if (this.presenter.computed) {
            getString(2131820590)
        } else {
            StringResources.getFormattedString(2131820589, (ac23_progressBar.progress / 2).toString())
        }
    }

    override fun getLevelId(): Int = 11

    override fun onProgressStart() {
        val presenter = this.presenter
        presenter.observeCoins()
        presenter.observeProfile()
    }

    /**
     * Filling stops and computed is set before onRoundEndInternal(). Any description read afterwards then
     * uses the computed text.
     */
    override fun onFinish() {
        val presenter = this.presenter
        // The presenter's view is cast back to this class; a view of any other type throws
        // ClassCastException.
        val fragment = presenter.view as AccuracyLevel11Fragment_23
        fragment.ac23_progressBar.canFill = false
        presenter.computed = true
        presenter.onRoundEndInternal()
    }

    override fun onLevelReset() {
        super.onLevelReset()
        ac23_progressBar.progress = 0
        // Progress is zeroed first, and the ViewActionRunnable with tag 8 is posted, so it runs
        // later on the UI thread rather than inside this call.
        ac23_progressBar.post(ViewActionRunnable(this, 8))
    }

    public override fun resetInflatedView() {
        super.resetInflatedView()
        ac23_progressBar.canFill = false
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = gameState
        val localUserProfileFactory = levelRepo
        val mediaRepository = scoreTracker
        val cloudUserProfileFactory = timerSource
        val leaderboardFactory = hintManager
        val executionContext = timeSource
        val interstitialAdRepository = progressTracker
        val analyticsRepository = adManager
        // Arguments follow the constructor's order. The local names do not match the fields they
        // copy (executionContext holds timeSource), so go by the fields when changing this.
        presenter = RangeGuessLevel(executionContext, interstitialAdRepository,
                analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onViewInflated() {
        // The bar is disabled while its callback is set to this fragment, which then receives
        // onStep() and onFinish().
        ac23_progressBar.isEnabled = false
        ac23_progressBar.setCallback(this)
    }

    override fun hideExtraChildren() {
        ac23_progressBar.visibility = View.VISIBLE
        // Setting canFill lets the bar fill for a round; onStep(), onFinish() and
        // resetInflatedView() clear it again.
        ac23_progressBar.canFill = true
    }

    override fun onStep(progress: Int) {
        val presenter = this.presenter
        val progressToCheck = progress / 2
        // While paused, the step is ignored and canFill keeps its current value.
        if (presenter.isPaused) return

        val fragment = presenter.view as AccuracyLevel11Fragment_23
        fragment.ac23_progressBar.canFill = false
        // Half the progress must lie in targetValue..targetValue + baseValue, both ends included.
        // With target 30 and base 5, progress 64 gives 32 and counts as correct, while progress 72
        // gives 36 and ends the round.
        if (progressToCheck >= presenter.targetValue && progressToCheck <= presenter.targetValue + presenter.baseValue) {
            presenter.onCorrectAnswer()
        } else {
            presenter.onRoundEndInternal()
        }
    }

    companion object {

        private val initialProgress = 0
    }
}
