/*
 * Keeps a writable map of extras, first filled from an initial set, then read and written by key.
 */
package app.extras

class MutableExtras(initialExtras: BaseExtras = ExtrasDefaults) : BaseExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    override fun getExtra(key: ExtrasKey): Any? = map[key]

    fun putExtra(key: ExtrasKey, value: Any?) {
        map[key] = value
    }
}
