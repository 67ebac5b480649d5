/*
 * Runs the multiplayer dexterity level with id 317 as a grid of square image tiles, using content
 * from the single-player level 17 generator. generateViews creates rows × columns empty tiles.
 * setValues then gives each tile an image and a click handler. Taps go through onClick to the
 * presenter, which decides whether the tapped tile zooms away. Tiles are identified by image
 * resource or view id, and an image of zero leaves a cell blank.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel17Presenter
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel17PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel17View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17GeneratorImpl
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerDexterityLevel17Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerDexterityLevel17Presenter>(), MultiplayerDexterityLevel17View {

    private var lastViewClicked: View? = null

    override fun injectDependencies() {
        presenter = MultiplayerDexterityLevel17PresenterImpl(levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,

            DexterityLevel17GeneratorImpl(),

            (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            activity as MultiplayerApiObserver)
    }

    /**
     * The cast throws if the grid holds any other view type. A tile matches on either its image
     * resource or its view id.
     */
    override fun isViewMatched(view: View, backgroundColor: Int, backgroundImage: Int, id: Int): Boolean {
        view as SquareImageView
        return view.backgroundImage == backgroundImage || view.id == id
    }

    override fun onClick(view: View?) {
        lastViewClicked = view

        view as SquareImageView

        val backgroundImage = view.backgroundImage
        // Clearing the listener before the 230 ms zoom-out keeps the same tile from being tapped
        // again while it leaves. The click is still reported below either way.
        if (presenter.shouldAnimateOut(backgroundImage)) {
            view.setOnClickListener(null)
            animateZoomOut(view, 230L)
        }

        // The color argument is 0 because tiles here are told apart only by image and id.
        presenter.onItemClicked(0, backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        // Expects choises to have at least as many entries as the grid has children, since each
        // child reads the entry at its own index.
        super.setValues(choises, rows, columns)
        repeat(gridLayout.childCount) {
            (gridLayout.getChildAt(it) as SquareImageView).run {
                // The listener is set again on every fill because onClick removes it from tiles
                // that animated out.
                setOnClickListener(this@MultiplayerDexterityLevel17Fragment)

                val image = choises[it].second
                setImageResource(image)

                // An image of 0 marks an empty cell. INVISIBLE keeps its slot, so the other tiles
                // do not shift.
                if (image != null && image == 0)
                    visibility = View.INVISIBLE
                else
                    visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        val dpSize = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, dpSize)

        repeat(rows * columns) {
            val imageView = SquareImageView(gridLayout.context).apply {
                layoutParams = RUtils.createGridLayoutParams(dpSize)
                // Generated ids give every tile its own id, which isViewMatched can then compare.
                id = View.generateViewId()
                isClickable = true
                background = rippleDrawable
            }

            gridLayout.addView(imageView)
        }
    }

    override fun setAskTitle() {
        setAskTitle(R.string.d17_ask)
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_lightbulb)

    override fun getLevelId(): Int = 317

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
