/*
 * Runs a two-card colour choice round. The fragment builds a ColorPairLevel presenter, listens on
 * both cards and, on a tap, compares the tapped card's background colour with the current round's
 * colour pair. isSwapped decides whether the first or the second colour of the pair is the right
 * one. A match reports a correct answer, and a miss hands the tapped colour to animateResult.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View
import butterknife.BindView
import app.game.base2.LevelView
import app.multiplayer.colors.ColorPairLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.palette.ColorPalettes2
import throttle.ClickThrottle
import app.ui.util.StringResources

class MultiplayerColorCoordinationLevel22Fragment :
    MultiplayerBaseLevelFragment<ColorPairLevel>(),
    LevelView,
    View.OnClickListener {

    override fun getLevelId(): Int = 822
    override fun getLevelTitle(): String = StringResources.getString(R.string.measure_speed_of_think)

    @BindView(R.id.imageViewLeft)
    lateinit var imageViewLeft: SquareCardView

    @BindView(R.id.imageViewRight)
    lateinit var imageViewRight: SquareCardView

    override fun getLayoutResId(): Int = R.layout.multiplayer_fragment_color_coordination_level_22

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore that also
        // implements MultiplayerApiObserver, or building the presenter throws.
        this.presenter = ColorPairLevel(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            ColorPalettes2(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }

    override fun onViewInflated() {
        // The listeners are set on views looked up from inflatedView, which must be non-null by
        // this point.
        inflatedView!!.findViewById<View>(R.id.imageViewRight).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.imageViewLeft).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun onClick(view: View) {
        // Only SquareCardView taps are handled; any other view is ignored.
        if (view is SquareCardView) {
            presenter.run {
                val selectedBackgroundColor = view.getBackgroundColor()

                if (isPlayable()) {
                    // The 400 ms throttle applies only while the level is playable. After it, the
                    // timer stops and animations clear for both right and wrong taps.
                    if (!ClickThrottle.isClickAllowed(400L)) return
                    stopTimer()
                    clearAnimations()

                    // Round numbers start at 1, so round 1 reads colorPairs[0]. With isSwapped
                    // true and a pair (A, B), tapping the card coloured B is correct and A is
                    // wrong.
                    if (isSwapped) {
                        if ((colorPairs[currentRound - 1] as IntPair).second == selectedBackgroundColor) {
                            onCorrectAnswer()
                        } else {
                            // A wrong tap leaves the timer stopped and lets animateResult show the
                            // tapped colour.
                            animateResult(selectedBackgroundColor)
                        }
                    } else {
                        if ((colorPairs[currentRound - 1] as IntPair).first == selectedBackgroundColor) {
                            onCorrectAnswer()
                        } else {
                            animateResult(selectedBackgroundColor)
                        }
                    }
                }
            }

        }
    }
}
