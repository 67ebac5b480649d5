/*
 * Runs an image-choice level on a square grid. It builds a ChoiceLevelPresenter with image choices
 * turned on, and layoutCards creates one clickable SquareImageView per grid cell. updateGrid then
 * shows the drawable from each choice pair's second value. Taps report the tile's image and view
 * id to the presenter, and isCardTarget finds a tile by either of those values.
 */
package app.level.ui

import android.view.View
import app.game.grid.ChoiceLevelPresenter
import app.game.grid.GridLayoutView
import app.game.levels.LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

abstract class SquareGridLevelFragment : BaseGridLayoutLevelFragment<ChoiceLevelPresenter>(),
    GridLayoutView, View.OnClickListener {

    override fun injectDependencies() {
        val levelPresenter = ChoiceLevelPresenter(
            levelsAndSliderUsecaseFactory = levelsUsecaseFactory,
            userProfileDataSource = localUserProfileFactory,
            mediaRepository = mediaRepository,
            firebaseFirestoreFactory = cloudUserProfileFactory,
            leaderboardFactory = leaderboardFactory,
            schedulerProvider = schedulerProvider,
            interstitialAdRepository = interstitialAdRepository,
            analyticsRepository = analyticsRepository,
            levelDataSource = createLevelRules()
        )
        // Set before the presenter is assigned, so the flag is already on when the fragment first
        // uses it.
        levelPresenter.useImageChoices = true
        presenter = levelPresenter
    }

    abstract fun createLevelRules(): LevelDataSource

    override fun updateGrid(
        rows: Int,
        columns: Int,
        choises: List<*>
    ) {
        // Each choice is a pair whose second value is a drawable resource id, and the list must be
        // at least as long as the grid's child count.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<IntPair<Int, Int>>
        super.updateGrid(rows, columns, choises)
        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.visibility = View.VISIBLE
            // The click listener is set again on every update. A repeat call just replaces the
            // same listener.
            squareImageView.setOnClickListener(this)
            val a = choises[i].second
            squareImageView.setImageResource(a)
        }
    }

    override fun layoutCards(rows: Int, columns: Int) {

        // A 10 dp margin is converted to pixels once and used both for the grid setup and for
        // every cell's layout params.
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.configureGrid(gridLayout, rows, columns, margin)

        // One tile per cell, so a 3 by 4 grid creates 12 tiles.
        val totalCards = rows * columns

        for (i in 0 until totalCards) {

            val squareImageView = SquareImageView(gridLayout.context)
            val params = GridLayoutHelper.createLayoutParams(margin)

            squareImageView.layoutParams = params
            // Generated ids keep tiles apart, and onClick and isCardTarget use them to identify a
            // tile.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            squareImageView.background = selectableBackground
            gridLayout.addView(squareImageView)
        }
    }

    override fun onClick(v: View?) {
        val recView = v as SquareImageView
        // The first argument is always 0, and the tile's image and id identify the tap.
        presenter.onTileTapped(0, recView.backgroundImage, recView.id)
    }

    override fun isCardTarget(rows: Int, columns: Int, index: Int, card: View): Boolean {
        val cardView = card as SquareImageView
        // A tile matches if either its image equals columns or its id equals index, so one
        // matching value is enough.
        return cardView.backgroundImage == columns || cardView.id == index
    }

}
