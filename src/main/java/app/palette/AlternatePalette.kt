package app.palette

import android.graphics.Color
import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import net.selvovex.smarter.R

/**
 * Color source with five fixed palettes chosen by level; the answer is a random swatch of the chosen palette.
 */
class AlternatePalette : ChallengeSource {
    /** Label passed into every choice. */
    @JvmField
    val label = StringResources.getString(R.string.levels_default_palette)

    /** Palette A – greens. */
    @JvmField
    val greenColors = intArrayOf(
        Color.parseColor("#388E3C"), Color.parseColor("#689F38"),
        Color.parseColor("#8BC34A"), Color.parseColor("#4CAF50")
    )

    /** Palette B – greys. */
    @JvmField
    val greyColors = intArrayOf(
        Color.parseColor("#78909C"), Color.parseColor("#607D8B"),
        Color.parseColor("#546E7A"), Color.parseColor("#455A64")
    )

    /** Palette C – light reds, pinks and oranges. */
    @JvmField
    val pinkColors = intArrayOf(
        Color.parseColor("#EF9A9A"), Color.parseColor("#F48FB1"),
        Color.parseColor("#FFAB91"), Color.parseColor("#FFCC80")
    )

    /** Palette D – indigo, blue and cyan. */
    @JvmField
    val blueColors = intArrayOf(
        Color.parseColor("#3F51B5"), Color.parseColor("#2196F3"),
        Color.parseColor("#03A9F4"), Color.parseColor("#00ACC1")
    )

    /** Palette E – pastels. */
    @JvmField
    val paleColors = intArrayOf(
        Color.parseColor("#FFEBEE"), Color.parseColor("#F3E5F5"),
        Color.parseColor("#E0F2F1"), Color.parseColor("#EFEBE9")
    )

    override fun generate(level: Int): ChoiceItem {
        // Levels 1 to 4 get their own palette; 0, negatives and anything above 4 fall back to the
        // pastels, so level 7 uses paleColors.
        val swatches = when (level) {
            1 -> pinkColors
            2 -> greyColors
            3 -> blueColors
            4 -> greenColors
            else -> paleColors
        }
        // Any swatch can be the answer, unlike DefaultPalette, which leaves out the first and
        // last.
        val correct = swatches.random()
        // The choice gets a copy, so the shared palette arrays stay unchanged if its array is
        // modified.
        return ChoiceItem(label, correct, correct, *swatches.copyOf())
    }

    /**
     * Nothing to reset: the class holds only fixed arrays and draws afresh on each call.
     */
    override fun reset() {}
}
