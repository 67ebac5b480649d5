/*
 * A numpad-answer level: the player types a number that is compared with the second value of the
 * presenter's current card, and each press is reported to the presenter as a right or wrong
 * answer. injectDependencies builds the presenter from the base fragment's services and an
 * IconPairGenerator, then sets its mode. onCreatedViewSuccessfully registers this fragment as the
 * numpad callback once the views are bound. Between rounds, onLevelReset uses isCenterShown to
 * show either the center image or the numpad with the top image.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.game.levels2.MemoryLevel6Presenter
import app.game.levels2.MemoryLevel6View
import app.memory.levels.IconPairGenerator
import numpad.NumpadCallback
import throttle.ClickThrottle
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.numpad.RNumpad
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel6Fragment : BaseLevelFragment<MemoryLevel6Presenter>(), MemoryLevel6View,
    NumpadCallback {
    @BindView(2131297021)
    lateinit var numpad: RNumpad

    @BindView(2131296629)
    lateinit var center_imageView: ImageView

    /** The flip helpers (SlideTransitionTask, MemoryLevel6StartRunnable, Java) animate the center image through this. */
    fun getCenterImageView(): ImageView = center_imageView

    @BindView(2131297322)
    lateinit var top_imageView: ImageView

    @JvmField var currentStep = 0

    // When true the center image is shown instead of the numpad
    var isCenterShown = true

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_6

    override fun getLevelId(): Int = 606

    override fun startLevel() {
        presenter.observeCoins()
        presenter.observeProfile()
    }

    /**
     * The two branches are exact opposites, so after a reset only one group is visible: the center
     * image, or the numpad together with the top image.
     */
    override fun onLevelReset() {
        if (isCenterShown) {
            numpad.visibility = View.INVISIBLE
            top_imageView.visibility = View.INVISIBLE
            center_imageView.visibility = View.VISIBLE
        } else {
            numpad.visibility = View.VISIBLE
            top_imageView.visibility = View.VISIBLE
            center_imageView.visibility = View.INVISIBLE
            // Resource id 0 clears the drawable, so a hidden center image keeps no picture from
            // the last round.
            center_imageView.setImageResource(0)
        }
    }

    override fun onCreatedViewSuccessfully(successful: Boolean) {
        super.onCreatedViewSuccessfully(successful)
        if (successful) {
            // The callback is attached only after a successful bind, because the lateinit numpad
            // is otherwise unassigned; until then, presses reach no handler.
            numpad.callback = this
        }
    }

    override fun injectDependencies() {
        presenter = MemoryLevel6Presenter(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                IconPairGenerator)
        // Set after construction, so the presenter's constructor never sees this mode.
        presenter.mode = 1
    }

    /**
     * Presses are dropped while the presenter is inactive, when the throttle refuses them or while
     * canFlip is true. A null expected value always counts as wrong. For example, if the card's
     * second value is 7, pressing 7 calls onCorrectAnswer and pressing 3 calls onWrongAnswer.
     */
    override fun onNumpadValue(number: Int) {
        val p = presenter
        if (!p.isActive()) return
        if (!ClickThrottle.allow(100)) return
        if (p.canFlip) return
        val expected = p.currentCard.second
        if (expected == null || number != expected) {
            p.onWrongAnswer()
        } else {
            p.onCorrectAnswer()
        }
    }
}
