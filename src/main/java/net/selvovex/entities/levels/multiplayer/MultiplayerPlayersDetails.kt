/*
 * Carries the display names, photos, room wins and total wins of the user and the opponent, plus
 * whether the user is player 1 and the level id, as a Serializable object.
 */
package net.selvovex.entities.levels.multiplayer

import java.io.Serializable

/**
 * It is not a data class, so equals compares references, and no parameter has a default.
 */
class MultiplayerPlayersDetails(var userName: String,
                                var userPhotoUrl: String,
                                var roomUserWins: Int,
                                var totalUserWins: Int,
                                var opponentUserName: String,
                                var opponentPhotoUrl: String,
                                var roomOpponentWins: Int,
                                var totalOpponentWins: Int,
                                var isPlayer1: Boolean,
                                var levelId: Int): Serializable
