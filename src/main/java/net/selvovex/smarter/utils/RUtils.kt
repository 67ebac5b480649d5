package net.selvovex.smarter.utils

import androidx.gridlayout.widget.GridLayout
import app.ui.util.GridLayoutHelper

/** Grid layout and number helpers of the level screens; the work is done by GridLayoutHelper. */
object RUtils {

    @JvmStatic
    fun prepareGridLayout(gridLayout: GridLayout, columnCount: Int, rowCount: Int, margin: Int) =
        GridLayoutHelper.setupGrid(gridLayout, columnCount, rowCount, margin)

    @JvmStatic
    fun createGridLayoutParams(margin: Int): GridLayout.LayoutParams = GridLayoutHelper.createLayoutParams(margin)

    /** e.g. 87.456 gives "87.46". */
    @JvmStatic
    fun formatFloat2Decimals(value: Float): String = GridLayoutHelper.formatNumber(value)
}
