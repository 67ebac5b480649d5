/*
 * Moves the fragment's three scrolling columns, chosen by case. Column 1 and column 3 scroll up
 * from below their scroll view, and column 2 scrolls down from minus its travel distance. Case 0
 * resumes all three at once, each with a duration cut to the part of its travel still left. Cases
 * 1 to 3 restart one column at once, but only while the presenter is not paused and the fragment
 * is attached. Cases 4 and above restart one column after a random delay.
 */
package multitasking

import android.util.Log
import app.game.levels3.TapSequenceLevel
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14
import app.ui.util.RandomUtils
import kotlin.math.abs

class Level5ColumnTask(private val fragment: MultitaskingLevel5Fragment_14, private val caseIndex: Int):Runnable {

    override fun run() {
        with(fragment) {
            when (caseIndex) {
                0 -> {
                    val column2Height = scrollView2.height

                    Log.v("Android::", "column1Height, ${column2Height}, ${column2.y}, $column2Distance")

                    val column1Right = column1.y
                    val column2Right = column2.y
                    val column3Right = column3.y

                    // The share of the run still to go is 1 minus the column's y over its
                    // distance. For example, y 300 and distance 1000 give 0.7, so with a 2000 ms
                    // duration the column gets 1400 ms.
                    val column1Ratio = 1 - abs(column1Right / this.column1Distance)
                    // Each full duration is the fragment's base duration plus a random extra from
                    // RandomUtils.randomLong(500), so the three columns do not run in step.
                    val column1Duration = RandomUtils.randomLong(500) + column1Duration
                    // abs keeps the result positive even when a column has gone past its distance
                    // and the ratio turns negative. toLong then drops the fraction of a
                    // millisecond.
                    val column1Left = abs(column1Ratio * column1Duration).toLong()

                    // Column 2 starts at minus its distance, so its y is shifted by that distance
                    // and divided by the whole span. For example, with distance 200 and height
                    // 800, y -200 gives ratio 1 (full time), and y 300 gives 500/1000, so the
                    // ratio is 0.5.
                    val column2Ratio = 1 - abs((column2Right + column2Distance) / (column2Height + column2Distance))
                    val column2Duration = RandomUtils.randomLong(500) + column2Duration
                    val column2Left = abs(column2Ratio * column2Duration).toLong()

                    val column3Ratio = 1 - abs(column3Right / this.column3Distance)
                    val column3Duration = RandomUtils.randomLong(500) + column3Duration
                    val column3Left = abs(column3Ratio * column3Duration).toLong()

                    // A start delay of 0 lets every column continue right away with only its
                    // remaining time.
                    scrollColumn1Up(0, column1Left)
                    scrollColumn2Down(0, column2Left)
                    scrollColumn3Up(0, column3Left)
                }
                1 -> {
                    try {
                        // The presenter is cast to TapSequenceLevel. A failed cast, or anything
                        // else thrown in this block, is caught and ignored, and the column is then
                        // not restarted.
                        if ((presenter as TapSequenceLevel).isPaused || activity == null || !isAdded) return
                        // Column 1 is moved just below the bottom edge of its scroll view before
                        // it scrolls up again.
                        column1.y = scrollView1.height.toFloat()
                        scrollColumn1Up(0, column1Duration + RandomUtils.randomLong(500))
                    } catch (e: Throwable) {

                    }
                }
                2 -> {
                    try {
                        if ((presenter as TapSequenceLevel).isPaused || activity == null || !isAdded) return
                        // Column 2 is put back above the top, at minus its travel distance, and
                        // then scrolls down.
                        column2.y = -column2Distance
                        scrollColumn2Down(0, column2Duration + RandomUtils.randomLong(500))
                    } catch (e: Throwable) {

                    }
                }
                3 -> {
                    try {
                        if ((presenter as TapSequenceLevel).isPaused || activity == null || !isAdded) return
                        column3.y = scrollView3.height.toFloat()
                        scrollColumn3Up(0, column3Duration + RandomUtils.randomLong(500))
                    } catch (e: Throwable) {

                    }
                }
                4 -> {
                    column1.y = scrollView1.height.toFloat()
                    // These cases make no pause or attachment check. The start waits 3000 ms plus
                    // ten times a random value.
                    scrollColumn1Up(3000 + 10L * RandomUtils.randomLong(50), column1Duration + RandomUtils.randomLong(500))
                }
                5 -> {
                    column2.y = -column2Distance
                    scrollColumn2Down(3000 + 10L * RandomUtils.randomLong(50), column2Duration + RandomUtils.randomLong(500))
                }
                else -> {
                    column3.y = scrollView3.height.toFloat()
                    scrollColumn3Up(3000 + 10L * RandomUtils.randomLong(50), column3Duration + RandomUtils.randomLong(500))
                }
            }
        }
    }


}
