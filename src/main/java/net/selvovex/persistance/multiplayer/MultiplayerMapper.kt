/*
 * Converts between untyped key-value maps and the app's room and waiting-player entities; the
 * maps' timestamps are Firebase Timestamp values. Each reader creates a fresh entity, walks every
 * map entry, matches known keys in a when, and casts each value onto the matching field. Unknown
 * keys are ignored, and fields whose keys are absent keep whatever the entity's constructor set.
 * Whole numbers are expected as Long and narrowed with toInt, while accuracies accept Int, Long or
 * Double. The object keeps no state, so its methods can be called in any order.
 */
package net.selvovex.persistance.multiplayer

import net.selvovex.entities.levels.multiplayer.GameHistoryEntity as GameDetailEntity
import app.room.RoomEntity
import com.google.firebase.Timestamp

object MultiplayerMapper {

    /**
     * Returns null only for a null map. Null values are not skipped here, so a null or wrongly
     * typed value under a cast key throws, and the whole conversion fails instead of returning a
     * partial entity.
     */
    fun fromMapToRoomEntity(map: Map<String, Any?>?): RoomEntity? {
        if (map == null) {
            return null
        }

        val roomEntity = RoomEntity()


        map.forEach { (key, value) ->
            when (key) {
                "isFull" -> {
                    roomEntity.isFull = value as Boolean
                }
                "isPlaying" -> {
                    roomEntity.isPlaying = value as Boolean
                }
                "multiplayerVersion" -> {
                    // toInt keeps only the low 32 bits, so a stored 2147483648L would become
                    // -2147483648. The same narrowing applies to every Long-to-Int field below.
                    roomEntity.multiplayerVersion = (value as Long).toInt()
                }
                "roomNumber" -> {
                    roomEntity.roomNumber = (value as Long).toInt()
                }
                //Levels info
                "levelId" -> {
                    roomEntity.levelId = (value as Long).toInt()
                }

                "secondsToPlay" -> {
                    roomEntity.secondsToPlay = (value as Long).toInt()
                }

                //Players info
                //Player 1
                "player1Uid" -> {
                    roomEntity.player1Uid = value as String
                }
                "player1Username" -> {
                    roomEntity.player1Username = value as String
                }
                "player1PhotoUrl" -> {
                    roomEntity.player1PhotoUrl = value as String
                }
                "player1Status" -> {
                    roomEntity.player1Status = (value as Long).toInt()
                }
                "player1Wins" -> {
                    roomEntity.player1Wins = (value as Long).toInt()
                }
                "player1IsActive" -> {
                    roomEntity.player1IsActive = value as Boolean
                }
                "player1RequestRematch" -> {
                    roomEntity.player1RequestRematch = value as Boolean
                }

                "player1CompletedAccuracy" -> {
                    // Accepts whichever numeric type the map holds: 95L and 95 both become 95.0. A
                    // value of any other type, null included, matches no branch and leaves the
                    // field unchanged rather than throwing.
                    when (value) {
                        is Int -> roomEntity.player1CompletedAccuracy = value.toDouble()
                        is Long -> roomEntity.player1CompletedAccuracy = value.toDouble()
                        is Double -> roomEntity.player1CompletedAccuracy = value
                    }
                }

                "player1CompletedTime" -> {
                    // Completion time stays a Long, so no narrowing happens here, unlike the
                    // counters above.
                    roomEntity.player1CompletedTime = value as Long
                }

                //Player 2
                "player2Uid" -> {
                    roomEntity.player2Uid = value as String
                }
                "player2Username" -> {
                    roomEntity.player2Username = value as String
                }
                "player2PhotoUrl" -> {
                    roomEntity.player2PhotoUrl = value as String
                }
                "player2Status" -> {
                    roomEntity.player2Status = (value as Long).toInt()
                }
                "player2Wins" -> {
                    roomEntity.player2Wins = (value as Long).toInt()
                }
                "player2IsActive" -> {
                    roomEntity.player2IsActive = value as Boolean
                }
                "player2RequestRematch" -> {
                    roomEntity.player2RequestRematch = value as Boolean
                }

                "player2CompletedAccuracy" -> {
                    when (value) {
                        is Int -> roomEntity.player2CompletedAccuracy = value.toDouble()
                        is Long -> roomEntity.player2CompletedAccuracy = value.toDouble()
                        is Double -> roomEntity.player2CompletedAccuracy = value
                    }
                }

                "player2CompletedTime" -> {
                    roomEntity.player2CompletedTime = value as Long
                }

                //Games
                "nrOfGames" -> {
                    // Stored separately from the game list and never checked against its size.
                    roomEntity.nrOfGames = (value as Long).toInt()
                }

                "gamesGetailsList" -> {
                    // A new list is built each time this key is met, so the entity's game list is
                    // replaced, not appended to.
                    val gameDetailsList = mutableListOf<GameDetailEntity>()

                    (value as List<HashMap<String, Any>>).forEach {
                        val gameDetailEntity = GameDetailEntity()
                        // The inner it shadows the outer element. These keys repeat some
                        // room-level names but fill only this game's entity, never the room's
                        // fields.
                        it.forEach {
                            when (it.key) {
                                "winner" -> {
                                    gameDetailEntity.winner = (it.value as Long).toInt()
                                }

                                "levelId" -> {
                                    gameDetailEntity.levelId = (it.value as Long).toInt()
                                }

                                "player1Status" -> {
                                    gameDetailEntity.player1Status = (it.value as Long).toInt()
                                }

                                "player2Status" -> {
                                    gameDetailEntity.player2Status = (it.value as Long).toInt()
                                }

                                "player1CompletedTime" -> {
                                    gameDetailEntity.player1CompletedTime = it.value as Long
                                }

                                "player2CompletedTime" -> {
                                    gameDetailEntity.player2CompletedTime = it.value as Long
                                }

                                "player1CompletedAccuracy" -> {
                                    // it.value is a property read, not a stable local, so the
                                    // is-checks do not smart-cast it; each branch casts it again
                                    // explicitly.
                                    when (it.value) {
                                        is Int -> gameDetailEntity.player1CompletedAccuracy = (it.value as Int).toDouble()
                                        is Long -> gameDetailEntity.player1CompletedAccuracy = (it.value as Long).toDouble()
                                        is Double -> gameDetailEntity.player1CompletedAccuracy = it.value as Double
                                    }
                                }

                                "player2CompletedAccuracy" -> {
                                    when (it.value) {
                                        is Int -> gameDetailEntity.player2CompletedAccuracy = (it.value as Int).toDouble()
                                        is Long -> gameDetailEntity.player2CompletedAccuracy = (it.value as Long).toDouble()
                                        is Double -> gameDetailEntity.player2CompletedAccuracy = it.value as Double
                                    }
                                }
                            }
                        }
                        // Games keep the order of the stored list.
                        gameDetailsList.add(gameDetailEntity)
                    }

                    // Reached only when the map has this key; otherwise the list keeps its
                    // default.
                    roomEntity.gamesGetailsList = gameDetailsList
                }
            }
        }

        return roomEntity
    }

    /**
     * Returns null only for a null map. Unlike the room reader, it skips null values, so a null
     * field leaves the entity's default in place instead of throwing.
     */
    fun fromMapToRandomWaitingPlayerEntity(map: Map<String, Any?>?): RandomWaitingPlayerEntity? {
        if (map == null) {
            return null
        }

        val entity = RandomWaitingPlayerEntity()

        map.forEach { (key, value) ->
            if (value == null) {
                return@forEach
            }

            when (key) {
                "userUid" -> {
                    entity.userUid = value as String
                }
                "userUsername" -> {
                    entity.userUsername = value as String
                }
                "userPhotoUrl" -> {
                    // This nullable cast never sees null here, because nulls are skipped above,
                    // but it still throws for a non-String value.
                    entity.userPhotoUrl = value as String?
                }
                "userWins" -> {
                    entity.userWins = (value as Long).toInt()
                }
                "roomId" -> {
                    entity.roomId = value as String
                }
                "roomNumber" -> {
                    entity.roomNumber = (value as Long).toInt()
                }
                "playerNumber" -> {
                    entity.playerNumber = (value as Long).toInt()
                }
                "timestamp" -> {
                    // A timestamp value of any type other than Timestamp makes this cast throw.
                    entity.timestamp = (value as Timestamp).toDate()
                }
                "opponentUid" -> {
                    entity.opponentUid = value as String
                }
                "opponentUsername" -> {
                    entity.opponentUsername = value as String
                }
                "opponentPhotoUrl" -> {
                    entity.opponentPhotoUrl = value as String?
                }
                "opponentWins" -> {
                    entity.opponentWins = (value as Long).toInt()
                }
                "levelId" -> {
                    entity.levelId = (value as Long).toInt()
                }
                "secondsToPlay" -> {
                    entity.secondsToPlay = (value as Long).toInt()
                }
            }

        }

        return entity
    }

    /**
     * Writes only userUid, playerNumber, roomId and timestamp. The other fields that
     * fromMapToRandomWaitingPlayerEntity reads are never written by this method.
     */
    fun fromRandomWaitingPlayerEntityToMap(randomWaitingPlayerEntity: RandomWaitingPlayerEntity): Map<String, Any> {
        val map = hashMapOf<String, Any>()

        // A null field is left out of the map rather than stored as null. The !! re-reads the
        // property after the check.
        if (randomWaitingPlayerEntity.userUid != null) {
            map["userUid"] = randomWaitingPlayerEntity.userUid!!
        }
        if (randomWaitingPlayerEntity.playerNumber != null) {
            map["playerNumber"] = randomWaitingPlayerEntity.playerNumber!!
        }
        if (randomWaitingPlayerEntity.roomId != null) {
            map["roomId"] = randomWaitingPlayerEntity.roomId!!
        }
        if (randomWaitingPlayerEntity.timestamp != null) {
            // The entity's timestamp value is put into the map as it is, with no conversion in
            // this method.
            map["timestamp"] = randomWaitingPlayerEntity.timestamp!!
        }

        // If all four fields are null, the result is an empty map.
        return map
    }
}
