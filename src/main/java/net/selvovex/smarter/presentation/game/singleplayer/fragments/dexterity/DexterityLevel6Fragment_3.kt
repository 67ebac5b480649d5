/*
 * Runs a grid tapping level. generateViews builds countX times countY square image cells,
 * setValues fills them with images and arms their click listeners, and each tap is reported to the
 * presenter. The presenter is a DexterityLevel3PresenterImpl with a DexterityLevel3GeneratorImpl,
 * and shouldAnimateOut decides which tapped cells vanish. A cell loses its listener when it zooms
 * out, and setFityFifty relies on that to pick only the cells still in play.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.widget.ImageView
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel3Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel3PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class DexterityLevel6Fragment_3 : BaseGridLayoutLevelFragment<DexterityLevel3Presenter>(), DexterityLevel3View {

    override fun injectDependencies() {
        presenter = DexterityLevel3PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel3GeneratorImpl())
        presenter.setPauseReadTextRounds(1)
    }

    /**
     * Expects the grid to already hold countX times countY SquareImageView children and choises to
     * have at least that many entries. Each cell is made visible, opaque and unanimated again, so
     * cells that zoomed out earlier return.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, countX: Int, countY: Int) {
        super.setValues(choises, countX, countY)

        val total = countX * countY

        for (i in 0 until total) {
            val view: SquareImageView = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            view.scaleType = ImageView.ScaleType.FIT_CENTER

            view.setImageResource(choises[i].second)
            view.clearAnimation()
            view.alpha = 1.0f
            view.visibility = View.VISIBLE
            view.background = rippleBorderLessDrawable
        }
    }

    /**
     * Every tap counts as matched at this level, whatever the round or counters.
     */
    override fun isViewMatched(view: View, roundNum: Int, totalNum: Int, counterOnRound: Int): Boolean {
        return true
    }

    private var lastViewClicked: View? = null

    /**
     * Adds only empty clickable cells with fresh ids and margin params; images and listeners are
     * attached later in setValues.
     */
    override fun generateViews(countX: Int, countY: Int) {
        val margin = RMetrics.dpToPx(10f)
        val padding = RMetrics.dpToPx(8f)
        val elev = RMetrics.dpToPx(3f)

        RUtils.prepareGridLayout(gridLayout, countX, countY, margin)

        val total = countX * countY
        for (i in 0 until total) {
            val view: ImageView = SquareImageView(gridLayout.context)
            val params = RUtils.createGridLayoutParams(margin)

            view.layoutParams = params
            view.id = View.generateViewId()
            view.isClickable = true
            gridLayout.addView(view)
        }
    }

    /**
     * The listener is removed before the zoom-out so that a second tap cannot trigger the cell
     * again. The click is reported to the presenter either way.
     */
    override fun onClick(clickedView: View?) {
        lastViewClicked = clickedView
        val view = clickedView as SquareImageView
        val imageView = view.backgroundImage

        if (presenter.shouldAnimateOut(imageView)) {
            view.setOnClickListener(null)
            animateZoomOut(clickedView, 230)
        }

        presenter.onItemClicked(0, imageView, view.id)
    }

    /**
     * Clicks a random set of visible cells that still have a listener. The loop stops once counter
     * exceeds maxClicks, so 20 children give maxClicks 4 and at most five clicks.
     */
    override fun setFityFifty(needsFifty: Boolean, value1: Int, value2: Int, value3: Int) {
        val maxClicks = gridLayout.childCount / 5
        var counter = 0

        val relevantItemsIndex = ArrayList<Int>()

        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                relevantItemsIndex.add(i)
            }
        }

        relevantItemsIndex.shuffle()

        for (i in relevantItemsIndex) {
            if (counter > maxClicks) {
                return
            }
            if (gridLayout.getChildAt(i).hasOnClickListeners()) {
                gridLayout.getChildAt(i).performClick()
                counter++
            }
        }
    }

    override fun setAskTitle1() {
        animateAskText(R.string.d3_ask_1)
    }

    override fun setAskTitle2() {
        animateAskText(R.string.d3_ask_1)
    }

    override fun setAskTitle3() {
        animateAskText(R.string.d3_ask_1)
    }

    override fun getLevelId(): Int {
        return 306
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
