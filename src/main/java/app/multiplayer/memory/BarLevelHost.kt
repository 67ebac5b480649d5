package app.multiplayer.memory

/**
 * Screen of the multiplayer true/false sequence level as SequenceLevel drives it: the previous
 * item's image beside the current one, and the main image shown on round 1 or revealed later.
 */
interface BarLevelHost {

    fun setPrevImageResource(imageResId: Int)

    fun showMainImage()

    fun revealMainImage()
}
