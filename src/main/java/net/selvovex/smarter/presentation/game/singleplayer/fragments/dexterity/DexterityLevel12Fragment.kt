/*
 * Runs level 312 as a grid of square image cells that the player taps. generateViews creates
 * columns × rows SquareImageView children once, and setValues then gives each child, by index, the
 * image of the choice at the same index. A tap sends the cell's backgroundImage and view id to the
 * presenter, which decides whether the cell zooms out of play. setFityFifty gives a hint by
 * clicking a random share of the cells that can still be tapped, so the presenter handles hinted
 * cells the same way as real taps.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.widget.ImageView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel12Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel12PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel12View
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class DexterityLevel12Fragment : BaseGridLayoutLevelFragment<DexterityLevel12Presenter>(), DexterityLevel12View {

    private var lastViewClicked: View? = null

    public override fun injectDependencies() {
        presenter = DexterityLevel12PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, DexterityLevel12GeneratorImpl())
    }

    override fun getLevelId(): Int {
        return 312
    }

    /**
     * Requires generateViews to have built at least columns × rows children and requires choises
     * to hold at least as many entries; otherwise getChildAt returns null and the cast throws, or
     * the list index goes out of range.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        for (i in 0 until columns * rows) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.setOnClickListener(this)
            squareImageView.visibility = View.VISIBLE
            squareImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            squareImageView.setImageResource(choises[i].second)
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(10f)
        val borderSmall = RMetrics.dpToPx(8f)
        val borderBig = RMetrics.dpToPx(3f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)
        for (i in 0 until columns * rows) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(margin)
            // The generated id is unique per cell and is forwarded on every click, so the
            // presenter can tell apart cells that show the same image.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true

            gridLayout.addView(squareImageView)
        }
    }

    override fun onClick(view: View?) {
        lastViewClicked = view
        val squareImageView = view as SquareImageView
        val image = squareImageView.backgroundImage
        val id = squareImageView.id
        if (presenter.shouldAnimateOut(image)) {
            // Dropping the listener stops repeat taps during the 230 ms zoom-out, and it lets
            // setFityFifty skip cells already taken out of play.
            view.setOnClickListener(null)
            animateZoomOut(view, 230L)
        }
        // The presenter is told about every tap, whether the cell animates out or not; the
        // position argument is always 0 here.
        presenter.onItemClicked(0, image, id)
    }

    /**
     * Every view counts as matched here, whatever its position, value or code.
     */
    override fun isViewMatched(view: View, position: Int, value: Int, valueCode: Int): Boolean {
        return true
    }

    /**
     * The hint reveals up to childCount / 5 + 1 cells, because the loop only stops once revealed
     * exceeds chancePerCent; for example, 10 cells gives chancePerCent 2, so up to 3 clicks. With
     * fewer than 5 cells, chancePerCent is 0 but one cell can still be revealed.
     */
    override fun setFityFifty(freeze: Boolean, column: Int, row: Int, preMatched: Int) {
        val childCount = gridLayout.childCount
        val chancePerCent = childCount / 5
        val visibleViews = ArrayList<Int>()
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                visibleViews.add(i)
            }
        }
        // Shuffling the indexes of visible cells makes the revealed cells random on each hint.
        visibleViews.shuffle()
        var revealed = 0
        for (position in visibleViews) {
            if (revealed > chancePerCent) {
                return
            }
            // performClick goes through onClick, so a hinted cell reaches the presenter like a
            // tap; cells whose listener was removed are skipped and do not count toward the limit.
            if (gridLayout.getChildAt(position).hasOnClickListeners()) {
                gridLayout.getChildAt(position).performClick()
                revealed++
            }
        }
    }

    /**
     * All three ask-title variants show the same string resource.
     */
    override fun setAskTitle1() {
        setAskTitle(2131689739)
    }

    override fun setAskTitle2() {
        setAskTitle(2131689739)
    }

    override fun setAskTitle3() {
        setAskTitle(2131689739)
    }
}
