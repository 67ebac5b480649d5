/*
 * Runs two-player matches over Cloud Firestore. A player document at
 * multiplayer/random/players/{uid} announces the user for random or numbered matching; once that
 * document carries a room id, level, time and opponent, the class stops following it and listens
 * on multiplayer/random/rooms/{roomId} instead. The room listener drives the match state held in
 * one GameRoomStatus: opponent failure or win, activity confirmation, rematch and round end. It
 * forwards each event to the attached MultiplayerApiObserver. The user's own results are written
 * into the room by the success, failure and time-up methods, which then arm delayed timers that
 * write status 3 into the opponent's slot if the opponent does not react. detachObserver removes
 * the listeners and leaves a final state in the room or player document.
 */
package net.selvovex.persistance.multiplayer.api

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import net.selvovex.persistance.multiplayer.GameRoomStatus
import net.selvovex.persistance.multiplayer.MultiplayerMapper
import net.selvovex.persistance.multiplayer.RandomWaitingPlayerEntity
import java.util.Calendar
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import app.rx.operators.CallableSource
import io.reactivex.disposables.Disposable
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.ListenerRegistration
import app.room.RoomEntity
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.levels6.LevelCatalog

/**
 * The repositories supply the uid, name and photo (auth), network checks and victory counts (local
 * profile), plus the cloud profile, leaderboard and analytics writes made on matchmaking events
 * and after a win.
 */
class MultiplayerGameLogicApiDataStore(
        private val authRepository: AuthRepository,
        private val executionContext: SchedulerProvider,
        private val localUserProfileDataStore: LocalUserProfileRepository,
        private val cloudUserProfileRepository: CloudUserProfileRepository,
        private val leaderboardRepository: LeaderboardRepository,
        private val analyticsRepository: AnalyticsRepository
) : MultiplayerGameLogicApiRepository {
    /**
     * The delays are in seconds and are passed with TimeUnit.SECONDS by the three schedule
     * methods. The strings are the collection and document ids that build the player path
     * multiplayer/random/players/{uid} and the room path multiplayer/random/rooms/{roomId}.
     */
    companion object {
        private const val DELAY_AUTO_NOT_ACTIVE = 5L
        private const val DELAY_AUTO_TIME_IS_UP = 5L
        /**
         * Applied twice when no opponent appears. The first expiry re-posts the player document
         * and re-arms this delay; the second reports no players. A user therefore waits about 32
         * seconds, plus network time, before onNoPlayersAvailableError.
         */
        private const val DELAY_WAIT_FOR_JOINING_PLAYERS = 16L

        private const val MULTIPLAYER = "multiplayer"
        private const val RANDOM = "random"
        private const val ROOMS = "rooms"
        private const val PLAYERS = "players"

        // The cancel and failure listeners of createOrJoinRandomRoom()'s player delete (the only pair here that holds just the
        // player document), under the names app.multiplayer.callbacks.DataStoreCancelFailureListener calls: either way the room
        // lookup follows, as the inline listeners do.
        @JvmStatic
        fun onPlayerDeleteCanceled(store: MultiplayerGameLogicApiDataStore, f: DocumentReference) = store.createOrJoinRandomRoom(f)

        @JvmStatic
        fun onPlayerDeleteFailed(store: MultiplayerGameLogicApiDataStore, f: DocumentReference, exception: Exception) = store.createOrJoinRandomRoom(f)
    }

    /**
     * Time of the last accepted onGameFinished run. It is read before taking the lock, on the
     * short-lived threads the room listener starts, and any finish within 1000 ms of it is
     * dropped.
     */
    @Volatile
    private var lastUpdatedMilliseconds = 0L
    /**
     * Every event goes through a null-safe call. After detachObserver clears this field, listener,
     * Task and timer callbacks still run but report nothing.
     */
    private var multiplayerApiObserver: MultiplayerApiObserver? = null
    private val db = FirebaseFirestore.getInstance()
    /**
     * Each registration is removed before a new one is stored, so at most one listener per
     * document stays active.
     */
    private var waitingPlayerChangesRegistration: ListenerRegistration? = null
    private var roomChangesRegistration: ListenerRegistration? = null
    /**
     * The single match state shared by both snapshot listeners, the result-writing methods and the
     * timers. Its isPlayer1() picks which player1 or player2 fields this user writes.
     */
    private val gameRoomStatus = GameRoomStatus()
    /**
     * Stays null until the waiting-player listener sees a complete match. Every room write is
     * skipped while it is null, and detachObserver uses null to tell a user still waiting from one
     * already in a room.
     */
    private var roomRef: DocumentReference? = null
    private var scheduleNoPlayersAvailable: Disposable? = null
    /**
     * True means the next no-players expiry retries matchmaking once instead of reporting. It is
     * set back to true when a match is found, on detach and after the error is reported.
     */
    private var scheduleNoPlayersIsFirstTime = true
    private var scheduleFailedTimeIsUp: Disposable? = null
    private var scheduleFailedIfNotActiveDisposable: Disposable? = null

    private val waitingPlayerChangesSnapshotListener = EventListener<DocumentSnapshot> { s, e ->
        println("Android: waitingPlayerChangesSnapshotListener 1")
        // Snapshots that carry an error, have no document, or show a deleted document (as after
        // the delete in createOrJoinRandomRoom) are ignored.
        if (e == null && s != null && s.exists()) {
            val waitingRandomEntity = MultiplayerMapper.fromMapToRandomWaitingPlayerEntity(s.data)
            println("Android: waitingPlayerChangesSnapshotListener 2 $waitingRandomEntity")
            // A match counts only when all four fields are present. An update carrying just a
            // roomId falls to the else branch and is only remembered.
            if (waitingRandomEntity?.roomId != null
                    && waitingRandomEntity.levelId != null
                    && waitingRandomEntity.secondsToPlay != null
                    && waitingRandomEntity.opponentUid != null) {
                // The no-players timer is stopped first, so it cannot re-post the player document
                // or report an error after the match is found.
                scheduleNoPlayersAvailable?.dispose()
                scheduleNoPlayersIsFirstTime = true

                println("Android: waitingPlayerChangesSnapshotListener 4 ${waitingRandomEntity.roomId}")
                roomRef = db.collection(MULTIPLAYER)
                        .document(RANDOM)
                        .collection(ROOMS)
                        .document(waitingRandomEntity.roomId!!)

                // The player document is no longer followed once the room is known; from here on,
                // match changes arrive only through the room listener.
                waitingPlayerChangesRegistration?.remove()

                // Player and level details are stored before onGameStarted because the observer
                // receives gameRoomStatus.playersDetails from this same object.
                gameRoomStatus.updatePlayerDetails(waitingRandomEntity)
                gameRoomStatus.updateLevelDetails(waitingRandomEntity.levelId!!, waitingRandomEntity.secondsToPlay!!)

                // Timers left over from an earlier search or round are cleared right before the
                // game is announced.
                clearAutomaticallyDisposables()
                multiplayerApiObserver?.onGameStarted(
                        gameRoomStatus.playersDetails, waitingRandomEntity.levelId!!, waitingRandomEntity.secondsToPlay!!
                )
                gameRoomStatus.startGame()
                // Depends on roomRef being set above; with roomRef still null, no listener would
                // be registered and no room events would arrive.
                startListeninRoomChanges()

                gameRoomStatus.roomId = waitingRandomEntity.roomId
                analyticsRepository.pushPlayersJoinedRoom(
                        waitingRandomEntity.levelId,
                        waitingRandomEntity.roomNumber
                )
            } else {
                println("Android: waitingPlayerChangesSnapshotListener 3")
                // Keeps whatever roomId arrived, possibly null. If the user leaves before a match,
                // detachObserver marks that room isFull, which hides it from checkForRoomId.
                gameRoomStatus.roomId = waitingRandomEntity?.roomId
            }
        }
    }

    private val roomChangesSnapshotListener = EventListener<DocumentSnapshot> { s, e ->
        println("Android: roomChangesSnapshotListener()")
        if (e == null && s != null && s.exists()) {
            val currentRoom = MultiplayerMapper.fromMapToRoomEntity(s.data)
            println("Android: roomChangesSnapshotListener() currentRoom: $currentRoom")
            // Changes are ignored until the room is full. A full room whose multiplayer version is
            // not 2 ends the match with the old-version error.
            if (currentRoom?.isFull == true) {
                if (currentRoom.multiplayerVersion != 2) {
                    multiplayerApiObserver?.onOldMultiplayerVersionError()
                } else {
                    // While the server round runs, local state picks the branch. During local
                    // play, the opponent's failure, win and active confirmation are checked in
                    // that order; once local play has stopped, only a rematch start is looked for.
                    if (currentRoom.isPlaying) {
                        println("Android: serverRoom isPlaying")
                        if (gameRoomStatus.isGamePlaying()) {
                            println("Android: localRoom isPlaying")
                            // Either opponent outcome sets isOpponentCompleted, which stops this
                            // user's timers from writing status 3 into the opponent's slot. If the
                            // user is still playing, it also posts isActive into the user's own
                            // slot.
                            if (gameRoomStatus.isOpponentJustFailed(currentRoom)) {
                                println("Android: isOpponentJustFailed")
                                gameRoomStatus.isOpponentCompleted = true
                                if (!gameRoomStatus.isUserCompleted) {
                                    postIsActive()
                                }
                            } else if (gameRoomStatus.isOpponentJustWon(currentRoom)) {
                                println("Android: isOpponentJustWon")
                                gameRoomStatus.isOpponentCompleted = true
                                multiplayerApiObserver?.onOpponentFinished()
                                if (!gameRoomStatus.isUserCompleted) {
                                    postIsActive()
                                }
                            } else if (gameRoomStatus.isJustActiveConfirmation(currentRoom)) {
                                println("Android: isJustActiveConfirmation(true)")
                                gameRoomStatus.isOpponentPostedIsActive = true
                                scheduleFailedIfNotActiveDisposable?.dispose()
                            } else {
                                println("Android: no others. Maybe user just won or is first time. ${gameRoomStatus.isUserCompleted} ${gameRoomStatus.isPlayer1()} $currentRoom")
                            }
                        } else if (gameRoomStatus.isJustRematch(currentRoom)) {
                            println("Android: isJustRematch(true")
                            onRematchGame(currentRoom)
                        } else {
                            println("Android: no others2. $currentRoom")
                        }
                    } else {
                        // onGameFinished runs on its own thread, off the listener callback. Two
                        // matching snapshots arriving close together can start two such threads,
                        // which is why onGameFinished locks and re-checks.
                        if (gameRoomStatus.isNewGameFinished(currentRoom)) {
                            Thread(
                                    Runnable {
                                        onGameFinished(currentRoom)
                                    }
                            ).start()
                        } else if (gameRoomStatus.isOpponentRequestedRematch(currentRoom) && !gameRoomStatus.isOpponentRequestedRematch && !gameRoomStatus.isUserRequestedRematch) {
                            println("Android: opponent just requested rematch")
                            gameRoomStatus.isOpponentRequestedRematch = true
                            multiplayerApiObserver?.onPlayerRequestedRematch()
                        } else {
                            println("Android: no others3. Maybe user just requested rematch ${gameRoomStatus.isOpponentRequestedRematch}  ${gameRoomStatus.isUserRequestedRematch} $currentRoom")
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns on Firestore's offline persistence for the shared instance. Firestore accepts settings
     * only before the instance is first used, and nothing in this class reads or writes through db
     * before this block.
     */
    init {
        val settings = FirebaseFirestoreSettings.Builder()
                .apply {
                    setPersistenceEnabled(true)
                }
                .build()
        db.setFirestoreSettings(settings)
    }

    override fun attachObserver(multiplayerApiObserver: MultiplayerApiObserver) {
        this.multiplayerApiObserver = multiplayerApiObserver
    }

    /**
     * Creates a numbered room by posting the player document with a random room number, after
     * first clearing any earlier player document. With no network, only onNetworkError is
     * reported.
     */
    override fun createRoom() {
        println("Android: createRoom()")
        if (localUserProfileDataStore.checkNetworkAvailability()) {
            val roomsRef = db.collection(MULTIPLAYER).document(RANDOM).collection(PLAYERS)
                    .document(authRepository.getUID())
            // nextInt(9999) gives 0..9998, so roomId is 10000..19998; roomNumber adds 0..79999,
            // giving 10000..99997. For example, draws of 1234 and 500 give roomId 11234 and
            // roomNumber 11734. Only roomNumber is passed on.
            val random = Random()
            val from = 10000
            val until = 9999
            val roomId = (random.nextInt(until) + from)
            val roomNumber = (random.nextInt(80000) + roomId)
            // The new document is written whatever the delete's outcome. A Task ends in exactly
            // one of canceled, success or failure, so createRandomPlayer runs once.
            roomsRef.delete()
                    .addOnCanceledListener { createRandomPlayer(roomsRef, roomNumber) }
                    .addOnSuccessListener {
                        createRandomPlayer(roomsRef, roomNumber)
                    }
                    .addOnFailureListener {
                        createRandomPlayer(roomsRef, roomNumber)
                    }
        } else {
            multiplayerApiObserver?.onNetworkError()
        }
    }

    /**
     * Restarts random matching and logs a waiting-opponent analytics event.
     */
    fun retryCreateOrJoinRandomRoom() {
        createOrJoinRandomRoom()
        analyticsRepository.pushNewMultiplayerWaitingOpponent()
    }

    /**
     * Clears any earlier player document, then the private overload posts a fresh one with
     * roomNumber 0 and arms the no-players timer. With no network, only onNetworkError is
     * reported.
     */
    override fun createOrJoinRandomRoom() {
        println("Android: createOrJoinRandomRoom()")
        if (localUserProfileDataStore.checkNetworkAvailability()) {
            val f = db.collection(MULTIPLAYER).document(RANDOM).collection(PLAYERS)
                    .document(authRepository.getUID())
            f.delete()
                    .addOnCanceledListener { createOrJoinRandomRoom(f) }
                    .addOnSuccessListener {
                        createOrJoinRandomRoom(f)
                    }
                    .addOnFailureListener {
                        createOrJoinRandomRoom(f)
                    }
        } else {
            multiplayerApiObserver?.onNetworkError()
        }
    }

    /**
     * Joins by number. After the old player document is cleared, checkForRoomId looks for a room
     * with that roomNumber that is not full before any player document is written.
     */
    override fun joinRoom(roomId: Int) {
        println("Android: joinRoom($roomId)")
        if (localUserProfileDataStore.checkNetworkAvailability()) {
            val f = db.collection(MULTIPLAYER).document(RANDOM).collection(PLAYERS)
                    .document(authRepository.getUID())
            f.delete().addOnCanceledListener {
                checkForRoomId(f, roomId)
            }.addOnSuccessListener {
                checkForRoomId(f, roomId)
            }.addOnFailureListener {
                checkForRoomId(f, roomId)
            }
        } else {
            multiplayerApiObserver?.onNetworkError()
        }
    }

    override fun detachObserver() {
        println("Android: detachObserver()")
        // The observer is cleared first, so nothing below, including the Task callbacks, reports
        // to the UI.
        multiplayerApiObserver = null
        waitingPlayerChangesRegistration?.remove()
        roomChangesRegistration?.remove()
        scheduleNoPlayersAvailable?.dispose()
        scheduleNoPlayersIsFirstTime = true
        try {
            // roomRef null means no match was found yet. The player document is deleted and, if a
            // roomId was seen, that room is marked isFull; checkForRoomId filters on isFull false,
            // so it no longer offers the room.
            if (roomRef == null) {
                removeRandomPlayer()
                val uid = gameRoomStatus.roomId
                if (uid != null) {
                    db.collection(MULTIPLAYER).document(RANDOM).collection(ROOMS)
                            .document(uid)
                            .update(
                                    mapOf(
                                            "isFull" to true
                                    )
                            ).addOnSuccessListener {
                                println("Android: Successfully removed room" + gameRoomStatus.isPlayer1())
                            }
                }
            } else if (gameRoomStatus.isGamePlaying()) {
                roomRef?.run {
                    update(
                            mapOf(
                                    (if (gameRoomStatus.isPlayer1()) "player1Status" else "player2Status") to 1,
                                    (if (gameRoomStatus.isPlayer1()) "player1CompletedAccuracy" else "player2CompletedAccuracy") to -1.0,
                                    (if (gameRoomStatus.isPlayer1()) "player1CompletedTime" else "player2CompletedTime") to -1L
                            )
                    )?.addOnSuccessListener { println("Android: Successfully posted failed " + gameRoomStatus.isPlayer1()) }
                            ?.addOnFailureListener { println("Android: On failed post failed " + it.message) }
                            ?.addOnCanceledListener { println("Android: On canceled post failed") }
                }
            }
        } catch (e: Throwable) {
            println("Android: detachObserver error")
        }
    }

    fun timeIsUp() {
        println("Android: timeIsUp()")
        // Like the success and failure methods, this is guarded by isUserCompleted, so only the
        // first of them in a round writes a result and arms the timers.
        if (gameRoomStatus.isUserCompleted) return

        gameRoomStatus.isUserCompleted = true
        roomRef?.run {
            update(
                    mapOf(
                            (if (gameRoomStatus.isPlayer1()) "player1Status" else "player2Status") to 1
                    )
            )?.addOnSuccessListener {
                println("Android: Successfully posted failed " + gameRoomStatus.isPlayer1())
                if (!gameRoomStatus.isOpponentCompleted) {
                    // The not-active timer starts only after the write lands and only while the
                    // opponent is still playing. The room listener cancels it when the opponent's
                    // active confirmation arrives.
                    scheduleFailedIfNotActive(DELAY_AUTO_NOT_ACTIVE)
                }
            }
                    ?.addOnFailureListener { println("Android: On failed post failed") }
                    ?.addOnCanceledListener { println("Android: On canceled post failed") }
        }
        // Armed whether or not roomRef exists or the write succeeds. After DELAY_AUTO_TIME_IS_UP
        // seconds it writes status 3 into the opponent's slot, unless the opponent has completed.
        scheduleFailedTimeIsUp(DELAY_AUTO_TIME_IS_UP)
    }

    override fun onTimeElapsed() {
        // Ignored outside active play and after the user has already finished, so a late clock
        // cannot replace a result that was already written.
        if (gameRoomStatus.isGamePlaying() && !gameRoomStatus.isUserCompleted) {
            timeIsUp()
        }
    }

    /**
     * Writes status 2 and the accuracy into this user's slot. The time-up delay is the percentage
     * argument in seconds: percentage 10 waits 10 seconds before the opponent may be marked 3.
     */
    override fun successAccuracy(percentage: Int, accuracy: Double) {
        println("Android: successAccuracy $accuracy")
        if (gameRoomStatus.isUserCompleted) return

        gameRoomStatus.isUserCompleted = true
        roomRef?.run {
            update(
                    mapOf(
                            (if (gameRoomStatus.isPlayer1()) "player1Status" else "player2Status") to 2,
                            (if (gameRoomStatus.isPlayer1()) "player1CompletedAccuracy" else "player2CompletedAccuracy") to accuracy
                    )
            )?.addOnSuccessListener {
                println("Android: Successfully posted successAccuracy " + gameRoomStatus.isPlayer1())
                if (!gameRoomStatus.isOpponentCompleted) {
                    scheduleFailedIfNotActive(DELAY_AUTO_NOT_ACTIVE)
                }
            }
                    ?.addOnFailureListener { println("Android: On failed post successAccuracy") }
                    ?.addOnCanceledListener { println("Android: On canceled post successAccuracy") }
        }
        scheduleFailedTimeIsUp(percentage.toLong())
    }

    /**
     * Same flow as successAccuracy, but it stores the completion timestamp instead of an accuracy.
     */
    override fun successTimestamp(percentage: Int, timestamp: Long) {
        println("Android: successAccuracy $timestamp")
        if (gameRoomStatus.isUserCompleted) return

        gameRoomStatus.isUserCompleted = true
        roomRef?.run {
            update(
                    mapOf(
                            (if (gameRoomStatus.isPlayer1()) "player1CompletedTime" else "player2CompletedTime") to timestamp,
                            (if (gameRoomStatus.isPlayer1()) "player1Status" else "player2Status") to 2
                    )
            )?.addOnSuccessListener {
                println("Android: Successfully posted failed " + gameRoomStatus.isPlayer1())
                if (!gameRoomStatus.isOpponentCompleted) {
                    scheduleFailedIfNotActive(DELAY_AUTO_NOT_ACTIVE)
                }
            }
                    ?.addOnFailureListener { println("Android: On failed post failed") }
                    ?.addOnCanceledListener { println("Android: On canceled post failed") }
        }
        scheduleFailedTimeIsUp(percentage.toLong())
    }

    /**
     * Unlike the other result writes, a failed or canceled write here reports onNetworkError when
     * the device is offline.
     */
    override fun failed(percentage: Int, scheduleAutoTimeIsUp: Boolean) {
        println("Android: failed $percentage")
        if (gameRoomStatus.isUserCompleted) return

        gameRoomStatus.isUserCompleted = true
        roomRef?.run {
            update(
                    mapOf(
                            (if (gameRoomStatus.isPlayer1()) "player1Status" else "player2Status") to 1
                    )
            )?.addOnSuccessListener {
                println("Android: Successfully posted failed " + gameRoomStatus.isPlayer1())
                if (!gameRoomStatus.isOpponentCompleted) {
                    scheduleFailedIfNotActive(DELAY_AUTO_NOT_ACTIVE)
                }
            }
                    ?.addOnFailureListener {
                        println("Android: On failed post failed " + it.message)
                        if (!localUserProfileDataStore.checkNetworkAvailability()) {
                            multiplayerApiObserver?.onNetworkError()
                        }
                    }
                    ?.addOnCanceledListener {
                        println("Android: On canceled post failed")
                        if (!localUserProfileDataStore.checkNetworkAvailability()) {
                            multiplayerApiObserver?.onNetworkError()
                        }
                    }
        }
        scheduleFailedTimeIsUp(percentage.toLong())
    }

    /**
     * The local flag is set before the write and stays true even if the write fails or roomRef is
     * null.
     */
    fun postIsActive() {
        gameRoomStatus.isUserPostedIsActive = true
        println("Android: postIsActive ${gameRoomStatus.isPlayer1()}")
        roomRef?.run {
            update(
                    mapOf(
                            (if (gameRoomStatus.isPlayer1()) "player1IsActive" else "player2IsActive") to true
                    )
            )?.addOnSuccessListener {
                println("Android: Successfully postIsActive ${gameRoomStatus.isPlayer1()}")
            }
                    ?.addOnFailureListener {
                        println("Android: On postIsActive post failed $it")
                    }
                    ?.addOnCanceledListener {
                        println("Android: On postIsActive post failed")
                    }
        }
    }

    /**
     * Marks the request locally and in the room. The local flag also stops
     * roomChangesSnapshotListener from announcing an opponent request seen after this one.
     */
    override fun requestRematch() {
        gameRoomStatus.isUserRequestedRematch = true
        println("Android: requestRematch ${gameRoomStatus.isPlayer1()}")
        roomRef?.run {
            update(
                    mapOf(
                            (if (gameRoomStatus.isPlayer1()) "player1RequestRematch" else "player2RequestRematch") to true
                    )
            )?.addOnSuccessListener {
                println("Android: Successfully requestRematch ${gameRoomStatus.isPlayer1()}")
            }
                    ?.addOnFailureListener {
                        println("Android: On requestRematch post failed")
                    }
                    ?.addOnCanceledListener {
                        println("Android: On requestRematch post failed")
                    }
        }
        gameRoomStatus.isUserRequestedRematch = true
    }

    /**
     * Writes false into the field requestRematch sets and clears the local flag, so a later
     * opponent request is announced again.
     */
    override fun requestCancelRematch() {
        gameRoomStatus.isUserRequestedRematch = false
        println("Android: requestCancelRematch ${gameRoomStatus.isPlayer1()}")
        roomRef?.run {
            update(
                    mapOf(
                            (if (gameRoomStatus.isPlayer1()) "player1RequestRematch" else "player2RequestRematch") to false
                    )
            )?.addOnSuccessListener {
                println("Android: Successfully requestRematch ${gameRoomStatus.isPlayer1()}")
            }
                    ?.addOnFailureListener {
                        println("Android: On requestRematch post failed")
                    }
                    ?.addOnCanceledListener {
                        println("Android: On requestRematch post failed")
                    }
        }
        gameRoomStatus.isUserRequestedRematch = false
    }

    /**
     * The round length last stored by updateLevelDetails, taken from the match or the rematch
     * room.
     */
    override fun getTotalSeconds(): Int {
        return gameRoomStatus.secondsToPlay
    }

    fun getUid(): String {
        return authRepository.getUID()
    }

    /**
     * Deletes rooms whose roundStartedTimestamp, compared as epoch milliseconds, is more than 24
     * hours old. It works in pages of up to 500 documents, one write batch per page; a successful
     * batch leads to another query.
     */
    private fun removeOldRooms() {
        println("Android: removeOldRooms()")
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, -24)
        db.collection(MULTIPLAYER).document(RANDOM).collection(ROOMS)
                .whereLessThan("roundStartedTimestamp", calendar.timeInMillis).limit(500L).get()
                .addOnSuccessListener {
                    println("Android: removeOldRooms() onSuccess " + it.size())
                    // Deletes all matched rooms in a single batch
                    val batch = db.batch()
                    val deletions = ArrayList<DocumentReference>()
                    for (document in it.documents) {
                        val key = document.reference
                        // A batch can delete only references from its own Firestore instance. This
                        // check throws inside the success callback before the reference is added.
                        if (key.firestore != db) {
                            throw IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.")
                        }
                        deletions.add(key).also { batch.delete(key) }
                    }
                    // An empty page skips the commit, and Tasks.forResult(null) supplies an
                    // already-succeeded task, so the listeners below still run.
                    val task: Task<Void> = if (deletions.size > 0) batch.commit() else Tasks.forResult(null)
                    task.addOnSuccessListener {
                        println("Android: delete() onSuccess")
                        removeOldRooms()
                    }
                            .addOnFailureListener {
                                println("Android: delete() onFailed " + it.message)
                            }
                            .addOnCanceledListener {
                                println("Android: delete() onCanceled")
                            }
                }
                .addOnFailureListener {
                    println("Android: removeOldRooms() onFailed " + it.message)
                }
                .addOnCanceledListener {
                    println("Android: removeOldRooms() onCanceled")
                }
    }

    /**
     * The same paged batch deletion as removeOldRooms, applied to player documents. Here the
     * timestamp field is compared with a Date, not milliseconds; Firestore range filters match
     * only values of the same type, so this comparison finds only documents whose timestamp field
     * holds that type.
     */
    private fun removeOldPlayers() {
        println("Android: removeOldPlayers()")
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR, -24)
        db.collection(MULTIPLAYER).document(RANDOM).collection(PLAYERS)
                .whereLessThan("timestamp", calendar.time)
                .limit(500L).get()
                .addOnSuccessListener {
                    println("Android: removeOldPlayers() onSuccess " + it.size())
                    // Deletes all matched players in a single batch
                    val batch = db.batch()
                    val deletions = ArrayList<DocumentReference>()
                    for (document in it.documents) {
                        val key = document.reference
                        if (key.firestore != db) {
                            throw IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.")
                        }
                        deletions.add(key).also { batch.delete(key) }
                    }
                    val task: Task<Void> = if (deletions.size > 0) batch.commit() else Tasks.forResult(null)
                    task.addOnSuccessListener {
                        println("Android: removeOldPlayers() delete() onSuccess")
                        removeOldPlayers()
                    }
                            .addOnFailureListener {
                                println("Android: removeOldPlayers() delete() onFailed " + it.message)
                            }
                            .addOnCanceledListener {
                                println("Android: removeOldPlayers() delete() onCanceled")
                            }
                }
                .addOnFailureListener {
                    println("Android: removeOldPlayers() onFailed " + it.message)
                }
                .addOnCanceledListener {
                    println("Android: removeOldPlayers() onCanceled")
                }
    }

    private fun onGameFinished(currentRoom: RoomEntity) {

        println("Android: isNewGameFinished(true)")
        // Double-checked. The unlocked test drops most duplicate finishes cheaply; the repeat
        // inside synchronized stops a thread that passed the first test while another held the
        // lock. lastUpdatedMilliseconds is stamped under the lock, so a finish within 1000 ms
        // returns early.
        if (gameRoomStatus.currentRoomStatus != 2 && (System.currentTimeMillis() - lastUpdatedMilliseconds) >= 1000L) {
            synchronized(this) {
                println("Android: isNewGameFinished(true)2")
                if (gameRoomStatus.currentRoomStatus == 2 || (System.currentTimeMillis() - lastUpdatedMilliseconds) < 1000L) {
                    println("Android: returning isNewGameFinished(true)2")
                    return
                }
                lastUpdatedMilliseconds = System.currentTimeMillis()
                gameRoomStatus.updateStatusToCompleted()
                clearAutomaticallyDisposables()
                val detail = gameRoomStatus.getLastGameDetail(currentRoom)

                // A winner equal to the user's own number (1 as player1, 2 as player2) means the
                // user won and yields false. The other number records onOpponentWon and yields
                // true; any other value yields true with no winner call. Example: player2 with
                // winner 1 calls onOpponentWon and yields true.
                val canDisplayWinner = detail.winner.let {
                    when (it) {
                        1 -> {
                            if (gameRoomStatus.isPlayer1()) {
                                false
                            } else {
                                gameRoomStatus.onOpponentWon()
                                true
                            }
                        }
                        2 -> {
                            if (gameRoomStatus.isPlayer1()) {
                                gameRoomStatus.onOpponentWon()
                                true
                            } else {
                                false
                            }
                        }
                        else -> true
                    }
                }

                // In the user-won path, onGameFinished is reached only through the nested success
                // callbacks. If any of the outer steps fails, only a log line is printed and
                // onGameFinished is not called on this path.
                if (!canDisplayWinner) {
                    // The win is recorded locally first, one victory and then 5 light bulbs. Only
                    // after both complete are the three totals read back and pushed to the cloud
                    // profile and the leaderboards.
                    gameRoomStatus.onUserWon()
                    localUserProfileDataStore.addOneMultiplayerVictories()
                            .andThen(localUserProfileDataStore.addLightBulbs(5))
                            .subscribeOn(executionContext.getExecutionScheduler())
                            .observeOn(executionContext.getExecutionScheduler())
                            .subscribe({
                                Single.zip(
                                        localUserProfileDataStore.getLightBulbsSingle(),
                                        localUserProfileDataStore.getMultiplayerVictories(),
                                        localUserProfileDataStore.getMultiplayerVictoriesThisMonth(),
                                        { t1: Long, t2: Long, t3: Long -> IntTriple(t1, t2, t3) }
                                ).subscribe({ triple ->
                                    cloudUserProfileRepository.setLightBulbs(triple.first.toLong())
                                            .subscribe({ }, { println("Android: userWon5: $it") })
                                    // Victories go to the profile, then to the all-time and
                                    // this-month leaderboards in sequence. The local last-updated
                                    // count is stored only when all three writes succeed.
                                    cloudUserProfileRepository.setMultiplayerVictories(triple.second.toLong())
                                            .andThen(leaderboardRepository.setLeaderboardMultiplayerVictories(triple.second.toLong().toInt()))
                                            .andThen(leaderboardRepository.setLeaderboardThisMonthMultiplayerVictories(triple.third.toLong().toInt()))
                                            .subscribe({
                                                localUserProfileDataStore.setLastVictoriesUpdated(triple.second.toLong())
                                                        .subscribe({ println("Success posted Leaderboard Victories ${triple.second}") },
                                                                { println("Android: userWon4: $it") })
                                            }, { println("Android: userWon3: $it") })
                                    // Runs right after the cloud and leaderboard writes start, not
                                    // after they finish, so the notification does not wait on
                                    // them.
                                    multiplayerApiObserver?.let {
                                        val playersDetails = gameRoomStatus.playersDetails
                                        val player1 = gameRoomStatus.isPlayer1()
                                        val levelId = gameRoomStatus.levelId
                                        val isTimeLevel = LevelCatalog.isTimedLevel(levelId)
                                        // The third argument is true only on this path. The fourth
                                        // compares winner with the opponent's number, so it is
                                        // false here.
                                        it.onGameFinished(detail, playersDetails, !canDisplayWinner, detail.winner == (if (player1) 2 else 1))
                                    }
                                }, { println("Android: userWon2: $it") })
                            }, { println("Android: userWon: $it") })
                    // Returning here keeps the block below from notifying the observer a second
                    // time.
                    return
                }

                // Reached for an opponent win, or for a winner value other than 1 or 2. The
                // observer is told at once, with the third argument false.
                multiplayerApiObserver?.let {
                    val playersDetails = gameRoomStatus.playersDetails
                    val player1 = gameRoomStatus.isPlayer1()
                    val levelId = gameRoomStatus.levelId
                    val isTimeLevel = LevelCatalog.isTimedLevel(levelId)
                    it.onGameFinished(detail, playersDetails, !canDisplayWinner, detail.winner == (if (player1) 2 else 1))
                }
            }
        } else {
            println("Android: returning isNewGameFinished(true)")
        }
    }

    /**
     * Starts the next round in the same room with the same players. Timers are cleared first so
     * none left from the previous round can write status 3 during the new one.
     */
    private fun onRematchGame(currentRoom: RoomEntity) {
        clearAutomaticallyDisposables()
        gameRoomStatus.startGame()
        gameRoomStatus.updateLevelDetails(currentRoom.levelId, currentRoom.secondsToPlay)
        multiplayerApiObserver?.onGameStarted(gameRoomStatus.playersDetails, currentRoom.levelId, currentRoom.secondsToPlay)
        analyticsRepository.pushNewRematchGameStarted()
    }

    /**
     * Replaces any existing room listener. If roomRef is null, nothing is registered and the field
     * becomes null.
     */
    private fun startListeninRoomChanges() {
        roomChangesRegistration?.remove()
        roomChangesRegistration = roomRef?.addSnapshotListener(roomChangesSnapshotListener)
    }

    /**
     * Follows this user's player document, where the match assignment arrives. It is started
     * before each player write, so an assignment made right after the write is not missed.
     */
    private fun startListeningWaitingPlayerChanges() {
        waitingPlayerChangesRegistration?.remove()
        waitingPlayerChangesRegistration = db.collection(MULTIPLAYER)
                .document(RANDOM)
                .collection(PLAYERS)
                .document(authRepository.getUID())
                .addSnapshotListener(waitingPlayerChangesSnapshotListener)
    }

    /**
     * Writes the player document carrying the requested room number with SetOptions.merge. On
     * success the observer learns the user is waiting in that room; a failure goes through
     * showExitError.
     */
    private fun joinRoomId(f: DocumentReference, roomId: Int) {
        startListeningWaitingPlayerChanges()
        val player = generateCurrentPlayer(roomId)
        f.set(
                player, SetOptions.merge())
                .addOnSuccessListener {
                    println("Android: Successfully posted joinRoomId new player ")
                    multiplayerApiObserver?.onWaitingJoiningRoom(roomId)
                }
                .addOnFailureListener {
                    println("Android: On failed post joinRoomId new player on random ${it.message}")
                    println("On failed joinRoomId post new player on random ${it.message}")
                    showExitError(it)
                }
                .addOnCanceledListener {
                    println("Android: On canceled post new player on random")
                    showExitError(null)
                }
    }

    /**
     * Posts a player document with roomNumber 0 and arms the no-players timer. It is reached from
     * each delete outcome and from both companion callbacks.
     */
    private fun createOrJoinRandomRoom(f: DocumentReference) {
        createRandomPlayer(f)
        scheduleNoPlayersAvailable(DELAY_WAIT_FOR_JOINING_PLAYERS)
    }

    /**
     * Only one timer runs at a time; the previous one is disposed first. On the first expiry the
     * flag turns into one full createOrJoinRandomRoom, which deletes and re-posts the player
     * document and arms this timer again. On the second expiry, if the game has not started, the
     * error is reported and the flag is reset.
     */
    private fun scheduleNoPlayersAvailable(time: Long) {
        println("Android: scheduleFailedTimeIsUp")
        scheduleNoPlayersAvailable?.dispose()
        scheduleNoPlayersAvailable = CallableSource(Callable { }, 2)
                .delay(time, TimeUnit.SECONDS)
                .subscribe(
                        {
                            println("Android: scheduleNoPlayersAvailable 2")
                            if (scheduleNoPlayersIsFirstTime) {
                                scheduleNoPlayersIsFirstTime = false
                                createOrJoinRandomRoom()
                            } else {
                                if (gameRoomStatus.isGameNotStarted()) {
                                    scheduleNoPlayersIsFirstTime = true
                                    multiplayerApiObserver?.onNoPlayersAvailableError()
                                }
                            }
                        },
                        {
                            println("Android: On error post scheduleNoPlayersAvailable " + it.message)
                        })

    }

    /**
     * roomId 0 means random matching and reports onWaitingOpponent. A nonzero value is a created
     * room number and reports onRoomCratedWaitingPlayerToJoin. The listener starts before the
     * write.
     */
    private fun createRandomPlayer(f: DocumentReference, roomId: Int = 0) {
        startListeningWaitingPlayerChanges()
        f.set(
                generateCurrentPlayer(roomId), SetOptions.merge())
                .addOnSuccessListener {
                    println("Android: Successfully posted new player")
                    if (roomId == 0) {
                        multiplayerApiObserver?.onWaitingOpponent()
                    } else {
                        multiplayerApiObserver?.onRoomCratedWaitingPlayerToJoin(roomId)
                    }
                    analyticsRepository.pushNewMultiplayerWaitingOpponent()
                }
                .addOnFailureListener {
                    println("Android: On failed post new player on random ${it.message}")
                    println("On failed post new player on random ${it.message}")
                    showExitError(it)
                }
                .addOnCanceledListener {
                    println("Android: On canceled post new player on random")
                    showExitError(null)
                }
    }

    /**
     * Deletes with empty listeners. Every failure is ignored, including exceptions thrown while
     * building the request.
     */
    private fun removeRandomPlayer() {
        try {
            val task = db.collection(MULTIPLAYER).document(RANDOM).collection(PLAYERS)
                    .document(authRepository.getUID())
                    .delete()
                    .addOnCanceledListener { }
            task.addOnSuccessListener { }
                    .addOnFailureListener { }
        } catch (e: Throwable) {

        }
    }

    /**
     * Both equality filters must hold, so a room already marked isFull, including one marked by
     * detachObserver, counts as not found. Cancel and failure report onUnknownError, with an empty
     * message when there is none.
     */
    private fun checkForRoomId(f: DocumentReference, roomId: Int) {
        db.collection(MULTIPLAYER)
                .document(RANDOM)
                .collection(ROOMS)
                .whereEqualTo("roomNumber", roomId)
                .whereEqualTo("isFull", false)
                .get()
                .addOnSuccessListener {
                    if (it.isEmpty) {
                        multiplayerApiObserver?.onRoomNotFound(roomId)
                    } else {
                        joinRoomId(f, roomId)
                    }
                }
                .addOnCanceledListener {
                    multiplayerApiObserver?.onUnknownError("")
                }
                .addOnFailureListener {
                    multiplayerApiObserver?.onUnknownError(it.message ?: "")
                }
    }

    /**
     * After the delay, if the opponent has not completed, it writes status 3 into the opponent's
     * slot, not the user's; on success all three timers are cleared. Failures surface only as
     * onNetworkError, and only when the device is offline.
     */
    private fun scheduleFailedTimeIsUp(time: Long) {
        println("Android: scheduleFailedTimeIsUp")
        scheduleFailedTimeIsUp?.dispose()
        scheduleFailedTimeIsUp = CallableSource(Callable { }, 2)
                .delay(time, TimeUnit.SECONDS)
                .subscribe(
                        {
                            println("Android: scheduleFailedTimeIsUp 2")
                            if (!gameRoomStatus.isOpponentCompleted) {
                                roomRef?.update(
                                        mapOf(
                                                (if (gameRoomStatus.isPlayer1()) "player2Status" else "player1Status") to 3
                                        )
                                )?.addOnSuccessListener {
                                    clearAutomaticallyDisposables()
                                    println("Android: Successfully posted scheduleFailedTimeIsUp " + gameRoomStatus.isPlayer1())
                                }
                                        ?.addOnFailureListener {
                                            println("Android: On failed post scheduleFailedTimeIsUp " + it.message)
                                            if (!localUserProfileDataStore.checkNetworkAvailability()) {
                                                multiplayerApiObserver?.onNetworkError()
                                            }
                                        }
                                        ?.addOnCanceledListener {
                                            println("Android: On canceled post scheduleFailedTimeIsUp")
                                            if (!localUserProfileDataStore.checkNetworkAvailability()) {
                                                multiplayerApiObserver?.onNetworkError()
                                            }
                                        }
                            }
                        },
                        {
                            println("Android: On error post scheduleFailedTimeIsUp " + it.message)
                        })
    }

    /**
     * Does the same write as scheduleFailedTimeIsUp, but on its own Disposable, so an active
     * confirmation can cancel it without touching the time-up timer.
     */
    private fun scheduleFailedIfNotActive(time: Long) {
        println("Android: scheduleFailedIfNotActive")
        scheduleFailedIfNotActiveDisposable?.dispose()
        scheduleFailedIfNotActiveDisposable = CallableSource(Callable { }, 2)
                .delay(time, TimeUnit.SECONDS)
                .subscribe(
                        {
                            println("Android: scheduleFailedIfNotActive 2")
                            if (!gameRoomStatus.isOpponentCompleted) {
                                roomRef?.update(
                                        mapOf(
                                                (if (gameRoomStatus.isPlayer1()) "player2Status" else "player1Status") to 3
                                        )
                                )?.addOnSuccessListener {
                                    clearAutomaticallyDisposables()
                                    println("Android: Successfully posted scheduleFailedIfNotActive " + gameRoomStatus.isPlayer1())
                                }
                                        ?.addOnFailureListener {
                                            println("Android: On failed post scheduleFailedIfNotActive " + it.message)
                                            if (!localUserProfileDataStore.checkNetworkAvailability()) {
                                                multiplayerApiObserver?.onNetworkError()
                                            }
                                        }
                                        ?.addOnCanceledListener {
                                            println("Android: On canceled post scheduleFailedIfNotActive")
                                            if (!localUserProfileDataStore.checkNetworkAvailability()) {
                                                multiplayerApiObserver?.onNetworkError()
                                            }
                                        }
                            }
                        },
                        {
                            println("Android: On error post scheduleFailedIfNotActive " + it.message)
                        })
    }

    /**
     * Stops all three timers. It is called when a match starts, when a round finishes, on rematch
     * and after a status 3 write succeeds.
     */
    private fun clearAutomaticallyDisposables() {
        scheduleFailedIfNotActiveDisposable?.dispose()
        scheduleFailedTimeIsUp?.dispose()
        scheduleNoPlayersAvailable?.dispose()
    }

    /**
     * Builds the player document from the signed-in user's uid, name and photo, plus the cached
     * victory count narrowed to Int. A roomNumber of 0 is what createRandomPlayer treats as random
     * matching.
     */
    private fun generateCurrentPlayer(roomId: Int = 0): RandomWaitingPlayerEntity {
        return RandomWaitingPlayerEntity (
                authRepository.getUID(),
                authRepository.getName(),
                authRepository.getPhotoUrl(),
                localUserProfileDataStore.getCacheMultiplayerVictories().toInt(),
                roomNumber = roomId
        )
    }

    /**
     * When offline, a network error is reported whatever the exception. Otherwise the exception
     * message goes to onUnknownError, or an empty string for a cancel or an exception without a
     * message.
     */
    private fun showExitError(e: Exception?) {
        if (!localUserProfileDataStore.checkNetworkAvailability()) {
            multiplayerApiObserver?.onNetworkError()
        } else {
            e?.message?.let {
                multiplayerApiObserver?.onUnknownError(it)
            } ?: kotlin.run {
                multiplayerApiObserver?.onUnknownError("")
            }
        }
    }
}
