/*
 * Shows a grid of square image tiles for a dexterity level and passes taps on them to its
 * presenter. generateViews adds rows*columns clickable SquareImageView children, and setValues
 * then shows them with images and attaches this fragment as their listener. setValues casts
 * existing children, so it expects generateViews to have filled the grid first. A tap may shrink
 * its tile out, and the fifty-fifty helper taps a random share of the tiles still clickable
 * through the same onClick path.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.widget.ImageView
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel7Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel7PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel7View
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils
import java.util.Collections

class DexterityLevel7Fragment : BaseGridLayoutLevelFragment<DexterityLevel7Presenter>(), DexterityLevel7View {
    /**
     * Overwritten on every tap in onClick, before the presenter hears about it.
     */
    private var lastViewClicked: View? = null


    override fun injectDependencies() {
        // Each injection builds a new DexterityLevel7GeneratorImpl next to the dependencies shared
        // by the base fragment.
        presenter = DexterityLevel7PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel7GeneratorImpl())
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)
        // Child i gets choises[i], so choises needs at least rows*columns entries; for example, a
        // 3x4 grid reads entries 0 to 11. The listener and visibility are set again for every tile
        // because onClick removes the listener from tiles it zooms out.
        for (i in 0 until rows * columns) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.setOnClickListener(this)
            squareImageView.visibility = View.VISIBLE
            squareImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            squareImageView.setImageResource(choises[i].second)
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        val padding = RMetrics.dpToPx(10f)
        val margin = RMetrics.dpToPx(8f)
        val stroke = RMetrics.dpToPx(3f)
        // The same pixel padding goes to the grid and to each tile's layout params.
        RUtils.prepareGridLayout(gridLayout, rows, columns, padding)
        for (i in 0 until rows * columns) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(padding)
            // The generated id is unique per tile and is what onClick reports to the presenter.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            gridLayout.addView(squareImageView)
        }
    }


    override fun onClick(v: View?) {
        lastViewClicked = v
        val squareImageView = v as SquareImageView

        val drawable = squareImageView.backgroundImage
        // The presenter decides from the tile's backgroundImage. The listener is dropped first so
        // the tile cannot be tapped again during its 230 ms zoom-out.
        if (presenter.shouldAnimateOut(drawable)) {
            v.setOnClickListener(null)
            animateZoomOut(v, 230)
        }

        // The presenter is told about every tap, animated or not, always with 0 as the first
        // argument.
        presenter.onItemClicked(0, drawable, squareImageView.id)
    }

    override fun setFityFifty(isTrueFalse: Boolean, currentLevelRound: Int, totalLevelRounds: Int, itemsPerRound: Int) {
        // Only visible children with a listener get clicked, and the loop stops once clicked
        // exceeds copySquares. With 20 children, copySquares is 4, so up to 5 tiles are clicked.
        // performClick goes through onClick, so these count as ordinary taps.
        val copySquares = gridLayout.childCount / 5
        val list = mutableListOf<Int>()
        for (i in 0 until gridLayout.childCount) {
            val v = gridLayout.getChildAt(i)
            if (v.visibility == View.VISIBLE) {
                list.add(i)
            }
        }
        Collections.shuffle(list)
        var clicked = 0
        loop@ for (pos in list) {
            when {
                clicked > copySquares -> break@loop
                gridLayout.getChildAt(pos).hasOnClickListeners() -> {
                    gridLayout.getChildAt(pos).performClick()
                    clicked++
                }
            }
        }
    }

    override fun getLevelId(): Int = 307


    /**
     * Every view counts as a match, whatever the arguments.
     */
    override fun isViewMatched(view: View, clicked: Int, startIndex: Int, target: Int): Boolean = true


    /**
     * All three ask-title variants pass the same string resource id.
     */
    override fun setAskTitle1() = setAskTitle(2131689739)

    override fun setAskTitle2() = setAskTitle(2131689739)

    override fun setAskTitle3() = setAskTitle(2131689739)
}
