/*
 * Immutable value holding a memory round's title, images, grid columns and winning image.
 */
package memory

data class Memory26Entity(
    val title: String,
    val images: List<Int>,
    val columns: Int,
    val winningImage: Int
)
