/*
 * Runs the multiplayer true/false level that shows two images. It builds a TrueFalseDoubleLevel
 * presenter from the shared services, the generator a subclass supplies, and two casts of the host
 * activity. A Yes or No tap is judged against the isSelected flag of the presenter's item at
 * currentIndex - 1. Every answer is gated by canAnswer and a 1000 ms ClickThrottle. The answer is
 * then marked and the timers stopped before the verdict is given.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import butterknife.BindView
import connecter.ConnecterItem
import app.levels.multiplayer.TrueFalseDoubleLevel
import app.levels.multiplayer.TrueFalseDoubleView
import app.levels.multiplayer.isSelected
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator
import throttle.ClickThrottle
import app.ui.util.StringResources

abstract class MultiplayerBaseTrueFalseDoubleLevelFragment :
    MultiplayerBaseLevelFragment<TrueFalseDoubleLevel>(), TrueFalseDoubleView, View.OnClickListener {
    @BindView(R.id.yes_cardView)
    lateinit var yes_cardView: CardView
    @BindView(R.id.no_cardView)
    lateinit var no_cardView: CardView
    @BindView(R.id.imageView1)
    lateinit var imageView1: ImageView
    @BindView(R.id.imageView2)
    lateinit var imageView2: ImageView


    final override fun getLevelTitle(): String = StringResources.getString(R.string.card_type_true_false_title)
    final override fun getLayoutResId(): Int = R.layout.fragment_truefalse_doublelevel

    abstract fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseDoubleLevelGenerator

    /**
     * The host activity must be a MultiplayerLevelActivity with a non-null dataStore, and must
     * implement MultiplayerApiObserver, or this throws.
     */
    final override fun injectDependencies() {
        presenter = TrueFalseDoubleLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            provideBaseTrueFalseLevelGenerator(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }

    /**
     * Yes is correct when the item is selected, and No is correct when it is not. A wrong tap
     * calls showResult with the item's isSelected value: No on a selected item passes true, and
     * Yes on an unselected item passes false. A null view throws.
     */
    final override fun onClick(view: View?) {
        if (view!!.id == R.id.no_cardView) {
            if (!presenter.canAnswer()) return
            if (ClickThrottle.canClick(1000)) {
                // Both buttons mark the answer and stop the timers before the verdict, in this
                // order.
                presenter.markAnswered()
                presenter.stopTimers()
                // currentIndex must be at least 1 here, and the item at that index must be a
                // ConnecterItem, or this throws.
                if ((presenter.levelItems[presenter.currentIndex - 1] as ConnecterItem).isSelected) {
                    presenter.showResult(true)
                } else {
                    presenter.handleCorrectAnswer()
                }
            }
            return
        }
        if (view.id == R.id.yes_cardView) {
            if (!presenter.canAnswer()) return
            if (ClickThrottle.canClick(1000)) {
                presenter.markAnswered()
                presenter.stopTimers()
                if ((presenter.levelItems[presenter.currentIndex - 1] as ConnecterItem).isSelected) {
                    presenter.handleCorrectAnswer()
                } else {
                    presenter.showResult(false)
                }
            }
        }
    }

    /**
     * The listeners are attached by looking views up in inflatedView rather than through the bound
     * fields, so they are set even if binding has not run.
     */
    final override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.yes_cardView).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.no_cardView).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }
}
