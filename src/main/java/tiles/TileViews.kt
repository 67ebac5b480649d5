package tiles

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.layout.AnimatorUtils
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment

/**
 * The piece helpers of the 327/328 drive-through screens, under the names app.dexterity
 * DexterityLevel27Tiles calls them: the built screens' AnimatorUtils steps.
 */
object TileViews {

    /** A piece showing the drawable, with layout params of the given size. */
    @JvmStatic
    fun createParams(piece: ImageView, imageResId: Int, width: Int, height: Int): FrameLayout.LayoutParams =
        AnimatorUtils.pieceLayoutParams(piece, imageResId, width, height)

    /** The piece is added to the screen's game layout and to the pieces the box is checked against. */
    @JvmStatic
    fun addTile(fragment: DexterityLevel27Fragment, piece: View, params: FrameLayout.LayoutParams, pieces: MutableList<View>, tracked: View) =
        AnimatorUtils.addPiece(fragment, piece, params, pieces, tracked)
}
