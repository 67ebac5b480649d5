/*
 * Restarts or resumes the vertical animations of five columns on a MultitaskingLevel15Fragment,
 * posted as a Runnable with levelType choosing the action. Type 0 resumes all five columns at once
 * and gives each a duration scaled by how much of its path is left. Types 1 to 5 each restart one
 * column from its start position with no delay, but only while the presenter is unfinished and the
 * fragment is attached. Types 6 to 9 and any other value restart one column after a random delay
 * of at least 3000 ms. Columns 1, 3 and 5 start at their scroll view's height, and columns 2 and 4
 * start at minus their offset.
 */
package multitasking

import android.util.Log
import kotlin.math.abs
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel15Fragment
import app.game.levels3.TapSequenceLevel
import app.ui.util.RandomUtils

class ColumnAnimationTask(private val fragment: MultitaskingLevel15Fragment, private val levelType: Int) : Runnable {
    override fun run() {
        when (levelType) {
            0 -> {
                Log.v(
                    "Android::",
                    "column1Height, " + fragment.scrollView2.getHeight() + ", " + fragment.column2.getY() + ", " + fragment.offset2
                )
                // Remaining duration is proportional to the distance each column still has to travel
                val duration_1: Long =
                    abs((1f - abs((fragment.scrollView1.getHeight() - fragment.column1.getY()) / (fragment.scrollView1.getHeight() + fragment.offset1))) * (RandomUtils.randomInt(
                            500
                        ) + 10000L)).toLong()
                // Columns 2 and 4 are measured from -offset downward. At y = 400 with offset 200
                // and height 1000, (400 + 200) / 1200 = 0.5, so about half of the 11000-plus base
                // remains, while a column still at -offset gets the full base.
                val duration_2: Long =
                    abs((1f - abs((fragment.column2.getY() + fragment.offset2) / (fragment.scrollView2.getHeight() + fragment.offset2))) * (RandomUtils.randomInt(
                            500
                        ) + 11000L)).toLong()
                // Columns 1, 3 and 5 are measured from the scroll view height up to -offset. The outer abs
                // keeps the result non-negative even if y has passed the offset.
                val duration_3: Long =
                    abs((1f - abs((fragment.scrollView3.getHeight() - fragment.column3.getY()) / (fragment.scrollView3.getHeight() + fragment.offset3))) * (RandomUtils.randomInt(
                            500
                        ) + 9000L)).toLong()
                val duration_4: Long =
                    abs((1f - abs((fragment.column4.getY() + fragment.offset4) / (fragment.scrollView4.getHeight() + fragment.offset4))) * (RandomUtils.randomInt(
                            500
                        ) + 11000L)).toLong()
                val duration_5: Long =
                    abs((1f - abs((fragment.scrollView5.getHeight() - fragment.column5.getY()) / (fragment.scrollView5.getHeight() + fragment.offset5))) * (RandomUtils.randomInt(
                            500
                        ) + 9000L)).toLong()

                fragment.column2.getY()
                fragment.scrollView2.getHeight()

                // Each column gets delay 0 and its remaining duration. The base times 10000,
                // 11000, 9000, 11000 and 9000 ms match the ones used when that column is restarted
                // below.
                fragment.animateColumn1(0, duration_1)
                fragment.animateColumn2(0, duration_2)
                fragment.animateColumn3(0, duration_3)
                fragment.animateColumn4(0, duration_4)
                fragment.animateColumn5(0, duration_5)
            }

            // Any Throwable, including a failed cast of the presenter to TapSequenceLevel, is
            // swallowed, so a late restart is dropped silently; the return leaves run itself.
            1 -> try {
                if ((fragment.presenter as TapSequenceLevel).isFinished || fragment.activity == null || !fragment.isAdded) return
                // Types 1 to 5 map to columns 4, 3, 2, 5 and 1 in that order, not to the column
                // with the same number.
                fragment.column4.setY(-fragment.offset4.toFloat())
                fragment.animateColumn4(0, RandomUtils.randomInt(500) + 11000L)
            } catch (ignored: Throwable) {
            }

            2 -> try {
                if ((fragment.presenter as TapSequenceLevel).isFinished || fragment.activity == null || !fragment.isAdded) return
                fragment.column3.setY(fragment.scrollView3.getHeight().toFloat())
                fragment.animateColumn3(0, RandomUtils.randomInt(500) + 9000L)
            } catch (ignored: Throwable) {
            }

            3 -> try {
                if ((fragment.presenter as TapSequenceLevel).isFinished || fragment.activity == null || !fragment.isAdded) return
                fragment.column2.setY(-fragment.offset2.toFloat())
                fragment.animateColumn2(0, RandomUtils.randomInt(500) + 11000L)
            } catch (ignored: Throwable) {
            }

            4 -> try {
                if ((fragment.presenter as TapSequenceLevel).isFinished || fragment.activity == null || !fragment.isAdded) return
                fragment.column5.setY(fragment.scrollView5.getHeight().toFloat())
                fragment.animateColumn5(0, RandomUtils.randomInt(500) + 9000L)
            } catch (ignored: Throwable) {
            }

            5 -> try {
                if ((fragment.presenter as TapSequenceLevel).isFinished || fragment.activity == null || !fragment.isAdded) return
                fragment.column1.setY(fragment.scrollView1.getHeight().toFloat())
                fragment.animateColumn1(0, RandomUtils.randomInt(500) + 10000L)
            } catch (ignored: Throwable) {
            }

            // Unlike types 1 to 5, these restarts have no finished or attached check and no try
            // block. The delay is 3000 plus randomInt(50) times 10, so it moves in 10 ms steps.
            6 -> {
                fragment.column1.setY(fragment.scrollView1.getHeight().toFloat())
                fragment.animateColumn1(RandomUtils.randomInt(50) * 10 + 3000L, RandomUtils.randomInt(500) + 10000L)
            }

            7 -> {
                fragment.column2.setY(-fragment.offset2.toFloat())
                fragment.animateColumn2(RandomUtils.randomInt(50) * 10 + 3000L, RandomUtils.randomInt(500) + 11000L)
            }

            8 -> {
                fragment.column3.setY(fragment.scrollView3.getHeight().toFloat())
                fragment.animateColumn3(RandomUtils.randomInt(50) * 10 + 3000L, RandomUtils.randomInt(500) + 9000L)
            }

            9 -> {
                fragment.column4.setY(-fragment.offset4.toFloat())
                fragment.animateColumn4(RandomUtils.randomInt(50) * 10 + 3000L, RandomUtils.randomInt(500) + 11000L)
            }

            else -> {
                // Every value not matched above, including negatives, lands here and restarts
                // column 5.
                fragment.column5.setY(fragment.scrollView5.getHeight().toFloat())
                fragment.animateColumn5(RandomUtils.randomInt(50) * 10 + 3000L, RandomUtils.randomInt(500) + 9000L)
            }
        }
    }
}
