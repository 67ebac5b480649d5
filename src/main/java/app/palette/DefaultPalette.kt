package app.palette

import android.graphics.Color
import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem
import net.selvovex.smarter.R

/**
 * Color source with one fixed palette; the answer is a random swatch that is neither the first nor the last one.
 */
class DefaultPalette : ChallengeSource {
    /** Label passed into every choice. */
    @JvmField
    val label = StringResources.getString(R.string.levels_default_palette)

    /** All swatches in this theme. */
    @JvmField
    val colors = intArrayOf(
        Color.parseColor("#C62828"), Color.parseColor("#D81B60"), Color.parseColor("#F9A825"),
        Color.parseColor("#F48FB1"), Color.parseColor("#E64A19"), Color.parseColor("#FB8C00"),
        Color.parseColor("#FFB300"), Color.parseColor("#FF7043"), Color.parseColor("#E53935")
    )

    /**
     * All three branches build the same scheme, so the level does not change the result.
     */
    override fun generate(level: Int): ChoiceItem = when (level % 3) {
        0 -> buildScheme()
        1 -> buildScheme()
        else -> buildScheme()
    }

    /** Builds a choice whose answer is a random inner swatch, offered together with all swatches. */
    fun buildScheme(): ChoiceItem {
        // The slice drops the first and last swatch, so with nine swatches the answer comes from
        // indices 1 to 7; fewer than three swatches make random() throw.
        val correct = colors.slice(1..colors.size - 2).random()
        // The choice gets a copy, so changes to its array leave colors untouched.
        return ChoiceItem(label, correct, correct, *colors.copyOf())
    }

    override fun reset() {}
}
