/*
 * Hosts a two-image accuracy level. onViewInflated sets up the AccuracyLevel48View and makes this
 * fragment its listener, and that view reports taps through onAnswerSelected or
 * onAlternateAnswerSelected. Each handler asks the presenter for its verdict, and the two handlers
 * read that verdict in opposite ways. On a wrong answer both images animate. onViewInflated must
 * run before any tap arrives, because it assigns the lateinit view field.
 */
package app.levels2

import app.accuracy.Level48Presenter
import app.accuracy.Level48PresenterView
import app.ui.util.StringResources
import app.util.ClickThrottler
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel48View
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel48Fragment : BaseLevelFragment<Level48Presenter>(), Level48PresenterView {

    /**
     * Assigned in onViewInflated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var level48View: AccuracyLevel48View

    override fun getLayoutResId(): Int = R.layout.fragment_level_48

    override fun getLevelId(): Int = 48

    override fun injectDependencies() {
        // The presenter is built from dependencies held by the base class and must exist before
        // any tap handler runs.
        presenter = Level48Presenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun getDefaultText(): String = StringResources.getString(R.string.twoongreyimages2)

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Clears the view's link back to this fragment, so later listener calls made through the
        // view become no-ops.
        level48View.listener = null
    }

    override fun onViewInflated() {
        level48View = inflatedView!!.findViewById(R.id.accuracyView48)
        setClearAnimationsOnDestroy(false)
        level48View.listener = this
    }

    fun onAnswerSelected(position: Int) {
        // The throttle is consulted only when the presenter is enabled, because || short-circuits;
        // either check failing drops the tap.
        if (!presenter.isEnabled() || !ClickThrottler.canClick(300)) {
            return
        }
        // Start and end of the selection are reported back to back, before the verdict is read
        // from isCorrect.
        presenter.onSelectionStart()
        presenter.onSelectionEnd()
        if (presenter.isCorrect()) {
            presenter.onCorrectAnswer()
        } else {
            // The presenter's view is cast back to this fragment type, so it must be an
            // AccuracyLevel48Fragment or the cast throws ClassCastException.
            presenter.onWrongAnswer()
            (presenter.requireView() as AccuracyLevel48Fragment).animateViews(position)
        }
    }

    fun onAlternateAnswerSelected(position: Int) {
        if (!presenter.isEnabled() || !ClickThrottler.canClick(300)) {
            return
        }
        presenter.onSelectionStart()
        presenter.onSelectionEnd()
        // Inverted reading: here a true isCorrect counts as a wrong answer and triggers the
        // animations, and a false one counts as correct.
        if (presenter.isCorrect()) {
            presenter.onWrongAnswer()
            (presenter.requireView() as AccuracyLevel48Fragment).animateViews(position)
        } else {
            presenter.onCorrectAnswer()
        }
    }

    fun animateViews(position: Int) {
        // Position 1 shakes the top image and pulses the bottom one; any other position, such as 0
        // or 2, does the reverse.
        when (position) {
            1 -> {
                level48View.topImage?.let {
                    // The safe calls skip the animation when an image is null or when the listener
                    // has been cleared in onDestroyedActivity.
                    level48View.listener?.animateInfiniteShake(it, 0)
                }
                level48View.bottomImage?.let {
                    level48View.listener?.animateInfiniteBigPulse(it, 0)
                }
            }

            else -> {
                level48View.topImage?.let {
                    level48View.listener?.animateInfiniteBigPulse(it, 0)
                }
                level48View.bottomImage?.let {
                    level48View.listener?.animateInfiniteShake(it, 0)
                }
            }
        }
    }
}
