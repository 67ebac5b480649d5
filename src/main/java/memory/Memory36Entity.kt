/*
 * Holds separate image lists and column counts, each defaulting to two, for memorizing and
 * tapping.
 */
package memory

data class Memory36Entity(
    val imagesToMemorize: List<Int>,
    val imagesToTap: List<Int>,
    val columnsToMemorize: Int = 2,
    val columnsToTap: Int = 2,
    val winningImage: Int
)
