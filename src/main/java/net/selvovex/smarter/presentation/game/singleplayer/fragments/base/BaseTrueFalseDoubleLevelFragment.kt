package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator
import app.game.levels.TrueFalseLevelPresenter
import app.game.levels.TrueFalseLevelView
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle

/**
 * Two-image true/false level. The presenter is built from provideBaseTrueFalseLevelGenerator(), which subclasses must
 * supply before injectDependencies runs.
 */
abstract class BaseTrueFalseDoubleLevelFragment : BaseLevelFragment<TrueFalseLevelPresenter>(), TrueFalseLevelView, View.OnClickListener {
    @BindView(R.id.imageView1)
    lateinit var imageView1: ImageView

    @BindView(R.id.imageView2)
    lateinit var imageView2: ImageView

    @BindView(R.id.no_cardView)
    lateinit var no_cardView: CardView

    @BindView(R.id.yes_cardView)
    lateinit var yes_cardView: CardView

    abstract fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseDoubleLevelGenerator

    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.yes_cardView).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.no_cardView).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override val defaultText: String
        get() = StringResources.getString(R.string.true_false)

    override fun injectDependencies() {
        presenter = TrueFalseLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, provideBaseTrueFalseLevelGenerator())
    }

    override fun onClick(view: View) {
        if (view.id == R.id.no_cardView) {
            // Copying presenter to a local lets the !! below smart-cast it for the later calls. A
            // null presenter throws here.
            val presenter = presenter
            if (presenter!!.isPlayable()) {
                // ignores clicks that come less than a second apart
                if (ClickThrottle.canClick(1000L)) {
                    // The timer is stopped and input disabled before the answer is judged, so no
                    // timeout or second answer can overlap this one.
                    presenter.stopTimer()
                    presenter.isReady = false
                    // level is 1-based, so round 1 reads cards[0]. Round 0 would throw.
                    if (presenter.cards[presenter.level - 1].isPositive) {
                        // "No" is wrong for a positive card: animateAnswer shows the right answer
                        // and counts the miss.
                        presenter.animateAnswer(true)
                    } else {
                        presenter.onCorrectAnswer()
                    }
                }
            }
        } else if (view.id == R.id.yes_cardView) {
            val presenter = presenter
            if (presenter!!.isPlayable()) {
                if (ClickThrottle.canClick(1000L)) {
                    presenter.stopTimer()
                    presenter.isReady = false
                    // "Yes" is the mirror of "no": a positive card makes "yes" right.
                    if (presenter.cards[presenter.level - 1].isPositive) {
                        presenter.onCorrectAnswer()
                    } else {
                        presenter.animateAnswer(false)
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.fragment_true_false_double

}
