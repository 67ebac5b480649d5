/*
 * Runs accuracy level 43: six tappable line views, each carrying a factor, are judged against the
 * presenter's targetFactor. injectDependencies builds the AccuracyLineGame presenter from the base
 * fragment's providers. onViewInflated binds the lines and routes their taps to onClick, which
 * reports each accepted tap to the presenter. A wrong tap also starts a shake on the tapped line
 * and a pulse on the line that holds the target factor. The line fields are set only in
 * onViewInflated, so every use of them depends on inflation having run first.
 */
package app.levels2

import android.view.View
import app.accuracy.AccuracyLineGame
import app.accuracy.AccuracyLineGameView
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevelFragment : BaseLevelFragment<AccuracyLineGame> (), AccuracyLineGameView, View.OnClickListener {

    /**
     * These are lateinit, so reading any of the six lines, or the ac27 getters that return them,
     * before onViewInflated throws UninitializedPropertyAccessException.
     */
    lateinit var line1: AccuracyLevel8LineView
    lateinit var line2: AccuracyLevel8LineView
    lateinit var line3: AccuracyLevel8LineView
    lateinit var line4: AccuracyLevel8LineView
    lateinit var line5: AccuracyLevel8LineView
    lateinit var line6: AccuracyLevel8LineView

    // The six lines under the names the presenter (AccuracyLineGame) gives them.
    val ac27_line1: AccuracyLevel8LineView get() = line1
    val ac27_line2: AccuracyLevel8LineView get() = line2
    val ac27_line3: AccuracyLevel8LineView get() = line3
    val ac27_line4: AccuracyLevel8LineView get() = line4
    val ac27_line5: AccuracyLevel8LineView get() = line5
    val ac27_line6: AccuracyLevel8LineView get() = line6


    override fun injectDependencies() {
        // Each argument comes from a provide* method of the base fragment and is passed in the
        // order the AccuracyLineGame constructor takes them.
        presenter = AccuracyLineGame(
            provideTimeSource(),
            provideProgressTracker(),
            provideAdManager(),
            provideScoreTracker(),
            provideTimerSource(),
            provideHintManager(),
            provideGameState(),
            provideLevelRepo(),

            )
    }

    override fun getLayoutResId() = R.layout.fragment_level_43_accuracy


    /**
     * A tap is judged only while the presenter is active and ClickThrottle.isAllowed(300L) lets it
     * through. Any other tap is dropped without any call to the presenter.
     */
    override fun onClick(view: View?) {
        (view as AccuracyLevel8LineView).also { clickedLine ->
            val factor = clickedLine.factor
            val clickedLineId = clickedLine.id

            if (presenter.isActive()) {
                if (ClickThrottle.isAllowed(300L)) {
                    // Coin and profile observation start on every accepted tap, before the answer
                    // is judged.
                    presenter.observeCoins()
                    presenter.observeProfile()

                    // For example, a tapped line with factor 3 against a targetFactor of 3 counts
                    // as correct. Any other factor counts as wrong.
                    val clickedCorrectly = factor == presenter.targetFactor

                    if (clickedCorrectly) {

                        presenter.onCorrectAnswer()

                    } else {

                        presenter.onWrongAnswer()

                        (presenter.view as AccuracyLevelFragment).run {
                            // The tapped line is found by its view id, so a view whose id is not
                            // line1 to line6 gets no shake.
                            when(clickedLineId) {
                                R.id.line1 -> animateInfiniteShake(line1, 0L)
                                R.id.line2 -> animateInfiniteShake(line2, 0L)
                                R.id.line3 -> animateInfiniteShake(line3, 0L)
                                R.id.line4 -> animateInfiniteShake(line4, 0L)
                                R.id.line5 -> animateInfiniteShake(line5, 0L)
                                R.id.line6 -> animateInfiniteShake(line6, 0L)
                            }
                        }

                        // Animate the correct answer
                        (presenter.view as AccuracyLevelFragment).run {
                            val correctFactor = this@AccuracyLevelFragment.presenter.targetFactor
                            // The when stops at its first match. If two lines share the target
                            // factor, only the lower-numbered one pulses, and if none matches,
                            // nothing pulses.
                            when {
                                line1.factor == correctFactor -> animateInfiniteNormalPulse(line1)
                                line2.factor == correctFactor -> animateInfiniteNormalPulse(line2)
                                line3.factor == correctFactor -> animateInfiniteNormalPulse(line3)
                                line4.factor == correctFactor -> animateInfiniteNormalPulse(line4)
                                line5.factor == correctFactor -> animateInfiniteNormalPulse(line5)
                                line6.factor == correctFactor -> animateInfiniteNormalPulse(line6)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binding has to come before any line field is read. Each line gets this fragment as its click
     * listener, so its taps reach onClick.
     */
    override fun onViewInflated() {
        // View binding
        line1 = inflatedView!!.findViewById(R.id.line1)
        line2 = inflatedView!!.findViewById(R.id.line2)
        line3 = inflatedView!!.findViewById(R.id.line3)
        line4 = inflatedView!!.findViewById(R.id.line4)
        line5 = inflatedView!!.findViewById(R.id.line5)
        line6 = inflatedView!!.findViewById(R.id.line6)

        // Click handling
        listOf(line1, line2, line3, line4, line5, line6).forEach {
            it.setOnClickListener(this)
        }

        clearAnimationsOnDestroy = false
    }

    fun getTitle(): String {
        return StringResources.getString(R.string.accuracy_level)
    }


    /**
     * This matches the 43 in the layout name returned by getLayoutResId.
     */
    override fun getLevelId(): Int {
        return 43
    }

}
