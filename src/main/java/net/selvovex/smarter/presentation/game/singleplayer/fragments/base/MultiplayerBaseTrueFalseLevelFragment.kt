/*
 * Runs the single-image multiplayer true/false level. It builds a TrueFalseLevel presenter from
 * the shared services and answerChecker, and sends Yes and No taps straight to the presenter. It
 * also offers public methods that animate the two cards to show an outcome. showHeader loads each
 * new item's title and image after stopping the previous item's animations.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import butterknife.BindView
import connecter.ConnecterHeader
import app.levels.multiplayer.TrueFalseLevel
import app.levels.multiplayer.TrueFalseView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import app.ui.util.StringResources

/**
 * Single true/false level. This fragment does no throttling or canAnswer check itself, and clicks
 * go straight to handleAnswer or handleWrongAnswer.
 */
abstract class MultiplayerBaseTrueFalseLevelFragment :
    MultiplayerBaseLevelFragment<TrueFalseLevel>(), TrueFalseView, View.OnClickListener {
    @BindView(R.id.yes_cardView)
    lateinit var yes_cardView: CardView

    @BindView(R.id.no_cardView)
    lateinit var no_cardView: CardView

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    /**
     * Pulses only the No card and shakes nothing, unlike showWrongAnswer and showCorrectAnswer.
     */
    fun showNegativeFeedback() {
        animateInfiniteNormalPulse(no_cardView)
    }


    final override fun getLevelTitle(): String = StringResources.getString(R.string.card_type_true_false_title)

    override fun getLayoutResId(): Int = R.layout.fragment_truefalse_level

    /**
     * The getter calls provideBaseTrueFalseLevelGenerator on every read. Its default returns null,
     * so a subclass must override one of the two or the !! throws.
     */
    open val answerChecker: BaseTrueFalseLevelGenerator get() = provideBaseTrueFalseLevelGenerator()!!

    /** The net levels' name for the item source (net MultiplayerBaseTrueFalseLevelFragment); answerChecker hands it on. */
    open fun provideBaseTrueFalseLevelGenerator(): BaseTrueFalseLevelGenerator? = null

    /**
     * The picked card shakes while the other one pulses. Here No gets the big pulse, while
     * showCorrectAnswer uses the normal pulse for Yes.
     */
    fun showWrongAnswer() {
        animateInfiniteShake(yes_cardView, 0L)
        animateInfiniteBigPulse(no_cardView)
    }

    fun showPositiveFeedback() {
        animateInfiniteNormalPulse(yes_cardView)
    }

    /**
     * The host activity must be a MultiplayerLevelActivity with a non-null dataStore, and must
     * implement MultiplayerApiObserver, or this throws.
     */
    override fun injectDependencies() {
        presenter = TrueFalseLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            answerChecker,
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }

    /**
     * No goes to handleWrongAnswer and Yes to handleAnswer. Any other id is ignored, and a null
     * view throws.
     */
    final override fun onClick(view: View?) {
        if (view!!.id == R.id.no_cardView) {
            presenter.handleWrongAnswer()
            return
        }
        if (view.id == R.id.yes_cardView) {
            presenter.handleAnswer()
        }
    }

    final override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.yes_cardView).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.no_cardView).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    /**
     * The reverse of showWrongAnswer: No shakes while Yes gets the normal pulse.
     */
    fun showCorrectAnswer() {
        animateInfiniteShake(no_cardView, 0L)
        animateInfiniteNormalPulse(yes_cardView)
    }

    /**
     * Clearing the animations first stops the previous item's pulses and shakes before the new
     * title is animated. The header's position is used as the drawable resource id for the image.
     */
    override fun showHeader(typefaceItem: ConnecterHeader) {
        clearAnimations()
        animateAskTitle(typefaceItem.title)
        imageView!!.visibility = View.VISIBLE
        imageView!!.setImageResource(typefaceItem.position)
    }
}
