/*
 * Runs one step on DexterityLevel12Fragment_6, chosen by action. Action 0 posts itself again as
 * step 1 on dexterityLevel6View, 1 lights a single bulb, and anything else opens the result
 * dialog.
 */
package app.dexterity

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment_6

class Level12Task(private val fragment: DexterityLevel12Fragment_6, private val action: Int) : Runnable {
    override fun run() {
        val fragment = fragment
        when (action) {
            0 -> fragment.dexterityLevel6View.post(Level12Task(fragment, 1))
            1 -> {
                // activate the first item that is not active yet
                for (rect in fragment.dexterityLevel6View.bulbs) {
                    if (!rect.active) {
                        rect.active = true
                        // Returning here means each run lights only one bulb. If every bulb is
                        // already active, the run does nothing.
                        return
                    }
                }
            }
            else -> try {
                // Any Throwable from loading the strings or showing the dialog is caught and
                // ignored.
                val strBestTime = fragment.getString(R.string.level_contraints_questions)
                val strResultString = fragment.getString(R.string.level_contraints)
                DexterityLevel12Fragment_6.showResultDialog(fragment, strBestTime, strResultString)
            } catch (e: Throwable) { }
        }
    }
}
