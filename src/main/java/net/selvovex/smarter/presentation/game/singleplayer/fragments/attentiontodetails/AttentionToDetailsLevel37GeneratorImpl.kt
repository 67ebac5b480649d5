/*
 * Builds the contents of a grid in which some cells show animal shadows and the rest show other
 * shadow images. getColumnsAndRows gives the grid size, getCorrectCountToWinRound gives how many
 * animals to place, and generate joins the two into a list of (correctCount, drawable) pairs that
 * the fragment shows cell by cell. The animal entries come first and the non-animal entries fill
 * the remaining cells.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class AttentionToDetailsLevel37GeneratorImpl : BaseGridLayoutLevelGenerator {

    /**
     * There are 16 animal drawables, the images the player has to tap.
     */
    private val animals = listOf(
            R.drawable.ic_animal_bear_shadow,
            R.drawable.ic_animal_camel_shadow,
            R.drawable.ic_animal_cat_shadow,
            R.drawable.ic_animal_cow_shadow,
            R.drawable.ic_animal_deer_shadow,
            R.drawable.ic_animal_dog_shadow,
            R.drawable.ic_animal_elephant_shadow,
            R.drawable.ic_animal_hedgehog_shadow,
            R.drawable.ic_animal_horse_shadow,
            R.drawable.ic_animal_kangaroo_shadow,
            R.drawable.ic_animal_lion_shadow,
            R.drawable.ic_animal_monkey_shadow,
            R.drawable.ic_animal_pork_shadow,
            R.drawable.ic_animal_tiger_shadow,
            R.drawable.ic_animal_tortoise_shadow,
            R.drawable.ic_animal_zebra_shadow)
    /**
     * There are 14 non-animal drawables that fill the rest of the grid.
     */
    private val nonAnimals = listOf(
            R.drawable.ic_award_shadow ,
            R.drawable.ic_ball_shadow ,
            R.drawable.ic_bike_shadow ,
            R.drawable.ic_boy_shadow,
            R.drawable.ic_car_shadow,
            R.drawable.ic_car_shadow_2,
            R.drawable.ic_carrot_shadow,
            R.drawable.ic_cherries_shadow,
            R.drawable.ic_door_shadow ,
            R.drawable.ic_dress_shadow,
            R.drawable.ic_gears_shadow,
            R.drawable.ic_lock_shadow,
            R.drawable.ic_scissors_shadow ,
            R.drawable.ic_smartphone_shadow)

    override fun generate(level: Int): List<RPairDouble<Int, Int>> {
        val items = mutableListOf<RPairDouble<Int, Int>>()
        val levelsColumnsAndRows = getColumnsAndRows(level)
        // Every level gives a 5 × 8 grid, so totalItems is always 40.
        val totalItems = levelsColumnsAndRows.first * levelsColumnsAndRows.second
        val correctCount = getCorrectCountToWinRound(level)
        // Both lists are shuffled again on each call, so each round picks a different set of
        // images.
        val animals = animals.shuffled()
        val nonAnimals = nonAnimals.shuffled()
        val animalsSize = animals.size
        val nonAnimalsSize = nonAnimals.size
        // When more items are needed than the list holds, the index wraps with i % size. With 40
        // cells and 3 animals, 37 non-animal entries are drawn from 14 images, so each one appears
        // at least twice and 9 of them appear three times.
        for (i in 0..(correctCount - 1))
            if (i >= animalsSize)
                // Every pair carries correctCount as its first value, so the count needed to win
                // is stored alongside each cell.
                items.add(RPairDouble(correctCount, animals[i % animalsSize]))
            else
                items.add(RPairDouble(correctCount, animals[i]))
        for (i in 0..(totalItems - correctCount - 1))
            if (i >= nonAnimalsSize)
                items.add(RPairDouble(correctCount, nonAnimals[i % nonAnimalsSize]))
            else
                items.add(RPairDouble(correctCount, nonAnimals[i]))
        return items
    }

    override fun getColumnsAndRows(level: Int): RPairDouble<Int, Int> {
        return when (level) {
            1 -> RPairDouble(5, 8)
            2 -> RPairDouble(5, 8)
            3 -> RPairDouble(5, 8)
            4 -> RPairDouble(5, 8)
            5 -> RPairDouble(5, 8)
            else -> RPairDouble(5, 8)
        }
    }

    /**
     * Levels 1 and 2 need 3 and 4 animals, levels 4 and 5 need 6, and level 3 and any other level
     * fall through to 5.
     */
    override fun getCorrectCountToWinRound(level: Int): Int = when (level) {
        1 -> 3
        2 -> 4
        4,5 -> 6
        else -> 5
    }
}
