package app.ui.layout

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment

/**
 * Piece helpers of the drag level (DexterityLevel27Fragment): build a piece's image and layout
 * params, and add a piece to the game layout while remembering it for the next reset.
 */
object AnimatorUtils {

    @JvmStatic
    fun pieceLayoutParams(piece: ImageView, imageResId: Int, width: Int, height: Int): FrameLayout.LayoutParams {
        piece.setImageResource(imageResId)
        return FrameLayout.LayoutParams(width, height)
    }

    @JvmStatic
    fun addPiece(fragment: DexterityLevel27Fragment, piece: View, params: FrameLayout.LayoutParams, pieces: MutableList<View>, tracked: View) {
        fragment.gameLayout.addView(piece, params)
        pieces.add(tracked)
    }
}
