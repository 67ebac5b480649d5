package multiplayer.accuracy

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView

/**
 * The screen of the multiplayer line level 3 as AccuracyLevel3Logic draws it: the four lines whose
 * factors it sets, and the ask text.
 */
interface AccuracyLevel3Host {

    val ac3Line1: AccuracyLevel3LineView

    val ac3Line2: AccuracyLevel3LineView

    val ac3Line3: AccuracyLevel3LineView

    val ac3Line4: AccuracyLevel3LineView

    fun showText(text: String)
}
