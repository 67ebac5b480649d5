/*
 * Runs a multiplayer matching level on a grid of tiles, where the player picks one tile and then
 * another with the same tag. Each grid child is a ViewGroup whose first child is a
 * SquareHeightImageView. onClick steers each tap by the presenter's selectedTag, setTileBackground
 * marks a tile, and resetEnabledTiles repaints the tiles that are still enabled. A matching second
 * pick goes to presenter.selectTile, while a mismatch disables and animates tiles and then clears
 * the selection.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import app.ui.util.StringResources
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracyGameHost
import multiplayer.accuracy.AccuracyLevel46Logic
import selvolix.AnimationStarter
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel46Fragment : MultiplayerBaseLevelFragment<AccuracyLevel46Logic>(), AccuracyGameHost, View.OnClickListener {
    override fun getLayoutResId(): Int = R.layout.layout_accuracy_level_square

    override fun getLevelId(): Int = 46

    override fun getLevelTitle(): String = StringResources.getString(R.string.accuracy_matching_same_shapes)

    override fun onViewInflated() {
        // Set to false for this level, whose mismatch path posts tile animations.
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View) {
        // Only SquareHeightImageView taps are handled. The tag and the marked state are read
        // before the ready and throttle check, which here passes 100 instead of the 300 the other
        // levels use.
        if (v !is SquareHeightImageView) return
        val tag = v.getTag().toString()
        val id = v.getId()

        // A tile whose background equals defaultTileImage counts as already marked, and tapping it
        // clears the selection.
        val clickedTileIsTemp = v.getBackgroundImage() == defaultTileImage

        if (!presenter.isReady || !ClickThrottle.isAllowed(100)) return

        presenter.mediaRepository.vibrateClick()
        presenter.mediaRepository.playClickMusic()

        //UNSELECT IS ALLOWED
        if (clickedTileIsTemp) {
            presenter.selectedTag = null
            (presenter.requireView() as AccuracyGameHost as MultiplayerAccuracyLevel46Fragment).resetEnabledTiles()
        } else {
            // There are three cases by selectedTag: null stores this tile's tag and marks the
            // tile, an equal tag goes to selectTile, and a different tag is a mismatch.
            if (presenter.selectedTag == null) { //No tile has been selected
                //Update the selected tag
                presenter.selectedTag = tag
                //Update UI
                (presenter.requireView() as AccuracyGameHost as MultiplayerAccuracyLevel46Fragment).setTileBackground(id)
            } else if (presenter.selectedTag == tag) {
                presenter.selectTile(tag)//Correct
            } else { //Wrong
                (presenter.requireView() as AccuracyGameHost as MultiplayerAccuracyLevel46Fragment).setTileBackground(id)
                // A mismatch makes two passes over the grid. The first disables the tapped tile
                // and posts AnimationStarter with 2. The second disables every other still-enabled
                // tile that shows defaultTileImage and posts it with 1.
                val level = (presenter.requireView() as AccuracyGameHost as MultiplayerAccuracyLevel46Fragment)
                var i = 0
                val icon = level.gridLayout!!.getChildCount()
                while (i < icon) {
                    val item = level.gridLayout!!.getChildAt(i) as ViewGroup
                    val imageView = item.getChildAt(0) as SquareHeightImageView

                    if (id == imageView.getId()) {//CLICKED TILE
                        imageView.setEnabled(false)
                        imageView.post(AnimationStarter(2, imageView, level))
                    }
                    i++
                }
                // The first pass has already disabled the tapped tile, so the isEnabled check here
                // skips it and it gets only the first animation.
                i = 0
                val min = level.gridLayout!!.getChildCount()
                while (i < min) {
                    val item = level.gridLayout!!.getChildAt(i) as ViewGroup
                    val imageView = item.getChildAt(0) as SquareHeightImageView

                    if (level.defaultTileImage == imageView.getBackgroundImage()) {
                        if (imageView.isEnabled()) {//WRONG TILES
                            imageView.setEnabled(false)
                            imageView.post(AnimationStarter(1, imageView, level))
                        }
                    }
                    i++
                }
                // Cleared last, so the next tap starts a new pair.
                presenter.selectedTag = null
            }
        }

    }

    /**
     * Scans every grid cell and sets defaultTileImage on the one whose image view id equals
     * tileId; if no id matches, nothing changes.
     */
    fun setTileBackground(tileId: Int) {
        var i = 0
        val min = gridLayout!!.getChildCount()
        while (i < min) {
            val item = gridLayout!!.getChildAt(i) as ViewGroup
            val imageView = item.getChildAt(0) as SquareHeightImageView

            if (imageView.getId() == tileId) {
                imageView.setImageResource(defaultTileImage)
            }
            i++
        }
    }

    /**
     * Repaints each enabled tile with highlightTileImage and leaves tiles disabled by a mismatch
     * as they are.
     */
    fun resetEnabledTiles() {
        var i = 0
        val min = gridLayout!!.getChildCount()
        while (i < min) {
            val item = gridLayout!!.getChildAt(i) as ViewGroup
            val imageView = item.getChildAt(0) as SquareHeightImageView

            if (imageView.isEnabled()) {
                imageView.setImageResource(highlightTileImage)
            }
            i++
        }
    }


    @BindView(R.id.gridLayout) lateinit var gridLayout: GridLayout

    /**
     * These mipmap resource ids are compared with getBackgroundImage in onClick to decide whether
     * a tile is marked.
     */
    val defaultTileImage = R.mipmap.bg_alpha_circle

    val highlightTileImage = R.mipmap.bg_alpha_circle_highlight


    override fun injectDependencies() {
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        presenter = AccuracyLevel46Logic(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, dataStore, (activity as MultiplayerApiObserver))
    }

    companion object {
        const internal val initialIndex = 0
    }
}
