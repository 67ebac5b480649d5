/*
 * Shows a level as a GridLayout of tappable cells, either images (populateGrid, setImageValues) or
 * texts (setTextValues), and reports each tap to the presenter. A tap goes to a
 * BaseFlexboxLayoutLevelPresenter as onItemClicked(text, image, id) when the presenter is one, and
 * otherwise to a SingleplayerLevelPresenter as onAnswer(image, id, text). The presenter then calls
 * back through the view methods. These find cells by view id, image value or text, then pulse,
 * shake or zoom them out, or schedule up to half of the wrong cells for the 50/50 hint. Each
 * lookup scans only the grid's current children, so the cells must be built first.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import app.game.levels.FlexLevelView
import app.game.levels.SingleplayerLevelPresenter
import app.game.levels.LevelPresenter
import android.view.Gravity
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelView
import app.game.ui.ViewRunnable
import app.levels4.SquareGridLevel
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

abstract class BaseSquareViewsGridLayout<T : LevelPresenter> : BaseLevelFragment<T>(), FlexLevelView, BaseFlexboxLayoutLevelView, View.OnClickListener {
    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    open val defaultText: String
        get() = StringResources.getString(R.string.default_choose)

    /**
     * Extends the base clearing to every cell currently in the grid, so cells built by
     * populateGrid or setTextValues stop animating too.
     */
    override fun clearChildAnimations() {
        super.clearChildAnimations()
        for (a in 0 until gridLayout.childCount) {
            clearAnimation(gridLayout.getChildAt(a))
        }
    }

    /**
     * Default round count; getTotalRounds reports this value, and subclasses may override it.
     */
    open val gridCount: Int
        get() = 5

    override fun getLayoutResId(): Int = R.layout.fragment_flex_level_view

    /**
     * False for any subclass that also implements SquareGridLevel, true otherwise.
     */
    open val isClickAllowed: Boolean
        get() = this !is SquareGridLevel

    /**
     * Builds gridColsCount × gridRowsCount image cells with a 10 dp margin converted to pixels.
     * For example, 3 columns by 4 rows reads choises[0] to choises[11], and a shorter list throws
     * IndexOutOfBoundsException.
     */
    open fun populateGrid(choises: ArrayList<Int>, gridColsCount: Int, gridRowsCount: Int) {
        val size = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setUpGrid(gridLayout, gridColsCount, gridRowsCount, size)
        val viewCount = gridColsCount * gridRowsCount
        for (i in 0 until viewCount) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = GridLayoutHelper.createLayoutParams(size)
            // A fresh id per cell lets zoomOutById and shakeById find it, and it is the id handed
            // to the presenter on a tap.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            squareImageView.setImageResource(choises[i])
            // The fragment itself handles every cell's tap in onClick.
            squareImageView.setOnClickListener(this)
            squareImageView.background = getSelectableBackground()
            gridLayout.addView(squareImageView)
        }
    }

    // Hides, in random order, up to half of the visible squares whose image is not in [indexes]
    open fun hideWrongSquares(indexes: ArrayList<Int?>?) {
        val viewsToHidePart = .5f
        val childCount = gridLayout.childCount
        var currentlyHidden = 0
        for (i in (0 until childCount).shuffled()) {
            // The cap is recomputed on each pass from the current child count. For example, 9
            // children give (9 × 0.5).toInt() = 4, so at most 4 cells are scheduled.
            val viewsToHideCount = (gridLayout.childCount * viewsToHidePart).toInt()
            if (currentlyHidden >= viewsToHideCount) {
                break
            }
            if (gridLayout.getChildAt(i).getVisibility() == View.VISIBLE
                    && gridLayout.getChildAt(i) is SquareImageView) {
                val squareImageView = gridLayout.getChildAt(i) as SquareImageView
                // indexes must not be null once a visible SquareImageView is reached, or !!
                // throws; cells whose backgroundImage is listed are never counted.
                if (!indexes!!.contains(squareImageView.backgroundImage)) {
                    // The count rises when the ViewRunnable is posted, not when it runs, so the
                    // cap also covers cells still waiting on the view's message queue.
                    currentlyHidden++
                    gridLayout.getChildAt(i).post(ViewRunnable(this, i, 3))
                }
            }
        }
    }

    /**
     * Every cell whose backgroundImage equals the value pulses, whatever its visibility, so
     * duplicate images all pulse.
     */
    open fun pulseByBackground(background: Int) {
        for (a in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(a) is SquareImageView) {
                val squareImageView = gridLayout.getChildAt(a) as SquareImageView
                if (squareImageView.backgroundImage == background) {
                    animateInfiniteExtraBigPulse(gridLayout.getChildAt(a))
                }
            }
        }
    }

    override fun zoomOutById(id: Int) {
        for (a in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(a).id == id) {
                animateZoomOut(gridLayout.getChildAt(a))
            }
        }
    }

    open fun zoomOutByBackground(background: Int) {
        for (a in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(a) is SquareImageView) {
                val squareImageView = gridLayout.getChildAt(a) as SquareImageView
                if (squareImageView.backgroundImage == background) {
                    animateZoomOut(gridLayout.getChildAt(a))
                }
            }
        }
    }

    /**
     * Compares each TextView's text with the string directly; image cells are skipped.
     */
    open fun zoomOutByText(text: String) {
        for (a in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(a) is TextView) {
                val textView = gridLayout.getChildAt(a) as TextView
                if (textView.text == text) {
                    animateZoomOut(gridLayout.getChildAt(a))
                }
            }
        }
    }

    /**
     * Shakes every cell with that id, passing 250L where the text and multiplayer grids pass 0L.
     */
    open fun shakeById(id: Int) {
        for (a in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(a).id == id) {
                animateInfiniteShake(gridLayout.getChildAt(a), 250L)
            }
        }
    }

    /**
     * Text cells send their text with DEFAULT_INDEX as the image, and image cells send an empty
     * text with their backgroundImage. Taps on any other view type do nothing.
     */
    override fun onClick(view: View?) {
        // A net BaseFlexboxLayoutLevelPresenterImpl takes the tap as (text, image, id).
        val netPresenter = presenter
        if (netPresenter is BaseFlexboxLayoutLevelPresenter) {
            if (view is TextView) netPresenter.onItemClicked(view.text.toString(), DEFAULT_INDEX, view.id)
            else if (view is SquareImageView) netPresenter.onItemClicked("", view.backgroundImage, view.id)
            // Returning here keeps a net presenter from reaching the SingleplayerLevelPresenter
            // cast below.
            return
        }
        // Without a net presenter, the presenter must be a SingleplayerLevelPresenter, or the cast
        // throws ClassCastException.
        if (view is TextView) {
            (presenter as SingleplayerLevelPresenter).onAnswer(DEFAULT_INDEX, view.id, view.text.toString())
        } else if (view is SquareImageView) {
            (presenter as SingleplayerLevelPresenter).onAnswer(view.backgroundImage, view.id, "")
        }
    }

    // net BaseFlexboxLayoutLevelView (BaseFlexboxLayoutLevelPresenterImpl drives these), on the steps above.
    override fun getTotalRounds(): Int = gridCount

    /**
     * The help hint is always allowed for these grids.
     */
    override fun canUseHelpHint(): Boolean = true

    /**
     * Copies the list into an ArrayList, because populateGrid takes one.
     */
    override fun setImageValues(list: List<Int>, columns: Int, rows: Int) = populateGrid(ArrayList(list), columns, rows)

    /** The text form of populateGrid: one TextView per text, answering with its text. */
    override fun setTextValues(list: List<String>, columns: Int, rows: Int) {
        // Uses the same 10 dp margin and cell count as populateGrid, so list needs columns × rows
        // entries; each text is centred in its cell.
        val size = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setUpGrid(gridLayout, columns, rows, size)
        for (i in 0 until columns * rows) {
            val textView = TextView(gridLayout.context)
            textView.layoutParams = GridLayoutHelper.createLayoutParams(size)
            textView.id = View.generateViewId()
            textView.gravity = Gravity.CENTER
            textView.text = list[i]
            textView.setOnClickListener(this)
            textView.background = getSelectableBackground()
            gridLayout.addView(textView)
        }
    }

    /**
     * The copy widens the element type to Int? so that hideWrongSquares accepts it.
     */
    override fun setFiftyFiftyImages(correctImages: ArrayList<Int>) = hideWrongSquares(ArrayList<Int?>(correctImages))

    /** As hideWrongSquares, for the text cells: up to half of the cells, in random order, whose text is not correct. */
    override fun setFiftyFiftyTexts(correctTexts: ArrayList<String>) {
        var currentlyHidden = 0
        for (i in (0 until gridLayout.childCount).shuffled()) {
            // Same cap as hideWrongSquares: with 6 cells, at most 3 wrong texts are scheduled.
            if (currentlyHidden >= (gridLayout.childCount * .5f).toInt()) break
            val child = gridLayout.getChildAt(i)
            // Texts are compared through toString, so a styled text still matches a plain correct
            // string.
            if (child.visibility == View.VISIBLE && child is TextView && !correctTexts.contains(child.text.toString())) {
                currentlyHidden++
                child.post(ViewRunnable(this, i, 3))
            }
        }
    }

    override fun setCorrectImage(correctImage: Int) = pulseByBackground(correctImage)

    /**
     * Pulses every TextView whose text matches correctText; image cells never match.
     */
    override fun setCorrectText(correctText: String) {
        for (a in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(a)
            if (child is TextView && child.text.toString() == correctText) animateInfiniteExtraBigPulse(child)
        }
    }

    /**
     * A null text becomes empty, so only cells with no text zoom out.
     */
    override fun animateZoomOutByText(correctText: String?) = zoomOutByText(correctText ?: "")

    override fun animateZoomOutByImage(correctImage: Int) = zoomOutByBackground(correctImage)

    override fun animateZoomOutById(correctId: Int) = zoomOutById(correctId)

    /**
     * The failed cell is found by its view id and shaken, as in shakeById.
     */
    override fun setFailed(currentId: Int) = shakeById(currentId)

    companion object {
        // Sent as the image value for text taps, since a text cell has no image.
        const val DEFAULT_INDEX = 0
    }
}
