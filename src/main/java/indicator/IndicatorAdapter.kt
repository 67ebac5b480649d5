package indicator

import android.view.View
import net.selvovex.smarter.business.customviews.wheel.RWheelLayout

/**
 * The older level wheel's adapter (ui.level.LevelAdapter): its rows are levels, created by createView
 * and found by getLevel/getPosition; resetPressed and refreshLabelColors restyle the created rows. It is
 * the wheel's CycleWheelAdapter under those names.
 */
abstract class IndicatorAdapter : RWheelLayout.CycleWheelAdapter() {

    abstract fun getLevel(position: Int): Int

    abstract fun createView(parent: View, position: Int): View

    abstract fun getPosition(level: Int): Int

    open fun resetPressed() {}

    open fun refreshLabelColors() {}

    override fun getItem(position: Int): Int = getLevel(position)

    override fun getView(parent: View, position: Int): View = createView(parent, position)

    override fun indexOf(item: Int): Int = getPosition(item)

    override fun refreshRootViews() = resetPressed()

    override fun refreshTextViews() = refreshLabelColors()
}
