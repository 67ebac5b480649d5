/*
 * Shows a picture-choice level: after the base class prepares the grid, each cell becomes an
 * accent-colored card holding one image, tinted with the primary color, whose drawable is the
 * second value of that cell's choice pair.
 */
package app.memory.levels

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.R

class BoyLevelFragment : BaseChoiceLevelFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_grid_layout_level

    /**
     * Expects at least one choice pair per grid child, each carrying a drawable id as second, and
     * skips drawing while the fragment has no activity.
     */
    override fun updateGrid(title: Int, choise0: Int, choises: List<*>) {
        super.updateGrid(title, choise0, choises)
        val activity = this.activity ?: return
        for (index in 0 until gridLayout.childCount) {
            val imageView = RImageView(activity).apply {
                setImageResource((choises[index] as IntPair<Int, Int>).second)
                setColorFilter(ThemeResources.colorPrimary)
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
            (gridLayout.getChildAt(index) as CardView).apply {
                setCardBackgroundColor(ThemeResources.colorAccent)
                foreground = selectableBorderlessBackground
                // Clears earlier content so each card holds only the new image.
                removeAllViews()
                removeAllViewsInLayout()
                addView(imageView)
                visibility = View.VISIBLE
            }
        }
    }

    override fun createChoiceGenerator(): LevelDataSource = ItemProvider()
}
