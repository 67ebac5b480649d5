/*
 * Generates rounds for a find-the-named-object level. Each round asks, through the atd21_ask
 * string, for one object by name and expects the player to pick that object's drawable from a
 * shuffled pool of object images. The init block builds two pools: name-and-drawable pairs in
 * texts, and candidate drawables in images. It shuffles texts so that the round number indexes a
 * random order of objects. generate reshuffles images on every call and records the pair's
 * drawable id as the only correct entry, while reset reshuffles both pools so a replay asks in a
 * new order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import java.util.ArrayDeque

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

/**
 * Both pools are mutable instance state that generate and reset change in place, so successive
 * calls on one instance depend on each other.
 */
class AttentionToDetailsLevel21GeneratorImpl: BaseFlexboxLayoutLevelGenerator {

    /**
     * Candidate drawable ids, 60 entries. The list contains every drawable used in texts, so the
     * asked-for object's id is always in the pool handed to FlexboxData, alongside the others.
     */
    private val images: ArrayList<Int> = arrayListOf()
    /**
     * Pairs of drawable id (first) and localized object name (second), 42 entries with no repeated
     * drawable, so within one shuffle order each round index from 0 to 41 names a different
     * object.
     */
    private val texts: ArrayList<RPairDouble<Int, String>> = arrayListOf()

    /**
     * Names are resolved through RStringUtils once, at construction, so the questions keep the
     * language that was current when the generator was created.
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
        // This pair uses ic_cat and the mt6_cat string rather than the object_ resources; the same
        // ic_cat id is also added to images.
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
        // The pineapple name is paired with the ic_object_multicolor_ananans drawable, which is
        // the same id added near the top of images.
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

        // Shuffling once here makes round 0 ask for a random object even before any reset call.
        texts.shuffle()

        // Every drawable added to texts above also appears in this list. A pair added there
        // without its drawable here would produce a round whose correct id is missing from the
        // images passed to FlexboxData.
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
     * round indexes texts directly, so it must lie in 0 until 42; larger values throw
     * IndexOutOfBoundsException. For round 3, the question names texts[3].second and the only
     * correct id is texts[3].first.
     */
    override fun generate(round: Int): FlexboxData {
        // Reshuffling before each round changes the order of the images list given to FlexboxData,
        // so the asked-for object does not keep a fixed position from one round to the next.
        images.shuffle()
        // The question is atd21_ask formatted with the object's name. The other arguments,
        // including 6, 10 and the two flags, go to FlexboxData unchanged and are not read here.
        val data = FlexboxData(null, null, null, images, null, ArrayDeque(), RStringUtils.getString(R.string.atd21_ask, texts[round].second), false, true, 6, 10)
        // The !! throws if correctImagesDeque is null. The id added is the drawable paired with
        // the asked name, which makes it the single expected answer.
        data.correctImagesDeque!!.add(texts[round].first)
        return data
    }

    /**
     * Reshuffling texts gives a new sequence of asked objects for the next run, starting again at
     * round 0. images is also reshuffled by every generate call.
     */
    override fun reset() {
        images.shuffle()
        texts.shuffle()
    }
}
