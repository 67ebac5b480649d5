package app.game.base2

/**
 * Screen side of a single-player level as its presenter and BaseLevelFragment see it: the level's
 * title, the page reset and show steps, the failed text and the animations.
 */
interface LevelView {

    fun getLevelTitle(): String

    fun resetPage()

    fun showPage()

    fun resetPageInternal()

    fun showFailedInternal(wrongMessage: String)

    fun onClearAnimations()

    fun pauseAnimations()

    fun animateAskTitle(title: String)
}
