package app.game.levels2

/**
 * Screen of memory level 6 (MemoryLevel6Fragment): the numbers are shown one by one and typed
 * back on a numpad.
 */
interface MemoryLevel6View {

    fun getLevelId(): Int

    fun startLevel()
}
