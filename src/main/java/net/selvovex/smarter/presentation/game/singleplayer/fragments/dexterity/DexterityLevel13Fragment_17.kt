/*
 * Drives dexterity level 313 on a grid of SquareImageView cells. generateViews creates the empty
 * cells, and setValues fills them from the generator's pairs. Each click sends the cell's image
 * and id to a DexterityLevel17PresenterImpl, which also decides when a tapped cell zooms out of
 * the grid.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel17Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel17PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel17View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class DexterityLevel13Fragment_17 : BaseGridLayoutLevelFragment<DexterityLevel17Presenter>(), DexterityLevel17View {

    /**
     * Set on every click to the tapped cell.
     */
    private var lastViewClicked: View? = null

    override fun getLevelId(): Int
        = 313

    /**
     * A cell matches when its image equals the asked image or its id equals the asked id; either
     * one is enough, and the color argument plays no part.
     */
    override fun isViewMatched(view: View, color: Int, image: Int, id: Int): Boolean {
        fun doesViewWithTagHasImage(view: View): Boolean {
            view as SquareImageView
            return view.backgroundImage == image || view.id == id
        }
        return doesViewWithTagHasImage(view)
    }

    override fun onClick(view: View?) {
        lastViewClicked = view
        view as SquareImageView
        val image = view.backgroundImage

        // The listener is removed before the 230 ms zoom-out so the leaving cell cannot be tapped
        // again; the click is reported below in either case, with 0 in the first slot.
        if (presenter.shouldAnimateOut(image)) {
            view.setOnClickListener(null)
            animateZoomOut(view, 230)
        }

        presenter.onItemClicked(0, image, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        // Each child takes the second value of the pair at its own index, so choises needs at
        // least one entry per child, and a null value throws at the !! below. A value of 0 makes
        // the cell INVISIBLE, which still keeps its slot in the grid; any other value makes it
        // visible again.
        for (index in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(index) as SquareImageView
            view.setOnClickListener(this)
            val background = choises[index].second
            view.setImageResource(background!!)
            if (choises[index].second == 0) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        // The 10 dp spacing is converted to pixels once and used for the grid and for every cell.
        // A 4 by 4 grid gets 16 cells, each with a freshly generated id, so the id checks in
        // isViewMatched and onItemClicked can tell the cells apart.
        val miniPaddingDp = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, miniPaddingDp)
        for (index in 0 until (columns * rows)) {
            val view = SquareImageView(gridLayout.context)
            val params = RUtils.createGridLayoutParams(miniPaddingDp)
            view.layoutParams = params
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = rippleBorderLessDrawable
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        presenter = DexterityLevel17PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = DexterityLevel17GeneratorImpl()
        )
        // Called after construction because it configures the presenter instance just created.
        presenter.setPauseReadTextRounds(1)
    }

    override fun setAskTitle() = setAskTitle(R.string.d17_ask)

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_lightbulb)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
