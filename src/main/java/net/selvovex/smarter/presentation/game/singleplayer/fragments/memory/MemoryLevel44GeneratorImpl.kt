/*
 * Supplies rounds for a find-the-named-object memory level. Each round draws distinct object
 * drawables, names one of them in the prompt and marks it as the only right answer. generate picks
 * from the map's keys. getTotal, getColumns and getMiniTimerDuration all key off the same round
 * number, so any round outside 1 to 3 gets no images and no columns.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel44Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel44GeneratorImpl : MemoryLevel44Generator {

    /**
     * Keys are the drawables shown on cards and values are the string resources that name them;
     * keys are unique, so a round never shows the same picture twice.
     */
    private val stringsMap = mutableMapOf(
        R.drawable.ic_object_multicolor_balloon to R.string.object_balloon,
        R.drawable.ic_object_multicolor_banana to R.string.object_banana,
        R.drawable.ic_object_multicolor_bed to R.string.object_bed,
        R.drawable.ic_object_multicolor_bicycle to R.string.object_bicycle,
        R.drawable.ic_object_multicolor_brain to R.string.object_brain,
        R.drawable.ic_object_multicolor_bulb to R.string.object_bulb,
        R.drawable.ic_object_multicolor_burger to R.string.object_burger,
        R.drawable.ic_object_multicolor_cake to R.string.object_cake,
        R.drawable.ic_object_multicolor_candle to R.string.object_candle,
        R.drawable.ic_object_multicolor_carrot to R.string.object_carrot,
        R.drawable.ic_cat to R.string.mt6_cat,
        R.drawable.ic_object_multicolor_crown to R.string.object_crown,
        R.drawable.ic_object_multicolor_diamond to R.string.object_diamond,
        R.drawable.ic_object_multicolor_donuts to R.string.object_donut,
        R.drawable.ic_object_multicolor_door to R.string.object_door,
        R.drawable.ic_object_multicolor_dress to R.string.object_dress,
        R.drawable.ic_object_multicolor_eye to R.string.object_eye,
        R.drawable.ic_object_multicolor_fire to R.string.object_fire,
        R.drawable.ic_object_multicolor_flashlight to R.string.object_flashlight,
        R.drawable.ic_object_multicolor_gift to R.string.object_gift,
        R.drawable.ic_object_multicolor_guitar to R.string.object_guitar,
        R.drawable.ic_object_multicolor_hammer to R.string.object_hammer,
        R.drawable.ic_object_multicolor_heart to R.string.object_heart,
        R.drawable.ic_object_multicolor_icecream to R.string.object_icecream,
        R.drawable.ic_object_multicolor_key to R.string.object_key,
        R.drawable.ic_object_multicolor_laptop to R.string.object_laptop,
        R.drawable.ic_object_multicolor_lips to R.string.object_lips,
        R.drawable.ic_object_multicolor_music_notes to R.string.object_music_notes,
        R.drawable.ic_object_multicolor_nails to R.string.object_nails,
        R.drawable.ic_object_multicolor_newspaper to R.string.object_newspaper,
        R.drawable.ic_object_multicolor_nose to R.string.object_nose,
        R.drawable.ic_object_multicolor_pizza to R.string.object_pizza,
        R.drawable.ic_object_multicolor_pumpkin to R.string.object_pumpkin,
        R.drawable.ic_object_multicolor_ananans to R.string.object_pineapple,
        R.drawable.ic_object_multicolor_scarf to R.string.object_scarf,
        R.drawable.ic_object_multicolor_socks to R.string.object_socks,
        R.drawable.ic_object_multicolor_star to R.string.object_star,
        R.drawable.ic_object_multicolor_sun to R.string.object_sun,
        R.drawable.ic_object_multicolor_traffic_light to R.string.object_traffic_light,
        R.drawable.ic_object_multicolor_trash to R.string.object_trash,
        R.drawable.ic_object_multicolor_tv to R.string.object_tv,
        R.drawable.ic_object_multicolor_umbrella to R.string.object_umbrella,
        R.drawable.ic_object_multicolor_watermelon to R.string.object_watermelon
    )

    /**
     * Every card uses the question-sign drawable as its background.
     */
    override fun getCardBackground() = R.drawable.ic_question_sign

    override fun generate(round: Int): RPairTriple<String, List<Int>, List<Int>> {
        val pair = RPairTriple<String, List<Int>, List<Int>>()
        val images = mutableListOf<Int>()
        // Shuffles all keys and keeps the first getTotal(round) of them; round 2, for example,
        // gets 4 random, distinct drawables.
        images.addAll(stringsMap.keys.shuffled().take(getTotal(round)))
        // The first drawable is the target: its name fills the memory_44 prompt, and it alone goes
        // into the third list. For a round outside 1 to 3 the list is empty, so this index throws.
        val text = stringsMap[images[0]]!!
        pair.first = RStringUtils.getString(R.string.memory_44, RStringUtils.getString(text))
        pair.second = images
        pair.third = mutableListOf(images[0])
        return pair
    }

    /**
     * Together with getColumns, round 1 lays 3 cards in 3 columns (one row), round 2 lays 4 in 2
     * columns and round 3 lays 6 in 3 columns, both in two rows.
     */
    fun getTotal(round: Int) = when (round) {
        1 -> 3
        2 -> 4
        3 -> 6
        else -> 0
    }

    /**
     * Rounds 2 and 3 get the longer values, 8000 and 10000; round 1 and any other round get 6000.
     */
    override fun getMiniTimerDuration(round: Int) = when (round) {
        2 -> 8000L
        3 -> 10000L
        else -> 6000L
    }

    override fun getColumns(round: Int) = when (round) {
        1 -> 3
        2 -> 2
        3 -> 3
        else -> 0
    }
}
