/*
 * Shows two square colour cards, and the player taps the one whose colour matches the expected
 * colour for the current round of a ColorPairRevealLevel presenter. onViewInflated sends taps on
 * the two foreground views to onClick, which maps each foreground to its card. A tap is judged
 * only while the presenter is playable and ClickThrottle allows it. The timer then stops, coins
 * and profile are observed, and the card's background colour is compared with the round's expected
 * colour. The result goes to onCorrectAnswer, or to onWrongAnswer after a shake and pulse
 * animation.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import butterknife.BindView
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel22View
import app.game.colorcoordination.ColorPairRevealLevel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCardView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.palette.ColorPalettes2
import throttle.ClickThrottle
import app.ui.util.StringResources

class ColorCoordinationLevel22Fragment : BaseLevelFragment<ColorPairRevealLevel>(), View.OnClickListener {

    @BindView(R.id.imageViewLeft)
    lateinit var imageViewLeft : SquareCardView

    @BindView(R.id.imageViewRight)
    lateinit var imageViewRight : SquareCardView

    override fun getLayoutResId(): Int {
        return 2131492960
    }

    override fun getLevelId(): Int {
        return 822
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(2131820909)
    }

    override fun injectDependencies() {
        presenter = ColorPairRevealLevel(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ColorPalettes2())
    }

    /**
     * Views other than the two foregrounds pass through unchanged, and the is-check below ignores
     * them unless they are SquareCardView.
     */
    override fun onClick(view: View) {
        // A tap lands on a card's foreground (onViewInflated listens there): it picks the card below it.
        @Suppress("NAME_SHADOWING") val view = if (view.id == R.id.v_left_foreground) imageViewLeft else if (view.id == R.id.v_right_foreground) imageViewRight else view
        if (view is SquareCardView) {
            val levelPresenter = presenter
            val backgroundColor = view.backgroundColor
            if (levelPresenter.isPlayable()) {
                // A tap that ClickThrottle rejects does nothing at all, so the timer keeps running
                // and no answer is recorded.
                if (ClickThrottle.isClickAllowed(400L)) {
                    // The timer stops before the answer is judged, so it stops on both the correct
                    // and the wrong path.
                    levelPresenter.stopTimer()
                    levelPresenter.observeCoins(); levelPresenter.observeProfile()
                    // level is 1-based: level 1 reads cards[0]. A round of 0, or one past the size
                    // of cards, throws IndexOutOfBoundsException. A null expected colour always
                    // counts as a wrong answer.
                    val expectedColor = levelPresenter.cards[levelPresenter.level - 1].first as Int?
                    if (expectedColor == null || expectedColor != backgroundColor) {
                        // Shake the card that was picked and pulse the one that was expected
                        val fragment = levelPresenter.view as ColorCoordinationLevel22Fragment
                        // The presenter's view must be this fragment class or the cast throws. The
                        // shaken card is chosen by colour. Example: the left card is red, the
                        // right is blue, red is expected and blue is tapped, so the else branch
                        // shakes the right card and pulses the left. If both cards share the
                        // tapped colour, the left one is shaken.
                        if (fragment.imageViewLeft.backgroundColor == backgroundColor) {
                            fragment.animateInfiniteShake(fragment.imageViewLeft, 0L)
                            fragment.animateInfiniteBigPulse(fragment.imageViewRight, 0L)
                        } else {
                            fragment.animateInfiniteShake(fragment.imageViewRight, 0L)
                            fragment.animateInfiniteBigPulse(fragment.imageViewLeft, 0L)
                        }
                        // The animations are started before the presenter hears of the wrong
                        // answer.
                        levelPresenter.onWrongAnswer()
                    } else {
                        levelPresenter.onCorrectAnswer()
                    }
                }
            }
        }
    }

    /**
     * Click listeners go on the foreground views, not on the cards, which is why onClick maps the
     * ids back to imageViewLeft and imageViewRight.
     */
    public override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.v_left_foreground).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.v_right_foreground).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

}
