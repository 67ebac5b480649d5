package levelsupport

import android.widget.ImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel1Fragment

/**
 * The input lock of the level 101 switches (the original disableOptions / enableOptions), run on
 * the UI thread: kind 0 locks the three switches while the round's timer runs, kind 1 frees them
 * again. A switch dimmed by disableSwitchN stays off until resetSwitches.
 */
class Level1SwitchTask(private val fragment: AttentionToDetailsLevel1Fragment, private val kind: Int) : Runnable {

    override fun run() {
        setSwitchesLocked(kind == 0, fragment.switch1, fragment.switch2, fragment.switch3)
    }
}

internal fun setSwitchesLocked(locked: Boolean, vararg switches: ImageView) {
    for (switch in switches) {
        switch.isEnabled = !locked && switch.alpha == 1.0f
    }
}
