/*
 * Sets up a grid level: a 3 by 5 grid, one show delay per tile, and five image ids.
 */
package multitasking

import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class LevelConfig {

    fun getGridSize() = IntPair(3, 5)

    fun createDelays(): ArrayList<Long> {
        val delaysList = ArrayList<Long>()
        val rows = getGridSize().first
        val columns = getGridSize().second
        var delay = 800L
        // The 15 tiles get delays 800, 850 and so on, rising 50 ms each, up to 1500 ms.
        for (i in 0 until rows * columns) {
            delaysList.add(delay)
            delay += 50
        }
        return delaysList
    }

    fun getImageIds(): List<Int> = listOf(
            R.drawable.v10_mt_2_theatre_image,
            R.drawable.v10_mt_2_jet_ten_image,
            R.drawable.v10_mt_2_football_image,
            R.drawable.v10_mt_2_race_car_image,
            R.drawable.v10_mt_2_camera_image)

}
