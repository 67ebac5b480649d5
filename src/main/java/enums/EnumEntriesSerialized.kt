/*
 * Serialized form of enum entries that keeps only the enum class and rebuilds the entries on read.
 */
package enums

import java.io.Serializable

class EnumEntriesSerialized(
    entries: Array<out Enum<*>>,
) : Serializable {
    val enumClass: Class<*> = entries::class.java.componentType!!
    private fun readResolve(): Any = enumEntries(enumClass.enumConstants as Array<Enum<*>>)
}
