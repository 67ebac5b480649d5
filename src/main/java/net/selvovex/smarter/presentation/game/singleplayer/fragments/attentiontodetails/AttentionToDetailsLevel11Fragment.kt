/*
 * Runs an attention-to-details image-grid level with id 111. generateViews builds rows × columns
 * clickable SquareImageViews, setValues fills them from the presenter's choises, and clicks go to
 * AttentionToDetailsLevel11PresenterImpl. The presenter answers through isViewMatched, animateOut
 * and setAskTitle. lastViewClicked is the only state this fragment keeps: onClick writes it and
 * animateOut reads it to pick the view to zoom away.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel11Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel11PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel11View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel11Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel11Presenter>(), AttentionToDetailsLevel11View {

    /**
     * Null until the first click. Once it is set, animateOut animates this view and does not
     * search by id.
     */
    private var lastViewClicked: View? = null

    override fun getLevelId(): Int
        = 111

    /**
     * A cell matches when its background image equals the requested one or its id equals viewId,
     * so a caller can match either by image or by identity.
     */
    override fun isViewMatched(view: View, index: Int, backgroundImage: Int, viewId: Int): Boolean {
        val squareImageView = view as SquareImageView
        return squareImageView.backgroundImage == backgroundImage || squareImageView.id == viewId
    }

    override fun onClick(v: View?) {
        lastViewClicked = v
        // The first argument is always 0 here. The presenter identifies the cell by its background
        // image and its generated view id.
        presenter.onItemClicked(0, (v as SquareImageView).backgroundImage, v.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)

        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.setOnClickListener(this)
            // Child i takes choises[i].second as its image resource, so choises needs at least as
            // many entries as the grid has children.
            squareImageView.setImageResource(choises[i].second)
            // A zero resource marks an empty slot. INVISIBLE keeps the cell's space where GONE
            // would not, so the grid keeps its rows × columns shape.
            if (choises[i].second != 0) {
                squareImageView.visibility = View.VISIBLE
            } else {
                squareImageView.visibility = View.INVISIBLE
            }
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)

        for (i in 0 until rows * columns) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(margin)
            // The generated id gives each cell a distinct value, which onClick reports and
            // animateOut searches for.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            squareImageView.background = rippleDrawable
            gridLayout.addView(squareImageView)
        }
    }

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel11PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel = AttentionToDetailsLevel11GeneratorImpl()
        )
    }

    override fun animateOut(viewId: Int) {
        if (lastViewClicked != null) {
            // The listener is detached first so the cell takes no further clicks during its 230 ms
            // zoom-out.
            lastViewClicked!!.setOnClickListener(null)
            animateZoomOut(lastViewClicked!!, 230L)
        } else {
            for (i in 0 until gridLayout.childCount) {
                if (gridLayout.getChildAt(i).id == viewId) {
                    gridLayout.getChildAt(i).setOnClickListener(null)
                    animateZoomOut(gridLayout.getChildAt(i), 230L)
                }
            }
        }
    }

    override fun setAskTitle(askCorrect: Boolean) {
        if (askCorrect) {
            setAskTitle(R.string.atd1_ask_1)
        } else {
            setAskTitle(R.string.atd1_ask_2)
        }
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_door)
}
