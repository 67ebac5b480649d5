/*
 * Shared base for grid levels whose cards each show one image. A subclass supplies only the choice
 * generator, which the fragment hands to a new ShuffleRevealLevel presenter along with the base
 * fragment's game collaborators. When the presenter pushes choices, updateGrid replaces each
 * card's content with a single RImageView whose image is the second value of its choice pair. Taps
 * and target checks both read that image view back as the card's first child, so they depend on
 * updateGrid having run first.
 */
package app.memory.levels

import net.selvovex.smarter.R

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.game.levels.GridLevelView as ChoiceLevelView
import app.game.levels2.ColorMatchPresenter
import app.game.levels2.ShuffleRevealLevel
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

abstract class BaseChoiceLevelFragment : BaseGridLayoutLevelFragment<ColorMatchPresenter>(),
    ChoiceLevelView, View.OnClickListener {

    open val gridSize: Int
        get() = 5

    override fun getDefaultText(): String
        = StringResources.getString(R.string.fc_choices_default_text)


    /**
     * Each call builds a fresh presenter around a fresh generator from createChoiceGenerator, so
     * subclasses must return a usable generator whenever injection happens.
     */
    override fun injectDependencies() {
        presenter = (
            ShuffleRevealLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                createChoiceGenerator()
            )
        )
    }

    abstract fun createChoiceGenerator(): LevelDataSource

    /**
     * Final, so every subclass keeps clearAnimationsOnDestroy switched off.
     */
    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    open fun createImageView(): RImageView {
        val imageView = RImageView(activity!!)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateGrid(row: Int, col: Int, choices: List<*>) {
        // The base rebuild runs even when the fragment is detached. Only the per-card image step
        // is skipped, because createImageView needs a non-null activity.
        super.updateGrid(row, col, choices)
        if (activity == null)
            return
        // choices must hold at least as many entries as the grid has children. Each entry must be
        // an IntPair whose second value is a drawable resource id.
        for (i in 0 until gridLayout.childCount) {
            val imageView = createImageView()
            imageView.setImageResource((choices[i] as IntPair<Int, Int>).second)
            val parent = gridLayout.getChildAt(i) as CardView
            parent.setCardBackgroundColor(ThemeResources.colorAccent)
            parent.foreground = getSelectableBorderlessBackground()
            parent.removeAllViews()
            parent.removeAllViewsInLayout()
            // Clearing the card first leaves the new image as its only child at index 0, which is
            // the child that isCardTarget and onClick read.
            parent.addView(imageView)
            parent.visibility = View.VISIBLE
        }
    }

    open fun onLevelFailed() {
        clearAnimations()
        animateAskText(R.string.bonus_level_failed)
    }

    open fun onLevelCompleted() {
        clearAnimations()
        animateAskText(R.string.bonus_level_completed)
    }

    /**
     * Matches when the card's image view reports the presenter's choiceColor as its
     * backgroundImage. cardId and choiceId play no part here.
     */
    override fun isCardTarget(cardId: Int, choiceColor: Int, choiceId: Int, view: View): Boolean {
        val parent = view as ViewGroup
        val child = parent.getChildAt(0) as RImageView
        return child.backgroundImage == choiceColor
    }

    final override fun clearChildAnimations() {
        super<BaseGridLayoutLevelFragment>.clearChildAnimations()
        clearAnimations()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        try {
            // The tile index argument is always 0; the card is identified by its image value and
            // view id. Any throwable, including a failed cast on a card without an RImageView
            // child, is discarded, so such a tap has no effect.
            presenter!!.onTileTapped(0, (((v as RCardView).getChildAt(0)) as RImageView).backgroundImage, v.id)
        } catch (ignored: Throwable) {

        }
    }

}
