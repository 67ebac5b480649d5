package app.game.levels2

import android.widget.ImageView

/**
 * Colours grid tiles. A tile is an image view whose colour is its colour filter, so resetting a
 * tile is clearColorFilter().
 */
object GridBuilder {

    @JvmStatic
    fun setTileColor(tile: ImageView, color: Int) {
        tile.setColorFilter(color)
    }

    @JvmStatic
    fun applyTileColor(tile: ImageView, color: Int) {
        tile.setColorFilter(color)
    }
}
