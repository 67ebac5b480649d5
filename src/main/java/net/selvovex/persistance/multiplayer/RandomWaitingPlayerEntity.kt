/*
 * Holds one player's matchmaking record as a Firestore document, with the player's and opponent's
 * profile fields, room, level and time settings, and a timestamp the server fills in when it is
 * written as null.
 */
package net.selvovex.persistance.multiplayer

import androidx.annotation.Keep
import java.util.Date
import com.google.firebase.firestore.ServerTimestamp

/**
 * Keep stops code shrinking from renaming these properties, which Firestore maps by name. Giving
 * every parameter a default yields the no-argument constructor Firestore needs to deserialize, and
 * roomNumber reads back as 0 rather than null when absent.
 */
@Keep
data class RandomWaitingPlayerEntity(
        var userUid: String? = null,
        var userUsername: String? = null,
        var userPhotoUrl: String? = null,
        var userWins: Int? = null,
        var opponentUid: String? = null,
        var opponentUsername: String? = null,
        var opponentPhotoUrl: String? = null,
        var opponentWins: Int? = null,
        var roomId: String? = null,
        var playerNumber: Int? = null,
        var levelId: Int? = null,
        var secondsToPlay: Int? = null,
        var roomNumber: Int = 0,
        @ServerTimestamp
        var timestamp: Date? = null
)
