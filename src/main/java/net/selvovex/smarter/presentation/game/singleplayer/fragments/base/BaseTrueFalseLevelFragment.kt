/*
 * Runs a yes/no question level around one image and two answer cards. injectDependencies builds a
 * LogicLevelPresenter from the shared fragment state plus the AnswerChecker from dependencies. By
 * default, that checker wraps the subclass's BaseTrueFalseLevelGenerator in a
 * TrueFalseItemChecker. Card taps go to the presenter, which answers through the QuestionView
 * methods that pulse or shake the cards and fade in the result.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.game.levels.AnswerChecker
import app.game.levels.LogicLevelPresenter
import app.game.levels.QuestionView
import connecter.ConnecterHeader
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

abstract class BaseTrueFalseLevelFragment : BaseLevelFragment<LogicLevelPresenter>(), QuestionView, View.OnClickListener {
    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.no_cardView)
    lateinit var no_cardView: CardView
    /** The "no" card under the names the memory 6, 29, 39 and 43 screens use (net showNoButton/hideNoButton). */
    val noCardView: View get() = no_cardView
    val noCard_group: View get() = no_cardView

    @BindView(R.id.yes_cardView)
    lateinit var yes_cardView: CardView

    /** The net question source most subclasses provide (generate/getTotal/isForceLtr); read through `dependencies`. */
    open fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator? = null

    /**
     * Builds a new checker on each read. With the default null generator the !! throws, so a
     * subclass must override provideBaseTrueFalseLevelGenerator or this property.
     */
    open val dependencies: app.game.levels.AnswerChecker get() = app.game.levels.TrueFalseItemChecker(provideBaseTrueFalseLevelGenerator()!!)

    /**
     * inflatedView must be set before this runs.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.yes_cardView).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.no_cardView).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override val defaultText: String
        get() = StringResources.getString(R.string.true_false)

    override fun injectDependencies() {
        presenter = LogicLevelPresenter(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                dependencies)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_true_false

    override fun pulseNoCard() {
        animateInfiniteNormalPulse(no_cardView)
    }

    override fun pulseYesCard() {
        animateInfiniteNormalPulse(yes_cardView)
    }

    /**
     * The yes card shakes and the no card gets the big pulse; showCorrectAnswer below mirrors this
     * with a normal pulse on yes.
     */
    override fun showWrongAnswer() {
        animateInfiniteShake(yes_cardView, 0L)
        animateInfiniteBigPulse(no_cardView)
    }

    override fun showCorrectAnswer() {
        animateInfiniteShake(no_cardView, 0L)
        animateInfiniteNormalPulse(yes_cardView)
    }

    /**
     * Stops running animations first, then fades the title and shows answer.position as the
     * image's drawable resource.
     */
    override fun showResult(answer: ConnecterHeader) {
        clearAnimations()
        showTitle(answer.title)
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(answer.position)
    }

    override fun showTitle(title: String) {
        animateFadeOutIn(Runnable { ask_textView.text = title }, ask_textView,
                200L, 200L)
    }

    /**
     * The no card calls onTimeoutTick and the yes card calls onRestart; other views are ignored,
     * and a null presenter makes !! throw.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.no_cardView) {
            presenter!!.onTimeoutTick()
        } else if (view.id == R.id.yes_cardView) {
            presenter!!.onRestart()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
