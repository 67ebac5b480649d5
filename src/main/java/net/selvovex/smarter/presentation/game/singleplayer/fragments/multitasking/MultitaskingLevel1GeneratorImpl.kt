/*
 * Supplies the card groups for the first multitasking level. Each group pairs two drawable
 * resource ids with a localized category label. Every call builds four groups (cars, fruits,
 * vegetables, houses) and returns them in a new random order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel1Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel1GeneratorImpl : MultitaskingLevel1Generator {

    override fun generate(round: Int): List<RPairDouble<List<Int>, String>> {
        // Any round value, including ones other than 1, gets the same four groups; only their
        // order changes between calls.
        if(round == 1) return generateRound1()
        return generateRound1()
    }

    override fun getDefaultImage(): Int {
        return R.drawable.ic_bulb_card_color_24dp
    }

    private fun generateRound1(): List<RPairDouble<List<Int>, String>> {
        val items = ArrayList<RPairDouble<List<Int>, String>>()
        val cars = ArrayList<Int>()
        cars.add(R.drawable.ic_multi1_car)
        cars.add(R.drawable.ic_multi1_car_yellow)
        items.add(RPairDouble(cars, RStringUtils.getString(R.string.mt1_car)))

        val fruits = ArrayList<Int>()
        fruits.add(R.drawable.ic_multi1_banana)
        fruits.add(R.drawable.ic_multi1_cherries)
        items.add(RPairDouble(fruits, RStringUtils.getString(R.string.mt1_fruit)))

        val vegetables = ArrayList<Int>()
        vegetables.add(R.drawable.ic_legume_onion)
        vegetables.add(R.drawable.ic_multi1_carrot)
        items.add(RPairDouble(vegetables, RStringUtils.getString(R.string.mt1_vegetable)))

        val house = ArrayList<Int>()
        house.add(R.drawable.ic_multi1_house)
        house.add(R.drawable.ic_multi1_house_2)
        items.add(RPairDouble(house, RStringUtils.getString(R.string.mt1_house)))

        // shuffled() returns a new list, so two calls usually order the groups differently even
        // though their contents match.
        return items.shuffled()
    }

}
