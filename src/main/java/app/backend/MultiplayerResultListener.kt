package app.backend

import app.multiplayer.callbacks.JoinRoomCallback
import app.multiplayer.callbacks.RoomCheckCallback
import app.multiplayer.callbacks.RoomRequestCallback
import app.multiplayer.game.GameEventCallback
import com.google.android.gms.tasks.OnSuccessListener
import functions.UnaryFunction
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore

class MultiplayerResultListener(val kind: Int, val function: UnaryFunction) : OnSuccessListener<Any>, L6.f_2, L6.c_2 {

    /**
     * Both branches cast to G6.a_2, so a function returning anything else throws
     * ClassCastException.
     */
    override fun apply(any: Any): Any {
        return when (kind) {
            5, 6, 7 -> function.invoke(any) as G6.a_2
            else -> function.invoke(any) as G6.a_2
        }
    }

    override fun onSuccess(any: Any) {
        // Kinds 0 to 4 call the function directly; 24 to 26 and 28 go through the data store.
        // Every other kind, 27 included, goes to acceptRemoveOldRoomsCallback.
        when (kind) {
            0, 1, 2, 3, 4 -> function.invoke(any)
            // function must implement the interface cast for its kind, or ClassCastException is
            // thrown.
            24 -> MultiplayerGameLogicApiDataStore.acceptJoinRoomIdCallback(function as JoinRoomCallback, any)
            25 -> MultiplayerGameLogicApiDataStore.acceptCheckForRoomIdCallback(function as RoomCheckCallback, any)
            26 -> MultiplayerGameLogicApiDataStore.acceptRequestRematchCallback(function as RoomRequestCallback, any)
            28 -> MultiplayerGameLogicApiDataStore.acceptSuccessTimestampCallback(function as RoomRequestCallback, any)
            else -> MultiplayerGameLogicApiDataStore.acceptRemoveOldRoomsCallback(function as RoomRequestCallback, any)
        }
    }

    override fun c(any: Any) {
        // Kinds 9 to 22 call the function directly, 23 reports a won game, and any other kind goes
        // to the time-is-up handler.
        when (kind) {
            9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> function.invoke(any)
            23 -> MultiplayerGameLogicApiDataStore.acceptGameFinishedUserWonCallback(function as GameEventCallback, any)
            else -> MultiplayerGameLogicApiDataStore.acceptScheduleFailedTimeIsUpCallbackAlt(function as GameEventCallback, any)
        }
    }
}
