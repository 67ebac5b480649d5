/*
 * Runs a color-naming round on four cards. When a level fails, it deals the four named colors onto
 * the cards in random order and shows one color's name as the title; only the card holding that
 * color is the right answer. Each card's TileClickListener gets the card's position in the
 * shuffled color list, so position 0 always matches the title. startExitAnimation and
 * startIntroAnimation post TileAnimationRunnable in modes 0 and 1 to slide the level out and in.
 */
package app.memory.levels

import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import java.util.Collections

  open class ColorMatchLevelFragment :
        BaseChoiceLevelFragment() {

    /**
     * There are four name and color pairs, matching the four level7MC cards. Both lists must stay
     * the same length, because each color's index is used to pick a card.
     */
    val colorOptions: ArrayList<Pair<String, Int>> = arrayListOf(
        Pair(StringResources.getString(R.string.color_memory_red), Color.parseColor("#E53935")),
        Pair(StringResources.getString(R.string.color_memory_blue), Color.parseColor("#1E88E5")),
        Pair(StringResources.getString(R.string.color_memory_brown), Color.parseColor("#6D4C41")),
        Pair(StringResources.getString(R.string.color_memory_yellow), Color.parseColor("#FDD835"))
    )

    override fun getLevelId(): Int = 646

    final fun startIntroAnimation() {
        inflatedView!!.post(TileAnimationRunnable(this, 1))
    }

    override val gridSize: Int = 3

    final override fun onLevelFailed() {
        super.onLevelFailed()
        val errIcon = inflatedView?.findViewById<View>(R.id.photoLayout)
        val header = inflatedView?.findViewById<View>(R.id.bodyLayout)
        val mc1 = inflatedView?.findViewById<CardView>(R.id.level7MC1)
        val mc2 = inflatedView?.findViewById<CardView>(R.id.level7MC2)
        val mc3 = inflatedView?.findViewById<CardView>(R.id.level7MC3)
        val mc4 = inflatedView?.findViewById<CardView>(R.id.level7MC4)

        errIcon?.clearAnimation()
        errIcon?.setVisibility(View.GONE)

        // A card missing from the layout stays in the list as null, so the indexes still line up
        // with the colors and that slot is skipped.
        val tiles: List<CardView?> = listOf(mc1, mc2, mc3, mc4).shuffled()

        // shuffledColors is the same list object as colorOptions, so this shuffle reorders
        // colorOptions itself, and each failure starts from the previous order.
        val shuffledColors = colorOptions
        Collections.shuffle(shuffledColors)

        var i = 0

        for (color_idx in shuffledColors) {
            val color = color_idx
            i?.let {
                val tileView = tiles.get(i)
                if (tileView != null)
                    tileView.setCardBackgroundColor(color.second)
            }
            i?.let {
                val tileView = tiles.get(i)
                tileView?.setOnClickListener(TileClickListener(this, i, header, errIcon))
            }
            i++
        }

        // The title names the color at index 0, the one whose card was given position 0 and so
        // counts as the right tap.
        animateAskTitle(shuffledColors[0].first)
    }

    final override fun getLayoutResId(): Int {
        return R.layout.level_colors
    }

    final fun startExitAnimation() {
        inflatedView!!.post(TileAnimationRunnable(this, 0))
    }

    final override fun createImageView(): RImageView {
        var imageView = super.createImageView()
        // Image views for this level get 5 dp of padding on every side.
        val a = DimensionUtils.dpToPx(5f)
        imageView.setPadding(a, a, a, a)
        return imageView
    }

    override fun createChoiceGenerator(): LevelDataSource {
        return PairedIconSetProvider()
    }
}
