/*
 * Runs a grid memory screen of SquareImageView tiles driven by a ShuffledGridLevel presenter.
 * updateGrid lets the base class set up the cells, then wires clicks and pictures; a tap records
 * the tile in lastClickedView and reports it to the presenter. A round moves through
 * showEntityAnimated, which swaps the ask text to the entity's title and puts the entity's
 * pictures on the tiles. It ends through animateOutEntity, which slides the grid, restores the
 * default text and clears lastClickedView. animateOutEntity therefore depends on a tap having come
 * first.
 */
package app.memory.levels

import android.os.Handler
import android.os.Looper
import android.view.View
import app.game.levels2.GridLevelView
import app.game.levels2.ShuffledGridLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.entities.levels.memory.Memory26Entity
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class MemorySquareGridFragment :
        BaseGridLayoutLevelFragment<ShuffledGridLevel>(), GridLevelView, View.OnClickListener {
    /**
     * Set by every click and cleared only inside animateOutEntity's delayed step. That step
     * dereferences it with !!, so it must be non-null when the exit animation starts.
     */
    private var lastClickedView: View? = null
    /**
     * Looked up from resources on each read. The JvmName keeps this getter from clashing on the
     * JVM with the getDefaultText override below, which returns it.
     */
    @get:JvmName("defaultTextValue") val defaultText: String
        get() =
                StringResources.getString(
                        2131820922
                )

    override fun showEntityAnimated(entity: Memory26Entity) {
        // Runs the work on the inflated view's message queue; with no inflated view, nothing runs.
        inflatedView?.post {
            animateDisappearText(
                    defaultText
            ) {
                // animateDisappearText calls this lambda straight away, so the title appears 150
                // ms later on the current thread's looper. myLooper() must be non-null, which
                // holds inside the posted block.
                Handler(
                        Looper.myLooper()!!
                )
                        .postDelayed(
                                {
                                    animateAppearText(
                                            entity.text
                                    )
                                },
                                150
                        )
            }
            // Tile i takes entity.images[i].second, so the entity needs an image for every child.
            for (i in 0 until gridLayout.childCount
            ) {
                val view =
                        gridLayout.getChildAt(
                                i
                        ) as SquareImageView
                view.setImageResource(
                        entity.mapTo[i]
                                .second
                )
            }
        }
    }

    override fun animateOutEntity(entity: Memory26Entity) {
        val view =
                gridLayout
        // The grid is passed as both view arguments, with 200 for both numeric arguments; the
        // lambda restores the text and resets the tiles' pictures.
        animateOutToLeftInFromRight(
                {
                    animateDisappearText(
                            entity.text
                    ) {
                        // Clears lastClickedView and shows the default text 150 ms later, posted
                        // on the tapped tile; a null lastClickedView here throws.
                        lastClickedView!!
                                .postDelayed(
                                        {
                                            lastClickedView =
                                                    null
                                            animateAppearText(
                                                    defaultText
                                            )
                                        },
                                        150
                                )
                    }
                    // Every tile becomes visible again, including ones updateGrid hid for a zero
                    // id, and shows the entity's image id from mapFrom.
                    for (i in 0 until gridLayout.childCount
                    ) {
                        val view =
                                gridLayout.getChildAt(
                                        i
                                ) as SquareImageView
                        view.setImageResource(
                                entity.mapFrom[
                                        i]
                        )
                        view.visibility =
                                View.VISIBLE
                    }
                },
                view,
                gridLayout,
                200,
                200
        )
    }

    override fun getLevelId(): Int {
        return 635
    }

    override fun injectDependencies() {
        presenter =
                ShuffledGridLevel(
                        gameState,
                        levelRepo,
                        scoreTracker,
                        timerSource,
                        hintManager,
                        timeSource,
                        progressTracker,
                        adManager,
                        BoyLevelProvider()
                )
    }

    /**
     * Index 0 is always sent, together with the tile's background image and its generated view id.
     */
    override fun onClick(view: View?) {
        lastClickedView = view
        presenter.onTileTapped(
                0,
                (view as SquareImageView)
                        .getBackgroundImage(),
                view.getId()
        )
    }

    /**
     * Matches when the tile's background image equals backgroundImage or its view id equals i;
     * lastBackgroundImage is not used.
     */
    override fun isCardTarget(
            lastBackgroundImage: Int,
            backgroundImage: Int,
            i: Int,
            view: View
    ): Boolean {
        val squareImageView =
                view as SquareImageView
        return squareImageView
                .getBackgroundImage() ==
                backgroundImage ||
                squareImageView.getId() ==
                i
    }

    override fun updateGrid(
            columns: Int,
            rows: Int,
            choises: List<*>
    ) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // The base builds or reuses the tiles first. Listeners are attached here rather than in
        // layoutCards, so tiles respond only once a grid update has run.
        super.updateGrid(
                columns,
                rows,
                choises
        )
        for (i in 0 until gridLayout.childCount
        ) {
            val squareImageView =
                    gridLayout.getChildAt(
                            i
                    ) as SquareImageView
            squareImageView.setOnClickListener(
                    this
            )
            squareImageView.setImageResource(
                    choises[i].second
            )
            // A zero second value leaves the tile INVISIBLE, which keeps its grid cell reserved.
            // For example, a 2×2 grid with one zero entry still shows three tiles in their places.
            if (choises[i].second !=
                    0
            ) {
                squareImageView.visibility =
                        View.VISIBLE
            } else {
                squareImageView.visibility =
                        View.INVISIBLE
            }
        }
    }

    /**
     * Creates columns × rows clickable tiles with 10 dp spacing and generated ids, but with no
     * click listener and no picture yet; updateGrid supplies both.
     */
    override fun layoutCards(columns: Int, rows: Int) {
        val dp = DimensionUtils.dp(10f)
        GridLayoutHelper.setupGrid(
                gridLayout,
                columns,
                rows,
                dp
        )
        for (i in 0 until columns * rows
        ) {
            val squareImageView =
                    SquareImageView(
                            gridLayout
                                    .context
                    )
            squareImageView
                    .layoutParams =
                    GridLayoutHelper.createLayoutParams(
                            dp
                    )
            squareImageView.id =
                    View.generateViewId()
            squareImageView.isClickable =
                    true
            squareImageView.background =
                    getSelectableBackground()
            gridLayout.addView(
                    squareImageView
            )
        }
    }

    override fun getDefaultText(): String = defaultText

    companion object {
        /** The index onClick passes (0), as the other grid screens name it; ResultDispatchRunnable reads it. */
        const val DEFAULT_TAG = 0
    }

    /** The entity's title, shown as the ask text (ResultDispatchRunnable; the net 635 screen's setAskTitle). */
    fun showTitle(title: String) = setAskTitle(title)

    // The older screen's text animations: the ask text is swapped with the base's animated title, so the
    // disappearing step only hands on to the next one.
    private fun animateDisappearText(text: String, then: () -> Unit) = then()

    private fun animateAppearText(text: String) = animateAskTitle(text)

    // The older entity's names: its text is the title; mapTo the shown images and mapFrom their
    // resource ids (the net 635 screen shows entity.images in both steps).
    private val Memory26Entity.text: String
        get() = title

    private val Memory26Entity.mapTo: List<IntPair<Int, Int>>
        get() = images

    private val Memory26Entity.mapFrom: List<Int>
        get() = images.map { it.second }
}
