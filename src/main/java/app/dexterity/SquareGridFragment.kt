/*
 * Shows the squares level as a grid of SquareImageView tiles whose content comes from
 * ClickHandler, through a SquareCountLevelFragment presenter set to difficulty 1. layoutCards
 * creates one tile per cell. updateGrid gives each tile its drawable and makes this fragment its
 * click listener. onClick cycles a tile's image and reports the tap to the presenter. Tile i takes
 * choices[i], so the choice list and the grid children share the same order.
 */
package app.dexterity

import app.game.level.SquareCountLevelFragment
import app.game.level.SquareGridView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class SquareGridFragment : BaseGridLayoutLevelFragment<SquareCountLevelFragment>(), SquareGridView, android.view.View.OnClickListener {

    var clickedView: android.view.View? = null

    override fun getLevelId(): Int =
        323

    override fun injectDependencies() {
        presenter = SquareCountLevelFragment(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            ClickHandler()
        )
        presenter.difficulty = 1
    }

    override fun getLevelTitle(): String =
        StringResources.getString(R.string.game_single_level_menubutton_squares)

    override fun layoutCards(rows: Int, columns: Int) {
        // The 10 dp spacing, converted to pixels, serves both the grid setup and each tile's
        // layout params.
        val gridSpacing = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, gridSpacing)

        val totalCount = rows * columns
        for (i in 0 until totalCount) {
            val square = SquareImageView(gridLayout.context)
            square.layoutParams = GridLayoutHelper.createLayoutParams(gridSpacing)
            // The generated id is unique among views and is passed to the presenter with each tap.
            square.id = android.view.View.generateViewId()
            square.isClickable = true
            square.background = selectableBorderlessBackground
            gridLayout.addView(square)
        }
    }

    override fun updateGrid(rows: Int, columns: Int, choices: List<*>) {
        // This cast is unchecked, so the presenter must pass IntPair elements or reading second
        // fails at runtime.
        @Suppress("UNCHECKED_CAST") val choices = choices as List<IntPair<Int, Int>>
        super.updateGrid(rows, columns, choices)

        // Indexes choices by child position, so choices needs at least childCount elements.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            view.setImageResource(choices[i].second)

            // A drawable id of 0 marks a cell with no image. INVISIBLE hides that cell but keeps
            // its place in the grid.
            if (choices[i].second == 0) {
                view.visibility = android.view.View.INVISIBLE
            } else {
                view.visibility = android.view.View.VISIBLE
            }
        }
    }

    override fun isCardTarget(buttonId: Int, backgroundImage: Int, index: Int, view: android.view.View): Boolean {
        val squareView = view as SquareImageView
        // A tile matches by its backgroundImage or by its view id equalling index; buttonId is not
        // read.
        return squareView.backgroundImage == backgroundImage || squareView.id == index
    }

    override fun onClick(view: android.view.View) {
        clickedView = view
        val square = view as SquareImageView
        // Read before the image changes, so the presenter receives the drawable that the tile held
        // when tapped.
        val id = square.backgroundImage

        // When interaction is off, a tap still sets clickedView but neither changes the tile nor
        // reaches the presenter.
        if (presenter.canInteract()) {
            square.setImageResource(nextClickBackground(id))
            presenter.onTileTapped(0, id, square.id)
        }
    }

    /**
     * Cycles black to white to empty and back to black; any other id, including 0, becomes black.
     */
    private fun nextClickBackground(id: Int): Int {
        return when (id) {
            R.drawable.level_speed12_square_black -> R.drawable.level_speed12_square_white
            R.drawable.level_speed12_square_white -> R.drawable.level_speed12_square_empty
            else -> R.drawable.level_speed12_square_black
        }
    }
}
