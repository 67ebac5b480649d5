/*
 * Runs a memory level where a target image is shown and the player answers on an RNumpad, driven
 * by MemoryLevelPresenter2 with a ShuffledChoiceProvider. showTargetImage and hideAnswerPad flip
 * isInputMode and change the prompt, and onLevelReset picks which views are visible from that
 * flag. setRound stores the round's id in currentStep. animateCard posts a
 * MemoryLevel12FlipRunnable for the center image only when its imageResId matches that stored id.
 * Each numpad value goes straight to presenter.onCardTapped.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.game.levels2.MemoryLevelView
import app.game.levels2.MemoryLevelPresenter2
import app.memory.levels.MemoryLevel12FlipRunnable
import app.memory.levels.ShuffledChoiceProviderF as ShuffledChoiceProvider
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import numpad.NumpadCallback
import net.selvovex.smarter.business.customviews.numpad.RNumpad
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel12Fragment : BaseLevelFragment<MemoryLevelPresenter2>(), MemoryLevelView, NumpadCallback {
    /** The step that setRound stores; the flip helpers (MemoryLevel12FlipRunnable etc., Java) read it. */
    @JvmField var currentStep: Int = 0
    /**
     * A delegated property backed by currentStep, so every read and write goes to that field.
     * setRound writes it and animateCard reads it.
     */
    private var selectedCardId: Int by this::currentStep

    @BindView(2131296585)
    lateinit var center_imageView: ImageView

    /** The flip helpers (Java) animate the center image through this. */
    fun getCenterImageView(): ImageView = center_imageView

    @BindView(2131296717)
    lateinit var numpad: RNumpad

    @BindView(2131296775)
    lateinit var top_imageView: ImageView

    override fun getLayoutResId(): Int = 2131493060
    override fun getLevelId(): Int = 612
    /**
     * Set to false by showTargetImage and to true by hideAnswerPad; onLevelReset reads it to
     * decide what is visible.
     */
    private var isInputMode: Boolean = true

    override fun getCountQuestion(number: Int): String {
        // Formats the string resource with number as its argument.
        return StringResources.format(2131820833, number)
    }

    override fun injectDependencies() {
        presenter = (
            MemoryLevelPresenter2(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                ShuffledChoiceProvider()
            )
        )
    }

    override fun onCreatedViewSuccessfully(viewCreated: Boolean) {
        super.onCreatedViewSuccessfully(viewCreated)
        if (viewCreated) {
            // The numpad reports values to this fragment only when the view was created
            // successfully.
            numpad.setCallback(this)
        }
        center_imageView.setColorFilter(ThemeResources.colorProgress)
        top_imageView.setColorFilter(ThemeResources.colorProgress)
    }

    override fun showTargetImage(number: Int) {
        // The numpad input is cleared before the new target image is set on the top image view.
        numpad.resetInput()
        isInputMode = false
        animateAskText(2131821333)
        top_imageView.setImageResource(number)
    }

    override fun showAnswerPad() {
        // Only the timer and the presenter's disposables are touched here; no view changes.
        presenter.run {
            stopTimer()
            disposables.clear()
        }
    }

    override fun hideAnswerPad() {
        isInputMode = true
        animateAskText(2131821334)
    }

    override fun onLevelReset() {
        // In input mode only the center image shows. Otherwise the numpad and top image show, and
        // the center image is hidden and given resource 0.
        if (isInputMode) {
            numpad.visibility = View.INVISIBLE
            top_imageView.visibility = View.INVISIBLE
            center_imageView.visibility = View.VISIBLE
        } else {
            numpad.visibility = View.VISIBLE
            top_imageView.visibility = View.VISIBLE
            center_imageView.visibility = View.INVISIBLE
            center_imageView.setImageResource(0)
        }
    }

    override fun animateCard(imageResId: Int, cardDuration: Long, cardResId: Int) {
        // The call is dropped unless imageResId equals the value stored by setRound.
        if (selectedCardId != imageResId) {
            return
        }

        val img = center_imageView
        // The runnable receives this fragment, both ids, the duration and 0. Posting it on the
        // center image runs it on the UI thread after work already queued.
        img.post(MemoryLevel12FlipRunnable(this, imageResId, cardResId, cardDuration, 0))
    }

    override fun hideTargetImage() {
        center_imageView.setImageResource(0)

    }

    override fun setRound(cardResId: Int) {
        selectedCardId = cardResId
    }

    fun disableNumpad() {
        numpad.disable()
    }

    override fun onNumpadValue(number: Int) {
        // The value is forwarded unchanged.
        presenter.onCardTapped(number)
    }

    override fun clearAnswer() {
        numpad.clearInput()
    }
}
