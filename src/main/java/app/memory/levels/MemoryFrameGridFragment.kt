/*
 * Shows a memory level as a grid of tappable frames, each holding one SquareHeightImageView whose
 * picture comes from the choice list. updateGrid builds the cells through layoutCards only when
 * the column or cell count no longer matches, then fills every cell from the choices by position.
 * A tap hands the image's background image and the frame's generated id to the presenter, a
 * ClickGridLevel fed by MemoryImageSource. The level's end is shown through the ask text.
 */
package app.memory.levels

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.game.levels.LevelDataSource
import app.game.levels2.ClickGridLevel
import app.game.levels2.ColorMatchPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel23GeneratorImpl

class MemoryFrameGridFragment : BaseChoiceLevelFragment() {

    override fun updateGrid(
            columns: Int,
            rows: Int,
            choises: List<*>
    ) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        // The grid is rebuilt only on a shape change; with the same column count and a cell count
        // equal to the choice count, the existing cells are reused and only their images change.
        if (gridLayout.columnCount != columns ||
                gridLayout.childCount != choises.size
        ) {
            layoutCards(columns, rows)
        }
        // Cell i shows choices[i].second, so the list needs at least as many entries as the grid
        // has children.
        for (i in 0 until gridLayout.childCount) {
            val frameLayout = (gridLayout.getChildAt(i)) as FrameLayout
            val img =
                    frameLayout.getChildAt(0) as SquareHeightImageView

            img.setImageResource(
                    choises.get(i).second
            )
            frameLayout.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Adds columns × rows frames after GridLayoutHelper.setupGrid with 12 dp spacing; for 2
     * columns and 2 rows that is 4 frames.
     */
    override fun layoutCards(columns: Int, rows: Int) {
        val spacing =
                DimensionUtils.dp(12f)
        GridLayoutHelper.setupGrid(
                gridLayout,
                columns,
                rows,
                spacing
        )
        val count = columns * rows
        for (i in 0 until count) {
            val context: Context = gridLayout.getContext()

            val frameLayout =
                    FrameLayout(context)

            frameLayout.setLayoutParams(
                    GridLayoutHelper.createLayoutParams(spacing)
            )

            frameLayout.setId(
                    View.generateViewId()
            )

            // The fragment listens on the frame, not on the image, so onClick receives the
            // FrameLayout and reaches the image as its first child.
            frameLayout.setOnClickListener(this)
            frameLayout.setClickable(true)
            frameLayout.setForeground(
                    getSelectableBackground()
            )

            val imgLp =
                    FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )

            imgLp.gravity = Gravity.CENTER

            // The image is built from the host activity, so this needs the fragment attached; its
            // tint is applied before any picture is set.
            val img =
                    SquareHeightImageView(
                            activity as Context
                    )

            img.setColorFilter(
                    ThemeResources.colorProgress
            )

            img.setLayoutParams(
                    imgLp
            )

            frameLayout.addView(img)

            frameLayout.setVisibility(
                    View.VISIBLE
            )
            gridLayout.addView(frameLayout)
        }
    }

    /**
     * A cell is a target when its image's background image equals backgroundImage;
     * lastBackgroundImage and i are not consulted.
     */
    override fun isCardTarget(
            lastBackgroundImage: Int,
            backgroundImage: Int,
            i: Int,
            view: View
    ): Boolean {
        val img =
                (view as ViewGroup).getChildAt(0) as SquareHeightImageView
        return img.getBackgroundImage() == backgroundImage
    }

    override fun getLevelId(): Int = 633

    /**
     * Builds the presenter from the base fragment's collaborators plus a new MemoryImageSource, so
     * each injection starts with its own image list and shuffle order.
     */
    override fun injectDependencies() {
        presenter =
                ClickGridLevel(
                        gameState,
                        levelRepo,
                        scoreTracker,
                        timerSource,
                        hintManager,
                        timeSource,
                        progressTracker,
                        adManager,
                        MemoryImageSource()
                )
    }

    /**
     * Sends index 0, the image's background image and the frame's view id, which layoutCards
     * generated, so the presenter tells cells apart by id.
     */
    override fun onClick(v: View) {
        // An exception from the casts or from the presenter call is logged, and the failing click
        // has no further effect.
        try {
            (
                    presenter as
                            ColorMatchPresenter
                    ).onChoiceClicked(
                    0,
                    (
                            (v as FrameLayout).getChildAt(
                                    0
                            ) as SquareHeightImageView
                            ).getBackgroundImage(),
                    v.getId()
            )
        } catch (e: Exception) {
            Log.e("MemoryFrameGridFragment", "Choice click failed", e)
        }
    }

    /**
     * Completion and failure both stop running animations first and then animate the ask text;
     * they differ only in the string resource passed.
     */
    override fun onLevelCompleted() {
        clearAnimations()
        animateAskText(
                2131821323
        )
    }

    override fun onLevelFailed() {
        clearAnimations()
        animateAskText(
                2131821322
        )
    }

    override fun createChoiceGenerator():
            LevelDataSource {
        // Choices come from MemoryLevel23GeneratorImpl, not from MemoryLevelConfig.
        return MemoryLevel23GeneratorImpl()
    }
}
