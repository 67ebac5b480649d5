/*
 * Supplies the choices for a multitasking level: four colour groups, each pairing three car
 * drawable ids with the display name of that colour. The groups come back in random order, and a
 * separate method gives a default drawable.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel1Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel12GeneratorImpl : MultitaskingLevel1Generator {




    /**
     * Both branches call generateRound1, so every round, including round 1, gets the same four
     * groups freshly shuffled.
     */
    override fun generate(round: Int): List<RPairDouble<List<Int>, String>> {
        if(round == 1) {
            return generateRound1()
        } else {
            return generateRound1()
        }
    }

    private fun  generateRound1() : List<RPairDouble<List<Int>, String>> {
        val choices: MutableList<RPairDouble<List<Int>, String>> = mutableListOf()

        val blueImages = arrayListOf<Int>()
        blueImages.add(R.drawable.ic_multi1_car_blue_2)
        blueImages.add(R.drawable.ic_car_blue_3)
        blueImages.add(R.drawable.ic_car_blue_4)
        choices.add(RPairDouble(blueImages, RStringUtils.getString(R.string.blue_skin)))

        val redImages = arrayListOf<Int>()
        redImages.add(R.drawable.ic_multi1_car_red_2)
        redImages.add(R.drawable.ic_car_red_3)
        redImages.add(R.drawable.ic_car_red_4)
        choices.add(RPairDouble(redImages, RStringUtils.getString(R.string.red_skin)))

        val brownImages = arrayListOf<Int>()
        brownImages.add(R.drawable.ic_multi1_car_brown_2)
        brownImages.add(R.drawable.ic_car_brown_3)
        brownImages.add(R.drawable.ic_car_brown_4)
        choices.add(RPairDouble(brownImages, RStringUtils.getString(R.string.brown_skin)))

        val greenImages = arrayListOf<Int>()
        greenImages.add(R.drawable.ic_multi1_car_green_2)
        greenImages.add(R.drawable.ic_car_green_3)
        greenImages.add(R.drawable.ic_car_green_4)
        choices.add(RPairDouble(greenImages, RStringUtils.getString(R.string.gren_skin)))



        // Only the order of the groups is shuffled; each group's three images keep their listed
        // order, and a new list is returned rather than choices being reordered.
        return choices.shuffled()
    }

    override fun getDefaultImage() = R.drawable.ic_car_theme_color
}
