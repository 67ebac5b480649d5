package app.game.levels3

/**
 * The balloon screen of the multitasking tap levels (MultitaskingLevel5Fragment_14, MultitaskingLevel15Fragment) as
 * TapSequenceLevel drives it: the round count, the columns of images, a hit balloon leaving, a miss
 * (animations stop, the tapped one fails, the right ones are shown) and the resume after save-me.
 */
interface GridView {

    val gridSize: Int

    fun showCells(images: List<List<Int>>)

    fun markCell(index: Int)

    fun clearMarks()

    fun showWrongCell(index: Int)

    fun highlightSequence(correctImages: ArrayList<Int>)

    fun clearChildAnimations()

    fun resetGrid()
}
