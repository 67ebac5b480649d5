package app.tasks

import com.google.android.gms.ads.AdListener
import net.selvovex.smarter.presentation.game.multiplayer.waitingroom.WaitingRoomFragment

/**
 * Listens to the waiting room's banner. Once an ad has loaded, the fragment asks for no other one
 * when its view is created again.
 */
class FragmentAdListener(private val fragment: WaitingRoomFragment) : AdListener() {

    override fun onAdLoaded() {
        fragment.adRequested = true
    }
}
