/*
 * Produces the cards for the fourth multitasking level, each pairing a swipe direction code with
 * an image, plus the rule text that says which direction belongs to houses, cars, vegetables and
 * fruit. generate randomly assigns the four directions to the four categories, keeps that mapping
 * in fields and returns ten cards. getText and getSwipeText turn the stored codes into strings, so
 * the rule text only matches the cards after generate has run. The isSwipe methods compare a code
 * against the constants.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel4Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel4GeneratorImpl: MultitaskingLevel4Generator {

    /**
     * The four codes are distinct values 0 to 3, so after the shuffle each category gets a
     * different direction.
     */
    private val SWIPE_RIGHT = 1
    private val SWIPE_LEFT = 3
    private val SWIPE_UP = 0
    private val SWIPE_DOWN = 2

    /**
     * These hold the mapping from the latest generate call; until then all four are 0, which reads
     * as up.
     */
    private var houseSwipe = 0
    private var carSwipe = 0
    private var vegetableSwipe = 0
    private var fruitSwipe = 0

    override fun generate(round: Int): List<RPairDouble<Int, Int>> {

        val swipes = mutableListOf<Int>()

        swipes.add(SWIPE_UP)
        swipes.add(SWIPE_RIGHT)
        swipes.add(SWIPE_LEFT)
        swipes.add(SWIPE_DOWN)

        // Shuffling the four codes and handing them out by index gives a random one-to-one
        // assignment. For example, [2, 0, 3, 1] makes houses down, cars up, vegetables left and
        // fruit right.
        swipes.shuffle()

        houseSwipe = swipes[0]
        carSwipe = swipes[1]
        vegetableSwipe = swipes[2]
        fruitSwipe = swipes[3]

        val arr = ArrayList<RPairDouble<Int, Int>>()
        arr.add(RPairDouble(houseSwipe, R.drawable.ic_multi1_house))
        arr.add(RPairDouble(houseSwipe, R.drawable.ic_multi1_house_2))
        arr.add(RPairDouble(carSwipe, R.drawable.ic_multi1_car))
        arr.add(RPairDouble(carSwipe, R.drawable.ic_multi1_car_yellow))
        arr.add(RPairDouble(vegetableSwipe, R.drawable.ic_multi1_carrot))
        arr.add(RPairDouble(vegetableSwipe, R.drawable.ic_legume_onion))
        arr.add(RPairDouble(fruitSwipe, R.drawable.ic_multi1_banana))
        arr.add(RPairDouble(fruitSwipe, R.drawable.ic_multi1_cherries))

        // Pads the eight base cards up to getCount() with entries taken at a random index drawn
        // with the bound size - 1. The extra entries are the same pair objects already in the
        // list. If getCount() were below 8, needed would be negative, the loop would not run and
        // all eight cards would be returned.
        val size = arr.size
        val needed = getCount() - size
        for(i in 0 until needed) {
            arr.add(arr[RRandom.randInt(size - 1)])
        }
        return arr
    }

    override fun isSwipeUp(swipe: Int): Boolean {
        return swipe == SWIPE_UP
    }

    override fun isSwipeRight(swipe: Int): Boolean {
        return swipe == SWIPE_RIGHT
    }

    override fun isSwipeBottom(swipe: Int): Boolean {
        return swipe == SWIPE_DOWN
    }

    override fun isSwipeLeft(swipe: Int): Boolean {
        return swipe == SWIPE_LEFT
    }

    override fun getText(): String {
        return RStringUtils.getString(R.string.m4_rule, getSwipeText(houseSwipe), getSwipeText(carSwipe), getSwipeText(vegetableSwipe), getSwipeText(fruitSwipe))
    }

    /**
     * Codes outside the four constants give an empty string, which getText would insert into the
     * rule unchanged.
     */
    override fun getSwipeText(swipe: Int): String {
        return when(swipe) {
            SWIPE_UP -> RStringUtils.getString(R.string.swipe_up)
            SWIPE_RIGHT -> RStringUtils.getString(R.string.swipe_right)
            SWIPE_DOWN -> RStringUtils.getString(R.string.swipe_down)
            SWIPE_LEFT -> RStringUtils.getString(R.string.swipe_left)
            else -> ""
        }
    }

    /**
     * Ten cards: the eight base cards plus two random repeats.
     */
    override fun getCount(): Int {
        return 10
    }

    override fun getSwipedUpText(): String {
        return RStringUtils.getString(R.string.you_swiped_up)
    }

    override fun getSwipedRightText(): String {
        return RStringUtils.getString(R.string.you_swiped_right)
    }

    override fun getSwipedLeftText(): String {
        return RStringUtils.getString(R.string.you_swiped_left)
    }

    override fun getSwipedDownText(): String {
        return RStringUtils.getString(R.string.you_swiped_down)
    }
}
