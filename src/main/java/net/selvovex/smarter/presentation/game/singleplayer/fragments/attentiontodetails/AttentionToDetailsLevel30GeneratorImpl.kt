/*
 * Builds rounds of a find-the-objects puzzle. Each round names three objects in a prompt and
 * expects their three drawables to be picked from a pool of 60 object images. Two lists are
 * prepared at construction: 42 drawable-name pairs, whose shuffled order decides which three
 * objects each level asks for, and the pool of images shown on every round. generate reads a
 * separate slice of three pairs per level and reshuffles only the shown pool. The triple asked for
 * a level therefore stays fixed until reset reshuffles both lists.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel30GeneratorImpl :
    BaseFlexboxLayoutLevelGenerator {

    /**
     * Pairs of an object drawable and its name, 42 in all. Their shuffled order assigns objects to
     * levels, three consecutive entries per level, so one ordering can serve at most 14 levels.
     */
    private val texts = ArrayList<RPairDouble<Int, String>>()
    /**
     * Pool of 60 drawables shown on every round. It contains every drawable listed in texts plus
     * extra ones such as the alarm, camera and dog images, so the three asked objects are always
     * among the shown images.
     */
    private val images = ArrayList<Int>()

    /**
     * Names are looked up through RStringUtils once here and stored, so later calls of generate
     * reuse these strings instead of looking them up again.
     */
    init {
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_balloon, RStringUtils.getString(R.string.object_balloon)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_banana, RStringUtils.getString(R.string.object_banana)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_bed, RStringUtils.getString(R.string.object_bed)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_bicycle, RStringUtils.getString(R.string.object_bicycle)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_brain, RStringUtils.getString(R.string.object_brain)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_bulb, RStringUtils.getString(R.string.object_bulb)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_burger, RStringUtils.getString(R.string.object_burger)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_cake, RStringUtils.getString(R.string.object_cake)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_candle, RStringUtils.getString(R.string.object_candle)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_carrot, RStringUtils.getString(R.string.object_carrot)))
        texts.add(RPairDouble(R.drawable.ic_cat, RStringUtils.getString(R.string.mt6_cat)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_crown, RStringUtils.getString(R.string.object_crown)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_diamond, RStringUtils.getString(R.string.object_diamond)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_donuts, RStringUtils.getString(R.string.object_donut)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_door, RStringUtils.getString(R.string.object_door)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_dress, RStringUtils.getString(R.string.object_dress)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_eye, RStringUtils.getString(R.string.object_eye)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_fire, RStringUtils.getString(R.string.object_fire)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_flashlight, RStringUtils.getString(R.string.object_flashlight)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_gift, RStringUtils.getString(R.string.object_gift)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_guitar, RStringUtils.getString(R.string.object_guitar)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_hammer, RStringUtils.getString(R.string.object_hammer)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_heart, RStringUtils.getString(R.string.object_heart)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_icecream, RStringUtils.getString(R.string.object_icecream)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_key, RStringUtils.getString(R.string.object_key)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_laptop, RStringUtils.getString(R.string.object_laptop)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_lips, RStringUtils.getString(R.string.object_lips)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_music_notes, RStringUtils.getString(R.string.object_music_notes)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_nails, RStringUtils.getString(R.string.object_nails)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_newspaper, RStringUtils.getString(R.string.object_newspaper)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_nose, RStringUtils.getString(R.string.object_nose)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_pizza, RStringUtils.getString(R.string.object_pizza)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_ananans, RStringUtils.getString(R.string.object_pineapple)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_scarf, RStringUtils.getString(R.string.object_scarf)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_socks, RStringUtils.getString(R.string.object_socks)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_star, RStringUtils.getString(R.string.object_star)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_sun, RStringUtils.getString(R.string.object_sun)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_traffic_light, RStringUtils.getString(R.string.object_traffic_light)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_trash, RStringUtils.getString(R.string.object_trash)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_tv, RStringUtils.getString(R.string.object_tv)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_umbrella, RStringUtils.getString(R.string.object_umbrella)))
        texts.add(RPairDouble(R.drawable.ic_object_multicolor_watermelon, RStringUtils.getString(R.string.object_watermelon)))
        // Shuffling at construction gives each generator instance its own assignment of objects to
        // levels. The images list needs no shuffle here because generate shuffles it on every
        // call.
        texts.shuffle()

        images.add(R.drawable.ic_object_multicolor_alarm)
        images.add(R.drawable.ic_object_multicolor_ananans)
        images.add(R.drawable.ic_object_multicolor_balance)
        images.add(R.drawable.ic_object_multicolor_balloon)
        images.add(R.drawable.ic_object_multicolor_banana)
        images.add(R.drawable.ic_object_multicolor_bed)
        images.add(R.drawable.ic_object_multicolor_bicycle)
        images.add(R.drawable.ic_object_multicolor_brain)
        images.add(R.drawable.ic_object_multicolor_bulb)
        images.add(R.drawable.ic_object_multicolor_burger)
        images.add(R.drawable.ic_object_multicolor_cake)
        images.add(R.drawable.ic_object_multicolor_camera)
        images.add(R.drawable.ic_object_multicolor_candle)
        images.add(R.drawable.ic_object_multicolor_carrot)
        images.add(R.drawable.ic_object_multicolor_cd)
        images.add(R.drawable.ic_object_multicolor_christmas_tree)
        images.add(R.drawable.ic_cat)
        images.add(R.drawable.ic_object_multicolor_crown)
        images.add(R.drawable.ic_object_multicolor_cut)
        images.add(R.drawable.ic_object_multicolor_diamond)
        images.add(R.drawable.ic_dog_2)
        images.add(R.drawable.ic_object_multicolor_donuts)
        images.add(R.drawable.ic_object_multicolor_door)
        images.add(R.drawable.ic_object_multicolor_dress)
        images.add(R.drawable.ic_object_multicolor_eye)
        images.add(R.drawable.ic_object_multicolor_fire)
        images.add(R.drawable.ic_object_multicolor_flashlight)
        images.add(R.drawable.ic_object_multicolor_frame)
        images.add(R.drawable.ic_object_multicolor_gift)
        images.add(R.drawable.ic_object_multicolor_guitar)
        images.add(R.drawable.ic_object_multicolor_hammer)
        images.add(R.drawable.ic_object_multicolor_handbag)
        images.add(R.drawable.ic_object_multicolor_heart)
        images.add(R.drawable.ic_multi1_house)
        images.add(R.drawable.ic_object_multicolor_icecream)
        images.add(R.drawable.ic_object_multicolor_key)
        images.add(R.drawable.ic_object_multicolor_laptop)
        images.add(R.drawable.ic_object_multicolor_lips)
        images.add(R.drawable.ic_object_multicolor_lock)
        images.add(R.drawable.ic_object_multicolor_medal)
        images.add(R.drawable.ic_object_multicolor_music_notes)
        images.add(R.drawable.ic_object_multicolor_nails)
        images.add(R.drawable.ic_object_multicolor_newspaper)
        images.add(R.drawable.ic_object_multicolor_nose)
        images.add(R.drawable.ic_object_multicolor_pants)
        images.add(R.drawable.ic_object_multicolor_pizza)
        images.add(R.drawable.ic_object_multicolor_print)
        images.add(R.drawable.ic_object_multicolor_pumpkin)
        images.add(R.drawable.ic_object_multicolor_ribbon)
        images.add(R.drawable.ic_object_multicolor_sand_clock)
        images.add(R.drawable.ic_object_multicolor_scarf)
        images.add(R.drawable.ic_object_multicolor_shopping_cart)
        images.add(R.drawable.ic_object_multicolor_socks)
        images.add(R.drawable.ic_object_multicolor_star)
        images.add(R.drawable.ic_object_multicolor_sun)
        images.add(R.drawable.ic_object_multicolor_traffic_light)
        images.add(R.drawable.ic_object_multicolor_trash)
        images.add(R.drawable.ic_object_multicolor_tv)
        images.add(R.drawable.ic_object_multicolor_umbrella)
        images.add(R.drawable.ic_object_multicolor_watermelon)
    }

    /**
     * Produces the round for a level counted from 1, using the three pairs at indices level*3-3
     * through level*3-1 as the objects to find. Level 1 uses indices 0, 1 and 2, and level 14 uses
     * 39, 40 and 41, the last entries. Level 0, or level 15 and above, indexes outside the
     * 42-entry list and throws IndexOutOfBoundsException.
     */
    override fun generate(level: Int): FlexboxData {
        // Only the displayed order changes between calls. The list object itself is passed to
        // FlexboxData below, not a new list, so a later generate or reset reorders this same list
        // in place.
        images.shuffle()

        val imageId1 = texts[level*3-3]
        val imageId2 = texts[level*3-2]
        val imageId3 = texts[level*3-1]

        val firstImageName = imageId1.second
        val secondImageName = imageId2.second
        val thirdImageName = imageId3.second

        // The names are joined with ", " in the same order in which their drawables are added to
        // the answer list below.
        val question = "$firstImageName, $secondImageName, $thirdImageName"

        // The empty ArrayList supplied here is the one that correctImagesList holds below, which
        // is why the !! calls there do not throw.
        val data = FlexboxData(null, null, null, images, ArrayList(), null,
            RStringUtils.getString(R.string.atd30_ask, question), false, false, 6, 10)
        // The three correct drawables are stored in the same order as their names in the prompt.
        // No duplicate can occur, because each index in texts is read by one level only and every
        // pair has a distinct drawable.
        data.correctImagesList!!.add(imageId1.first)
        data.correctImagesList!!.add(imageId2.first)
        data.correctImagesList!!.add(imageId3.first)
        return data
    }

    /**
     * Reshuffling texts gives each level a new triple on the next pass. Without it, generate would
     * keep asking the same three objects for a given level.
     */
    override fun reset() {
        images.shuffle()
        texts.shuffle()
    }

}
