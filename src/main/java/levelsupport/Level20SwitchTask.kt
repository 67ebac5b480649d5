package levelsupport

import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel20Fragment

/**
 * The input lock of the level 120 switches (the original disableOptions / enableOptions), run on
 * the UI thread: kind 1 locks the three switches while the round's timer runs, kind 0 frees them
 * again. A switch dimmed by disableSwitchN stays off until resetSwitches.
 */
class Level20SwitchTask(private val fragment: AttentionToDetailsLevel20Fragment, private val kind: Int) : Runnable {

    override fun run() {
        setSwitchesLocked(kind == 1, fragment.switch1, fragment.switch2, fragment.switch3)
    }
}
