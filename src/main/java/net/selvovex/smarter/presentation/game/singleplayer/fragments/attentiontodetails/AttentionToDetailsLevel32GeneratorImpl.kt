/*
 * Generates clock-reading rounds: each round shows nine clock faces drawn from 13 drawable-prompt
 * pairs and expects the tap on the face whose time appears in the prompt. The pair list is built
 * once at construction. It is reshuffled on every generate, so both the shown faces and the asked
 * time change with each call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import java.util.ArrayDeque
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel32GeneratorImpl :
    BaseFlexboxLayoutLevelGenerator {

    /**
     * Thirteen pairs of a clock drawable and its prompt text with the time filled in, so the level
     * passed to generate must lie in 0..12.
     */
    private val texts = ArrayList<RPairDouble<Int, String>>()

    init {
        texts.add(RPairDouble(R.drawable.ic_clock_01_00, RStringUtils.getString(R.string.attention_tap_clock, "01:00")))
        texts.add(RPairDouble(R.drawable.ic_clock_02_25, RStringUtils.getString(R.string.attention_tap_clock, "02:25")))
        texts.add(RPairDouble(R.drawable.ic_clock_02_45, RStringUtils.getString(R.string.attention_tap_clock, "02:45")))
        texts.add(RPairDouble(R.drawable.ic_clock_04_45, RStringUtils.getString(R.string.attention_tap_clock, "04:45")))
        texts.add(RPairDouble(R.drawable.ic_clock_05_00, RStringUtils.getString(R.string.attention_tap_clock, "05:00")))
        texts.add(RPairDouble(R.drawable.ic_clock_05_15, RStringUtils.getString(R.string.attention_tap_clock, "05:15")))
        texts.add(RPairDouble(R.drawable.ic_clock_07_50, RStringUtils.getString(R.string.attention_tap_clock, "07:50")))
        texts.add(RPairDouble(R.drawable.ic_clock_08_30, RStringUtils.getString(R.string.attention_tap_clock, "08:30")))
        texts.add(RPairDouble(R.drawable.ic_clock_09_10, RStringUtils.getString(R.string.attention_tap_clock, "09:10")))
        texts.add(RPairDouble(R.drawable.ic_clock_10_00, RStringUtils.getString(R.string.attention_tap_clock, "10:00")))
        texts.add(RPairDouble(R.drawable.ic_clock_11_10, RStringUtils.getString(R.string.attention_tap_clock, "11:10")))
        texts.add(RPairDouble(R.drawable.ic_clock_11_25, RStringUtils.getString(R.string.attention_tap_clock, "11:25")))
        texts.add(RPairDouble(R.drawable.ic_clock_11_30, RStringUtils.getString(R.string.attention_tap_clock, "11:30")))
    }

    /**
     * After the shuffle, the first nine pairs become the shown images, and the pair at index level
     * supplies both the prompt and the single correct drawable. With level 2, for example, the
     * prompt is texts[2].second and the answer is texts[2].first, which is also the third of the
     * nine images shown. A level above 12 throws IndexOutOfBoundsException.
     */
    override fun generate(level: Int): FlexboxData {
        texts.shuffle()
        val images = ArrayList<Int>()
        (0..8).forEach {
            images.add(texts[it].first)
        }

        // The ArrayDeque supplied here is the one that correctImagesDeque holds below, so the !!
        // there does not throw. The images list is built fresh on each call.
        val data = FlexboxData(null, null, null, images, null, ArrayDeque(), texts[level].second,
            false, true, 3, 3)
        data.correctImagesDeque!!.add(texts[level].first)
        return data
    }

    override fun reset() {
        texts.shuffle()
    }

}
