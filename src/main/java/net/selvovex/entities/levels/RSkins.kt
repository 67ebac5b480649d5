/*
 * Lists the offered skin ids and tells which of them are dark.
 */
package net.selvovex.entities.levels

object RSkins {

    /**
     * Null gives false, and only 0, 2, 3, 4, 8 and 14 give true.
     */
    fun isDark(integer: Int?) = integer != null && (
            integer == 0 ||
            integer == 2 ||
            integer == 3 ||
            integer == 4 ||
            integer == 8 ||
            integer == 14
            )

    fun getAllSkins() = arrayListOf(0, 9, 10, 14, 13, 7, 8, 11, 1, 2, 4, 3, 6, 12)

}
