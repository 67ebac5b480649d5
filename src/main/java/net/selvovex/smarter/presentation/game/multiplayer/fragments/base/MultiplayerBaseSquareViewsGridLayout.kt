/*
 * Abstract base for multiplayer levels played on a grid of square image cells or text cells. A
 * presenter asks it to fill the grid through setImageValues or setTextValues, and every created
 * cell gets a generated id and this fragment as its click listener. Taps go either to a
 * MultiplayerBaseFlexboxLayoutLevelPresenter or, failing that, to a MultiplayerMemoryLevel. The
 * hint and result calls find their target cells in gridLayout by id, image resource or text, then
 * animate them. gridLayout is the only state the methods share, so it must be bound before any of
 * them run.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.base

import android.view.View
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.levels.multiplayer.MultiplayerMemoryLevel
import multiplayer.SquareViewsLevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.ui.util.StringResources
import android.view.Gravity
import app.game.levels.LevelPresenter
import app.presenter.ScreenPresenter
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelView

/**
 * T must be both a LevelPresenter and a ScreenPresenter. Subclasses choose the presenter and may
 * override getColumnCount, which also supplies the default round count.
 */
abstract class MultiplayerBaseSquareViewsGridLayout<T> :
    MultiplayerBaseLevelFragment<T>(), SquareViewsLevelView, MultiplayerBaseFlexboxLayoutLevelView, View.OnClickListener where T : LevelPresenter, T : ScreenPresenter {

    /**
     * Five columns by default. getTotalRounds returns this same number unless a level overrides
     * it.
     */
    override fun getColumnCount(): Int = 5
    override fun getLevelTitle(): String = StringResources.getString(R.string.what_rhymes_with)

    /**
     * Final, so every subclass uses the shared grid layout and cannot swap it.
     */
    final override fun getLayoutResId(): Int = R.layout.multiplayer_fragment_base_level_grid_layout

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * Final, so subclasses cannot add their own set-up at inflation through this hook.
     */
    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    final override fun onClick(view: View) {
        // A net MultiplayerBaseFlexboxLayoutLevelPresenterImpl takes the tap as (text, image, id).
        val netPresenter = presenter
        if (netPresenter is MultiplayerBaseFlexboxLayoutLevelPresenter) {
            // Text cells send their text with 0 as the image, and image cells send an empty text
            // with their background image.
            if (view is TextView) netPresenter.onItemClicked(view.text.toString(), 0, view.id)
            else if (view is SquareImageView) netPresenter.onItemClicked("", view.backgroundImage, view.id)
            // Returning here keeps a flexbox presenter from also reaching the
            // MultiplayerMemoryLevel casts below.
            return
        }
        // A presenter of neither type makes these casts throw. Taps on views that are neither
        // TextView nor SquareImageView are ignored on both paths.
        if (view is TextView) {
            (presenter as MultiplayerMemoryLevel).onAnswerSelected(0, view.id, view.text.toString())
        } else if (view is SquareImageView) {
            (presenter as MultiplayerMemoryLevel).onAnswerSelected(view.backgroundImage, view.id, "")
        }
    }

    /**
     * Final: the base clearing runs, then every grid child has its own animation cleared, whatever
     * the cell type.
     */
    final override fun onClearAnimations() {
        super.onClearAnimations()

        gridLayout.also {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                clearAnimation(child)
            }
        }
    }

    // Pulses every square whose background image matches the given one
    fun highlightMatchingViews(backgroundImageId: Int) {
        // Children that are not SquareImageView are skipped, so text cells never pulse here.
        gridLayout.apply {
            (0 until childCount)
                .filter {
                    getChildAt(it) is SquareImageView &&
                        (getChildAt(it) as SquareImageView).getBackgroundImage() == backgroundImageId
                }
                .forEach {
                    val childAt = getChildAt(it)
                    animateInfiniteExtraBigPulse(childAt)
                }
        }
    }

    // ===== net MultiplayerBaseFlexboxLayoutLevelView (MultiplayerBaseFlexboxLayoutLevelPresenterImpl drives these) =====
    // The cells are built as MultiplayerMemoryLevel.onLevelPrepared builds them: squares (or text cells) with generated ids.

    /** Rounds of the level; the levels override it. */
    override fun getTotalRounds(): Int = getColumnCount()

    override fun canUseHelpHint(): Boolean = true

    override fun setImageValues(imagesList: List<Int>, columns: Int, rows: Int) {
        val margin = DimensionUtils.dpToPx(10.0f)
        GridLayoutHelper.configure(gridLayout, columns, rows, margin)
        // Exactly columns * rows cells are added, and the list needs at least that many entries or
        // indexing throws. For example, 5 columns by 4 rows reads indices 0 to 19, and any further
        // entries are ignored.
        for (index in 0 until columns * rows) {
            val square = SquareImageView(gridLayout.context)
            square.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            // Each cell gets a fresh id, which setFailed and animateZoomOutById later use to find
            // it again.
            square.id = View.generateViewId()
            square.isClickable = true
            square.setImageResource(imagesList[index])
            square.setOnClickListener(this)
            square.background = getSelectableBackground()
            gridLayout.addView(square)
        }
    }

    override fun setTextValues(textsList: List<String>, columns: Int, rows: Int) {
        val margin = DimensionUtils.dpToPx(10.0f)
        GridLayoutHelper.configure(gridLayout, columns, rows, margin)
        // Same build as setImageValues, but with centred text cells read from textsList.
        for (index in 0 until columns * rows) {
            val textView = TextView(gridLayout.context)
            textView.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            textView.id = View.generateViewId()
            textView.gravity = Gravity.CENTER
            textView.text = textsList[index]
            textView.setOnClickListener(this)
            textView.background = getSelectableBackground()
            gridLayout.addView(textView)
        }
    }

    /** The 50/50 hint: up to half of the visible cells, in random order, that show none of the right images. */
    override fun setFiftyFiftyImages(images: ArrayList<Int>) {
        // The cap is half the child count, rounded down. With 9 cells at most 4 are zoomed out;
        // already hidden cells and cells showing a right image are passed over without counting.
        var hidden = 0
        // Visiting the indices in shuffled order makes the set of removed wrong cells random on
        // each use.
        for (i in (0 until gridLayout.childCount).shuffled()) {
            if (hidden >= gridLayout.childCount / 2) break
            val child = gridLayout.getChildAt(i)
            if (child.visibility == View.VISIBLE && child is SquareImageView && !images.contains(child.backgroundImage)) {
                hidden++
                animateZoomOut(child)
            }
        }
    }

    override fun setFiftyFiftyTexts(texts: ArrayList<String>) {
        var hidden = 0
        // Same rule as setFiftyFiftyImages, but it matches cells by their text string instead of
        // by their image.
        for (i in (0 until gridLayout.childCount).shuffled()) {
            if (hidden >= gridLayout.childCount / 2) break
            val child = gridLayout.getChildAt(i)
            if (child.visibility == View.VISIBLE && child is TextView && !texts.contains(child.text.toString())) {
                hidden++
                animateZoomOut(child)
            }
        }
    }

    /**
     * Every square showing the found image pulses, not only the tapped one.
     */
    override fun setCorrectImage(correctImageFound: Int) = highlightMatchingViews(correctImageFound)

    override fun setCorrectText(correctTextFound: String) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // The match is exact string equality on the cell's current text.
            if (child is TextView && child.text.toString() == correctTextFound) animateInfiniteExtraBigPulse(child)
        }
    }

    override fun animateZoomOutById(id: Int) {
        for (i in 0 until gridLayout.childCount) if (gridLayout.getChildAt(i).id == id) animateZoomOut(gridLayout.getChildAt(i))
    }

    override fun animateZoomOutByImage(image: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // Every matching square zooms out, so duplicate images vanish together.
            if (child is SquareImageView && child.backgroundImage == image) animateZoomOut(child)
        }
    }

    override fun animateZoomOutByText(text: String) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            if (child is TextView && child.text.toString() == text) animateZoomOut(child)
        }
    }

    /** The tapped wrong cell shakes (as MultiplayerMemoryLevel shakes it). */
    override fun setFailed(id: Int) {
        for (i in 0 until gridLayout.childCount) if (gridLayout.getChildAt(i).id == id) animateInfiniteShake(gridLayout.getChildAt(i), 250)
    }

    companion object {
        const val serialVersionUID = 0
    }
}
