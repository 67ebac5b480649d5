/*
 * Runs level 119, a three-column memory grid whose TapGridLevel presenter gets its level data from
 * a ResourceIdProvider. layoutCards fills the GridLayout with rows × cols blank SquareImageViews.
 * updateGrid then shows them, sends their taps to this fragment and sets each one's image. onClick
 * reports every tap to the presenter by the tile's background image and view id. When the
 * presenter calls hideTileById, the matching tile stops taking taps and zooms out.
 */
package app.levels3

import android.view.View
import app.game.grid.GridLevelView2
import app.game.grid.TapGridLevel
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class MemoryGridLevelFragment() :
    BaseGridLayoutLevelFragment<TapGridLevel>(),
    GridLevelView2,
    View.OnClickListener {

    override fun getLevelId() = 119
    override fun getDefaultText() = StringResources.getString(R.string.memory_grid_level_memorize_the_positions)

    override fun getColumns() = 3

    /**
     * Every child is scanned, with no stop at the first hit, so each tile with that id is hidden;
     * its listener is cleared first so it reports no more taps.
     */
    override fun hideTileById(correctOptionId: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == correctOptionId) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                val view = gridLayout.getChildAt(i)
                animateZoomOut(view, 230)
            }
        }
    }

    // Override updateGrid to add click listeners to each tile.
    override fun updateGrid(rows: Int, cols: Int, choises: List<*>) {
        // The cast is unchecked, so the list must hold pairs whose second value is a drawable id.
        // It also needs at least one entry per grid child, or choises[i] throws.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<RPairDouble<Int, Int>>
        super.updateGrid(rows, cols, choises)
        for (i in 0 until gridLayout.childCount) {
            // layoutCards adds only SquareImageViews, and this cast depends on that.
            val child = gridLayout.getChildAt(i) as SquareImageView
            child.visibility = View.VISIBLE
            child.setOnClickListener(this)
            child.setImageResource(choises[i].second)
        }
    }

    override fun layoutCards(rows: Int, cols: Int) {
        // The same 10 dp margin sizes the grid and the layout params of every tile.
        val marginPx = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, cols, marginPx)

        // add views
        val count = rows * cols

        // A 3 × 3 grid gives 9 tiles. Each gets a newly generated id, which hideTileById and
        // onClick later use to find and report it.
        for (i in 0..<count) {
            val view: SquareImageView = SquareImageView(gridLayout.context)
            view.layoutParams = GridLayoutHelper.createLayoutParams(marginPx)
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = selectableBackground
            gridLayout.addView(view)
        }
    }

    override fun isCardTarget(
        index: Int,
        identity: Int,
        targetId: Int,
        view: View
    ): Boolean {
        val view = view as SquareImageView
        // A card counts as the target when its background image equals identity or its id equals
        // targetId.
        return view.backgroundImage == identity || view.id == targetId
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = levelsUsecaseFactory
        val localUserProfileFactory = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileFactory = cloudUserProfileFactory
        val leaderboardFactory = leaderboardFactory
        val executionContext = executionContext
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository
        // The presenter receives a new ResourceIdProvider as its level data source.
        val resourceIds = ResourceIdProvider()
        presenter = TapGridLevel(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            resourceIds
        )
    }


    override fun onClick(v: View?) {
        val levelPresenter = presenter
        val view = v as SquareImageView
        // The first argument is always 0, so the tile is identified by the same background image
        // and id that isCardTarget checks.
        levelPresenter.onTileTapped(0, view.backgroundImage, view.id)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        // This prompt differs from getDefaultText: it asks for taps in the order the cards
        // disappear.
        animateAskText(R.string.memory_grid_level_tap_in_the_order_of_the_cards_that_disappear)
    }


}
