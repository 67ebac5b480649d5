/*
 * Data record holding an optional image list and three integer fields, each defaulting to zero.
 */
package connecter

data class ConnecterEntity(
    val images: List<Any>? = null,
    val correctImage: Int = 0,
    val enabledImage: Int = 0,
    val firstIndex: Int = 0,
)
