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
{
    /**
     * The image-grid form the app.levels4 round sources build: images, the correct images (any
     * order), the correct images in order (or null), the title, whether order counts, columns, rows.
     */
    constructor(images: ArrayList<Int>?, correctImages: ArrayList<Int>?, correctImagesInOrder: ArrayDeque<Int>?,
                text: String, inOrder: Boolean, cols: Int, rowCount: Int)
            : this(null, null, null, images, correctImages, correctImagesInOrder, text, false, inOrder, cols, rowCount)
}
