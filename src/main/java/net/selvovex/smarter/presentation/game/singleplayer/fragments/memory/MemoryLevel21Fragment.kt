/*
 * Runs a count-the-cards memory round. Cards are flipped in the center image, then the player
 * types a count on a numpad that forwards each value to presenter.onCardTapped. The presenter
 * drives the screen through the MemoryLevelView callbacks. setRound stores the id that animateCard
 * checks, showTargetImage switches to answer mode and hideAnswerPad switches back to placeholder
 * mode. onLevelReset reads the resulting showingPlaceholder flag to choose between showing the
 * center image alone or the numpad with the top image.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import numpad.NumpadCallback
import app.memory.levels.CardFlipTask
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.numpad.RNumpad
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.MemoryLevelPresenter2
import app.game.levels2.MemoryLevelView
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class MemoryLevel21Fragment : BaseLevelFragment<MemoryLevelPresenter2>(),
    NumpadCallback, MemoryLevelView {

    override fun getLevelId(): Int = 621

    override fun injectDependencies() {
        // MemoryLevel21GeneratorImpl is handed to the presenter as the source of this level's
        // content.
        presenter = MemoryLevelPresenter2(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, MemoryLevel21GeneratorImpl())
    }

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_21

    @BindView(R.id.numpad)
    lateinit var numpad: RNumpad

    @BindView(R.id.center_imageView)
    lateinit var center_imageView: ImageView

    /** CardFlipTask (Java) flips the center image through this. */
    fun getCenterImageView(): ImageView = center_imageView

    @BindView(R.id.top_imageView)
    lateinit var top_imageView: ImageView

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        if (success) {
            // The numpad reports values only if the view was created successfully.
            numpad.setCallback(this)
        }
        center_imageView.setColorFilter(ThemeResources.colorProgress)
        top_imageView.setColorFilter(ThemeResources.colorProgress)
    }

    override fun animateCard(sequenceId: Int, delayInMs: Long, cardResId: Int) {
        // Requests carrying an id other than the one last passed to setRound are ignored.
        if(sequenceId != this.sequenceId) return
        // Posted with no delay; delayInMs goes to CardFlipTask itself rather than to postDelayed.
        center_imageView.post(CardFlipTask(this, sequenceId, cardResId, delayInMs, 0))
    }

    /**
     * Mode flag written by hideAnswerPad and showTargetImage and read only in onLevelReset.
     */
    var showingPlaceholder = true

    override fun hideAnswerPad() {
        showingPlaceholder = true
        animateAskText(R.string.mil_memory_count_tiles)
    }

    /**
     * The views switch only here. In placeholder mode only the center image is visible. In answer
     * mode the numpad and top image are visible, and the center image is hidden and cleared with
     * resource 0.
     */
    override fun onLevelReset() {
        if (showingPlaceholder) {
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

    override fun hideTargetImage() {
        center_imageView.setImageResource(0)
    }

    fun onFinishInput() {
        presenter.observeCoins()
        presenter.observeProfile()
    }
    /**
     * Kept as a plain field, is compared in animateCard and is passed to each CardFlipTask.
     */
    @JvmField var sequenceId = 0

    override fun setRound(id: Int) {
        sequenceId = id
    }

    override fun onNumpadValue(value: Int) {
        presenter.onCardTapped(value)
    }

    /**
     * sampleSize is inserted into the formatted question, for example 5 into the count prompt.
     */
    override fun getCountQuestion(sampleSize: Int): String = StringResources.format(R.string.mil_memory_how_much_in, sampleSize)

    override fun showAnswerPad() {
        numpad.unlock()
    }

    /**
     * Sets answer mode, but the numpad and top image become visible only at the next onLevelReset.
     */
    override fun showTargetImage(cardResId: Int) {
        numpad.activate()
        showingPlaceholder = false
        animateAskText(R.string.mil_memory_retype_tiles)
        top_imageView.setImageResource(cardResId)
    }

    override fun clearAnswer() {
        numpad.clearInput()
    }
}
