/*
 * Supplies a fixed set of object pictures for a 5 by 6 memory grid, the same for every round.
 * generate returns 30 pairs whose first value is always 0 and whose second is a drawable resource.
 * That makes the list length match the 30 cells from getColumnsAndRows, and a single correct pick
 * wins a round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class MemoryLevel22GeneratorImpl : BaseGridLayoutLevelGenerator {

    /**
     * The round number is ignored; every call builds a new list with the same content in the same
     * order.
     */
    override fun generate(round: Int): List<RPairDouble<Int, Int>> {
        return generateLevel1()
    }

    private fun generateLevel1(): List<RPairDouble<Int, Int>> {
        val list = ArrayList<RPairDouble<Int, Int>>()

        list.add(RPairDouble(0, R.drawable.ic_object_boat_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_camera_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_cart_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_pen_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_pencil_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_phone_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_picture_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_plane_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_print_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_recorder_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_restaurant_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_scissors_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_shirt_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_shoe_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_tower_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_wallet_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_book_2_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_book_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_bottle_2_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_bottle_3_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_bottle_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_brad_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_brad_2_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_car_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_car_2_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_cat_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_cat_2_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_coffee_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_dog_2_black ))
        list.add(RPairDouble(0, R.drawable.ic_object_dog_black ))

        return list
    }


    override fun getColumnsAndRows(round: Int): RPairDouble<Int, Int> {
        // Every branch, including else, yields 5 columns by 6 rows, so the grid size never changes
        // between rounds.
        when (round) {
            1 -> return RPairDouble(5, 6)
            2 -> return RPairDouble(5, 6)
            3 -> return RPairDouble(5, 6)
            else -> return RPairDouble(5, 6)
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        // One correct pick wins any round.
        return 1
    }


}
