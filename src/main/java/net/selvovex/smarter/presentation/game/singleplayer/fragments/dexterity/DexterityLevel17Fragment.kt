/*
 * Runs level 317 as a grid of square image cells in which a choice whose drawable is 0 leaves its
 * cell as an invisible placeholder. generateViews creates columns × rows cells, and setValues then
 * assigns each child the choice at the same index. A tap sends the cell's backgroundImage and id
 * to the presenter, which may remove the cell with a zoom-out. isViewMatched accepts a cell that
 * matches by either image or id.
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

class DexterityLevel17Fragment : BaseGridLayoutLevelFragment<DexterityLevel17Presenter>(), View.OnClickListener, DexterityLevel17View {

    private var lastViewClicked: View? = null

    public override fun injectDependencies() {
        presenter = DexterityLevel17PresenterImpl(gameState, levelRepo,
                scoreTracker, timerSource, hintManager, timeSource,
                progressTracker, adManager, DexterityLevel17GeneratorImpl())
    }

    override fun getLevelId(): Int {
        return 317
    }

    /**
     * This message is shown when the level is failed.
     */
    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_lightbulb)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // Loops over childCount rather than columns × rows, so choises needs an entry for every
        // child already in the grid.
        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.setOnClickListener(this)
            squareImageView.setImageResource(choises[i].second)

            // A drawable of 0 marks an empty cell
            if (choises[i].second == null || choises[i].second != 0) {

                squareImageView.visibility = View.VISIBLE
            } else {
                // INVISIBLE instead of GONE keeps the cell's space in the grid, so the other cells
                // keep their row and column positions.
                squareImageView.visibility = View.INVISIBLE
            }
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)
        for (i in 0 until columns * rows) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(margin)
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true

            gridLayout.addView(squareImageView)
        }
    }

    override fun setAskTitle() {
        setAskTitle(2131689732)
    }

    override fun onClick(view: View?) {
        lastViewClicked = view
        val squareImageView = view as SquareImageView
        val image = squareImageView.backgroundImage
        val id = squareImageView.id
        if (presenter.shouldAnimateOut(image)) {
            // The presenter decides from the image whether the cell leaves; removing the listener
            // blocks repeat taps during the 230 ms animation.
            view.setOnClickListener(null)
            animateZoomOut(view, 230L)
        }
        // The presenter hears every tap, removed or not, always with position 0.
        presenter.onItemClicked(0, image, id)
    }

    override fun isViewMatched(view: View, position: Int, value: Int, valueCode: Int): Boolean {
        // Matches on either image or id: a cell with backgroundImage 5 and id 42 matches value 5
        // or valueCode 42, and a miss on both returns false.
        return (view as SquareImageView).backgroundImage == value || view.getId() == valueCode
    }

}
