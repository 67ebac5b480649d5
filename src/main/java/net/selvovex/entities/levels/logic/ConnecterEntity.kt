/*
 * Holds a nullable images list plus correctImage, enabledImage and firstIndex, all defaulting to
 * zero.
 */
package net.selvovex.entities.levels.logic

data class ConnecterEntity(
        val images: List<Int>? = null,
        val correctImage: Int = 0,
        val enabledImage: Int = 0,
        val firstIndex: Int = 0
)
