package flexbox.data

import java.util.ArrayDeque

/**
 * Every collection is optional. Only title, isDeque, columns and rows must be supplied.
 */
data class FlexboxData(
        val textsList: List<Int>? = null,
        val correctTextsList: ArrayList<Int>? = null,
        val correctTextsDeque: ArrayDeque<Int>? = null,
        val imagesList: ArrayList<Int>? = null,
        val correctImagesList: ArrayList<Int>? = null,
        val correctImagesDeque: ArrayDeque<Int>? = null,
        val title: String,
        val isText: Boolean = false,
        val isDeque: Boolean,
        val columns: Int,
        val rows: Int
)
