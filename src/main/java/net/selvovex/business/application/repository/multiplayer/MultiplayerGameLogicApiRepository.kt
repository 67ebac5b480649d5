/*
 * Declares the multiplayer actions: finding, creating or joining a room, reporting a result by
 * timestamp or accuracy, reporting failure or elapsed time, and asking for or cancelling a
 * rematch. detachObserver takes no argument, so it manages a single attached observer.
 */
package net.selvovex.business.application.repository.multiplayer

interface MultiplayerGameLogicApiRepository {

    fun createOrJoinRandomRoom()
    fun createRoom()
    fun joinRoom(roomId: Int)
    fun attachObserver(observer: MultiplayerApiObserver)
    fun detachObserver()
    fun successTimestamp(totalLevels: Int, timestamp: Long)
    fun successAccuracy(totalLevels: Int, accuracy: Double)
    fun onTimeElapsed()
    fun failed(completedLevels: Int, forced: Boolean)
    fun requestRematch()
    fun requestCancelRematch()
    fun getTotalSeconds(): Int
}
