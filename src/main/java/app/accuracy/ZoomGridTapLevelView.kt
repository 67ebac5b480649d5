package app.accuracy

import android.view.View
import androidx.gridlayout.widget.GridLayout

/**
 * Screen of the zoom grid level (app.accuracy.ZoomGridTapLevel): GridLevelFragment2, a
 * BaseGridLayoutLevelFragment whose cards zoom out of the grid when the right one is tapped.
 */
interface ZoomGridTapLevelView {

    val gridLayout: GridLayout

    fun showHelp()

    fun revealCards(x1: Int, x2: Int, x3: Int, withAnimation: Boolean)

    fun shakeCards(matchX1: Int, matchX2: Int, offset: Int)

    fun shakeMatchingCards(firstName: Int, lastName: Int, offset: Int)

    fun animateZoomOut(view: View, duration: Long)
}
