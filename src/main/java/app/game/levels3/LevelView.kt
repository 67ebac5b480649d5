package app.game.levels3

/**
 * Screen of the multitasking sequence levels driven by SequenceLevelPresenter: images fly from a
 * start row into boxes and are matched there. The names are MultitaskingLevel16Fragment's.
 */
interface LevelView {

    fun getLevelId(): Int

    fun getTitleText(): String

    fun showTitle()

    /** Starts the level's view state again, as after a save-me. */
    fun onStartLevel() {
    }

    fun clearImages()

    /** Animates image [resId] from [nextIndex] towards box [boxIndex], over [millisPerCard] ms. */
    fun scheduleReveal(nextIndex: Int, resId: Int, boxIndex: Int, millisPerCard: Long)

    fun setBoxImage(column: Int, resId: Int)

    fun pulseDirection(index: Int)

    fun cancelAnimations()

    fun fadeOutView(index: Int)
}
