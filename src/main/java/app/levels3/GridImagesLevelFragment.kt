/*
 * A grid level where the player taps image cards. layoutCards builds rows × columns clickable
 * SquareImageView cards. updateGrid loads each card's image from the second value of its choice
 * pair and tints it. Taps go to the presenter with the card's background image and view id.
 * isCardTarget counts a card as a match when its background image equals the target or its id
 * equals the item. revealCards zooms out every card that shares the image of one random visible
 * card that is not a target.
 */
package app.levels3

import android.view.View
import app.game.grid.GridLevelView3
import app.game.grid.SingleTargetLevel
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class GridImagesLevelFragment : BaseGridLayoutLevelFragment<SingleTargetLevel>(), GridLevelView3, View.OnClickListener {

    override fun getLevelId(): Int {
        return 136
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_images_grid
    }

    override fun injectDependencies() {
        // The presenter is built with ShuffledImageChoices as its choice source. intervalMillis
        // and roundCount are assigned only after construction.
        presenter = SingleTargetLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            ShuffledImageChoices()
        )

        (presenter as SingleTargetLevel).intervalMillis = 2800L
        (presenter as SingleTargetLevel).roundCount = 1
    }

    override fun isCardTarget(value: Int, target: Int, item: Int, view: View): Boolean {
        val card = view as SquareImageView

        // The image comparison comes first. The id comparison lets one specific card count as a
        // target through its generated view id.
        if (card.backgroundImage == target) {
            return true
        }

        return card.id == item
    }

    override fun layoutCards(rows: Int, columns: Int) {
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, margin)

        val cardCount = rows * columns

        // Cards are added in order, so child i is the card that receives choice i in updateGrid.
        for (i in 0 until cardCount) {
            val card = SquareImageView(gridLayout.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(margin)

            // Generated ids let isCardTarget and onClick tell apart cards that show the same
            // image.
            card.id = View.generateViewId()
            card.isClickable = true
            card.background = selectableBackground
            gridLayout.addView(card)
        }
    }

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        // The cast is unchecked, so the element type is tested only when .second is read below.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<RPairDouble<Int, Int>>
        super.updateGrid(rows, columns, choises)

        // Loops over every child, so choises must hold at least gridLayout.childCount entries or
        // the indexing throws.
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i) as SquareImageView
            card.visibility = View.VISIBLE
            card.setOnClickListener(this)
            card.setImageResource(choises[i].second)
            card.setColorFilter(ThemeResources.colorHint)
        }
    }

    override fun revealCards(value: Int, target: Int, item: Int, visible: Boolean) {
        var reveal = 0

        // Pick the image of a random visible non-target card, then hide every card showing it.
        val indices = (0 until gridLayout.childCount).shuffled()

        // The reveal == 0 check keeps the first qualifying card in shuffled order. For example,
        // with order [4, 0, 7] and card 4 a target, card 0's image is taken if card 0 is visible.
        for (i in indices) {
            if (isCardTarget(value, target, item, gridLayout.getChildAt(i)).not() && gridLayout.getChildAt(i).visibility == View.VISIBLE && reveal == 0) {
                reveal = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
            }
        }

        // Zooms out every card with that image, not only the one that was picked.
        for (i in 0 until gridLayout.childCount) {
            if ((gridLayout.getChildAt(i) as SquareImageView).backgroundImage == reveal) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    override fun onClick(view: View) {
        val card = view as SquareImageView
        // The first argument is always 0 in this level.
        presenter.onTileTapped(0, card.backgroundImage, card.id)
    }

    override fun onCreatedViewSuccessfully(flag: Boolean) {
        super.onCreatedViewSuccessfully(flag)
        animateAskText(R.string.level_explain_same_images)
    }
}
