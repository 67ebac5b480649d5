/*
 * Runs the multiplayer image-quiz screen: it wires a MultiplayerQuizImagesLevel presenter to the
 * fragment's shared game services, lays out six square cards, and turns each tap into a verdict
 * plus card animations. A tap is judged by comparing the tapped card's backgroundImage with the
 * current question's correctImage. initCards must run before clearCardAnimations or onClick,
 * because both read cardViewList. injectDependencies needs the host activity to be a
 * MultiplayerLevelActivity that also implements MultiplayerApiObserver, or its casts throw.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.BindView
import app.levels.multiplayer.MultiplayerQuizImagesLevel
import app.levels.multiplayer.QuizzImagesView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.game.levels.ChallengeSource
import throttle.ClickThrottle
import app.ui.util.StringResources

abstract class MultiplayerBaseQuizzImagesLevelFragment :
    MultiplayerBaseLevelFragment<MultiplayerQuizImagesLevel>(), QuizzImagesView,
    View.OnClickListener {
    /**
     * Filled by initCards in the order card1 to card6. Reading it before initCards throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardViewList: MutableList<SquareImageView>
    @BindView(R.id.cards_layout)
    lateinit var cards_layout: LinearLayout
    @BindView(R.id.quizz_imageView)
    lateinit var quizz_imageView: ImageView


    final override fun getLevelTitle(): String = StringResources.getString(R.string.card_type_quizz_images_title)
    override fun getLayoutResId(): Int = R.layout.fragment_quizz_image_level
    /**
     * Open so subclasses can replace the default of 3.
     */
    open val cardColumns: Int
        get() = 3

    /**
     * The default provideQuizGenerator returns null, so a subclass must override one of these two
     * methods or the !! throws when injectDependencies runs.
     */
    open fun createChallengeSource(): ChallengeSource = provideQuizGenerator()!!

    /** The net levels' name for the question source (net MultiplayerBaseQuizzImagesLevelFragment); createChallengeSource hands it on. */
    open fun provideQuizGenerator(): ChallengeSource? = null

    /** Rounds of the level (net getTotalRounds, what the quiz levels override); MultiplayerQuizImagesLevel.roundsCount reads it. */
    open fun getTotalRounds(): Int = 3

    /**
     * Combines the base fragment's shared services with this level's challenge source and two
     * views of the activity: its data store (which must be non-null) and the activity itself as
     * the API observer.
     */
    final override fun injectDependencies() {
        presenter = MultiplayerQuizImagesLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            createChallengeSource(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }

    /**
     * Uses cardViewList, so initCards must already have run.
     */
    override fun clearCardAnimations() {
        for (squareImageView in cardViewList) {
            squareImageView.clearAnimation()
        }
    }

    /**
     * Only the cards get this listener, so the cast to SquareImageView holds. A card whose
     * backgroundImage is 0 is ignored, and taps less than 350 ms apart are dropped by
     * ClickThrottle.
     */
    final override fun onClick(v: View) {
        val imageDrawable: Int
        val imageSquareView = v as SquareImageView
        imageDrawable = imageSquareView.backgroundImage
        // Non-playable states return before the throttle is consulted.
        if (!presenter.isPlayable()) return
        if (ClickThrottle.canClick(350) && imageDrawable != 0) {
            // The click feedback plays before the verdict.
            presenter.mediaRepository.vibrateClick()
            presenter.mediaRepository.playClickMusic()
            // On a wrong pick the presenter starts observing, then every card holding the correct
            // image pulses and every card holding the picked image shakes. If two cards share an
            // image, both animate.
            if (imageDrawable != presenter.currentQuestion!!.correctImage) {
                presenter.startObserving()
                // Pulse every card showing the right image
                val quizzImagesView = presenter.requireView()
                val currentQuestion = presenter.currentQuestion!!
                // The presenter's view is expected to be this fragment type, or the cast throws.
                val pulseFragment = quizzImagesView as MultiplayerBaseQuizzImagesLevelFragment
                for (squareImageView in pulseFragment.cardViewList) {
                    if (squareImageView.backgroundImage == currentQuestion.correctImage) {
                        pulseFragment.animateInfiniteBigPulse(
                            squareImageView
                        )
                    }
                }
                // Shake every card showing the picked image
                val shakeFragment = presenter.requireView() as MultiplayerBaseQuizzImagesLevelFragment
                for (squareImageView in shakeFragment.cardViewList) {
                    if (squareImageView.backgroundImage == imageDrawable) {
                        shakeFragment.animateInfiniteShake(
                            squareImageView, 0L
                        )
                    }
                }
            } else {
                presenter.onCorrectAnswer()
            }
        }
    }

    /**
     * Each call replaces the list with a new one built from the inflated layout, so the layout
     * must contain card1 to card6. inflatedView!! throws if nothing has been inflated yet.
     */
    override fun initCards() {
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.card1))
        cardViewList.add(inflatedView!!.findViewById(R.id.card2))
        cardViewList.add(inflatedView!!.findViewById(R.id.card3))
        cardViewList.add(inflatedView!!.findViewById(R.id.card4))
        cardViewList.add(inflatedView!!.findViewById(R.id.card5))
        cardViewList.add(inflatedView!!.findViewById(R.id.card6))
        for (squareImageView in cardViewList) {
            squareImageView.setOnClickListener(this)
        }
    }

    /**
     * Clears the base class's clearAnimationsOnDestroy flag for this level.
     */
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }
}
