/*
 * Runs a memory level in which the center image is flipped for one chosen index and the player
 * answers on a numpad. The presenter calls setRound to store the target step, then animateCard
 * once per index. Only the call whose index matches posts a MemoryLevel30FlipRunnable, which gets
 * this fragment to reach currentStep and the center image. showTargetImage and hideAnswerPad flip
 * the showingQuestion flag, and onLevelReset reads that flag to choose between the question layout
 * and the answer layout. Numpad digits go straight to the presenter's onCardTapped.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.memory.levels.MemoryLevel30FlipRunnable
import app.memory.levels.ShuffledChoiceProviderD
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import numpad.NumpadCallback
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.numpad.RNumpad
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.MemoryLevelPresenter2
import app.game.levels2.MemoryLevelView

class MemoryLevel30Fragment : BaseLevelFragment<MemoryLevelPresenter2>(), MemoryLevelView,
    NumpadCallback {

    @BindView(R.id.top_imageView)
    lateinit var top_imageView: ImageView

    @BindView(R.id.center_imageView)
    lateinit var center_imageView: ImageView

    /** The flip helpers (Java) animate the center image through this. */
    fun getCenterImageView(): ImageView = center_imageView

    @BindView(R.id.numpad)
    lateinit var numpad: RNumpad

    /** The step that setRound stores; the flip helpers (MemoryLevel30FlipRunnable etc., Java) read it. */
    @JvmField var currentStep: Int = 0

    /**
     * Delegated to currentStep, so it has no storage of its own. A write through setRound is
     * exactly the value that Java code reading the public currentStep field sees.
     */
    private var targetIndex: Int by this::currentStep

    /**
     * Starts true, so a reset before any target image is shown uses the question layout: numpad
     * and top image hidden, center image visible.
     */
    private var showingQuestion = true

    override fun getLevelId(): Int = 630

    override fun injectDependencies() {
        // The presenter is built from the collaborators the base class supplies, plus a
        // ShuffledChoiceProviderD. Every later presenter call in this fragment goes to the
        // instance assigned here.
        presenter = MemoryLevelPresenter2(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, ShuffledChoiceProviderD())
    }

    override fun hideAnswerPad() {
        showingQuestion = true
        animateAskText(R.string.memotest_symbols_ask)
    }

    override fun onCreatedViewSuccessfully(isNativeViewCreated: Boolean) {
        super.onCreatedViewSuccessfully(isNativeViewCreated)

        // The numpad callback is wired only when the native view was created; otherwise digits
        // never reach onNumpadValue.
        if (isNativeViewCreated) {
            numpad.setCallback(this)
        }
    }

    fun beginRound() {
        presenter.observeCoins()
        presenter.observeProfile()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_twoways_memory_mathchimage
    }

    override fun showTargetImage(answer: Int) {
        // The numpad animates down before the prompt switches to the answer text. The correct
        // image goes into the top slot, not the center one.
        numpad.animateMoveDown()
        showingQuestion = false
        animateAskText(R.string.memotest_symbols_answer)
        top_imageView.setImageResource(answer)
    }

    override fun setRound(targetIndex: Int) {
        this.targetIndex = targetIndex
    }

    override fun getCountQuestion(i: Int): String = getString(R.string.counting_mem_spelled, i)

    override fun animateCard(i: Int, totalDelay: Long, delayBetweenCards: Int) {
        // Example: after setRound(2), the calls animateCard(0, …) and animateCard(1, …) return at
        // once, and only animateCard(2, …) posts a flip. The runnable is posted to the center
        // image, so it runs later on the UI thread.
        if (targetIndex != i) return
        center_imageView.post(MemoryLevel30FlipRunnable(this, i, delayBetweenCards, totalDelay, 0))
    }

    override fun onNumpadValue(digit: Int) {
        presenter.onCardTapped(digit)
    }

    override fun hideTargetImage() {
        // Resource id 0 clears the drawable rather than loading an image.
        center_imageView.setImageResource(0)
    }

    override fun onLevelReset() {
        // The question layout shows only the center image. The answer layout shows the numpad and
        // the top image and hides and empties the center image.
        if (showingQuestion) {
            numpad.visibility = View.INVISIBLE
            top_imageView.visibility = View.INVISIBLE
            center_imageView.visibility = View.VISIBLE
        }else {
            numpad.visibility = View.VISIBLE
            top_imageView.visibility = View.VISIBLE
            center_imageView.visibility = View.INVISIBLE
            center_imageView.setImageResource(0)
        }

    }

    /**
     * Enabling alone does not change visibility; that is left to onLevelReset.
     */
    override fun showAnswerPad() {
        numpad.enable()
    }

    override fun clearAnswer() {
        numpad.reset()
    }
}
