/*
 * Hosts one multiplayer match: the intent picks between creating a room, joining a room by number
 * and looking for a random opponent, and the waiting room fragment is shown while a
 * MultiplayerGameLogicApiDataStore built in onCreate does that work. The activity registers itself
 * as that data store's MultiplayerApiObserver, so room, start, finish and error events come back
 * through the callback methods. Those callbacks swap the waiting room, the level fragment and the
 * final screen through showFragment, keeping currentFragment in step. The data store must exist
 * before any callback reads it, and the observer is detached in onDestroy. Network, missing-room,
 * no-player and old-version errors all end by finishing the activity.
 */
package net.selvovex.smarter.presentation.game.multiplayer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.ui2.GameActivity
import app.levels6.LevelCatalog
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.multiplayer.GameHistoryEntity
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.finalscreen.MultiplayerFinalScreenFragment
import app.ui.util.StringResources
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel1Fragment
import net.selvovex.smarter.presentation.game.multiplayer.waitingroom.WaitingRoomFragment
import org.koin.android.ext.android.inject

class MultiplayerLevelActivity : GameActivity(), MultiplayerApiObserver {

    /**
     * The six injected dependencies are passed by position to the data store's constructor in
     * onCreate, so the order at that call, not these names, decides which parameter each one
     * fills.
     */
    private val roomRepository: AuthRepository by inject()
    private val gameRepository: LocalUserProfileRepository by inject()
    private val playersRepository: SchedulerProvider by inject()
    private val answerRepository: CloudUserProfileRepository by inject()
    private val timerRepository: LeaderboardRepository by inject()
    private val scoreRepository: AnalyticsRepository by inject()

    /**
     * Created in onCreate before attachObserver; callbacks such as onGameStarted dereference it
     * with !!, relying on it already being set.
     */
    var dataStore: MultiplayerGameLogicApiDataStore? = null

    /** The game logic API the net multiplayer level presenters post to: the room's data store. */
    val multiplayerGameLogicApi: net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository?
        get() = dataStore

    /**
     * One waiting room instance serves every waiting state; ensureWaitingRoomFragment creates it
     * lazily, and the show helpers update it in place when it is already current.
     */
    var waitingRoomFragment: WaitingRoomFragment? = null

    /** The shown progress dialog; the dialogs' cancel / dismiss listeners (levelui) clear it as a Java field. */
    @JvmField var activityProgressDialog: Dialog? = null
    /**
     * Alias over activityProgressDialog, so Kotlin callers and the Java-side listeners read and
     * clear the same field.
     */
    var progressDialog: Dialog?
        get() = activityProgressDialog
        set(value) { activityProgressDialog = value }

    /**
     * Set only after startLevelWithPlayers has shown a level fragment; onCreate reads it to choose
     * the current overlay over a new waiting room.
     */
    private var multiplayerStarted = false

    /**
     * Falls back to category 1 and level 1 both when there is no intent and when an extra is
     * absent, because getIntExtra then returns its default of 1.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        if (intent == null) {
            categoryId = 1
            levelId = 1
            return
        }
        categoryId = intent.getIntExtra(GameActivity.CATEGORY_KEY, 1)
        levelId = intent.getIntExtra(GameActivity.LEVEL_KEY, 1)
    }


    override fun showPauseFragment() {
    }

    /**
     * Picks the level fragment by id; if the creator throws, the first accuracy level is used so
     * the match still has a fragment, and startLevelWithPlayers checks levelFragment for null
     * afterwards.
     */
    override fun loadLevel() {
        try {
            try {
                levelFragment = MultiplayerFragmentsCreator.createLevel(levelId)
            } catch (e: Throwable) {
                levelFragment = MultiplayerAccuracyLevel1Fragment()

            }
        } catch (e: Throwable) {

        }

    }

    /**
     * Dismisses only a dialog that is showing, then clears the reference either way, so calling it
     * twice in a row does nothing the second time; exceptions from dismiss are swallowed.
     */
    fun dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
            progressDialog = null
        } catch (e: Throwable) {

        }

    }

    fun ensureWaitingRoomFragment() {
        if (waitingRoomFragment == null) {
            waitingRoomFragment = WaitingRoomFragment()
        }
    }

    /**
     * Starts a round: the level id comes from the data store rather than the intent, so categoryId
     * is recomputed from it with LevelCatalog.getSkillType. The fragment gets the players under
     * MULTIPLAYER_PLAYERS_ENTITY and the round length under seconds_to_play; with no fragment the
     * activity closes instead.
     */
    fun startLevelWithPlayers(multiplayerPlayersDetails: MultiplayerPlayersDetails, levelId: Int, secondsToPlay: Int) {
        this.levelId = levelId
        categoryId = LevelCatalog.getSkillType(levelId)

        dismissProgressDialog()
        loadLevel()
        if (levelFragment == null) {
            runOnUiThread { finish() }
        } else {
            dismissProgressDialog()
            val data = Bundle()
            data.putSerializable("MULTIPLAYER_PLAYERS_ENTITY", multiplayerPlayersDetails)
            data.putInt("seconds_to_play", secondsToPlay)
            showFragment(levelFragment, data, null)
            // currentFragment must follow every showFragment so the waiting room checks and
            // onBackPressed see what is on screen.
            currentFragment = levelFragment
            multiplayerStarted = true
        }
    }

    fun onConnectionLost() {
        runOnUiThread { finish() }
    }

    /**
     * Used when this player is done and waits on the opponent; onWaitingOpponentToFinish(30), for
     * example, shows the waiting room counting down from 30.
     */
    fun showWaitingRoom(countDownNumber: Int) {
        ensureWaitingRoomFragment()
        val data = Bundle()
        data.putBoolean(WaitingRoomFragment.KEY_WAITING_PLAYER_TO_COMPLETE, true)
        data.putInt(WaitingRoomFragment.KEY_COUNTDOWN_NUMBER, countDownNumber)
        // An on-screen waiting room takes the new arguments through applyArguments instead of
        // being shown again; otherwise it is shown and recorded as current.
        if (currentFragment is WaitingRoomFragment) {
            waitingRoomFragment?.applyArguments(data)
        } else {
            showFragment(waitingRoomFragment, data, null)
            currentFragment = waitingRoomFragment
        }
    }

    /**
     * Shows the waiting room with these arguments, or hands them to it when it is already on
     * screen.
     */
    private fun showWaitingRoomWith(data: Bundle) {
        ensureWaitingRoomFragment()
        if (currentFragment is WaitingRoomFragment) {
            waitingRoomFragment?.applyArguments(data)
        } else {
            showFragment(waitingRoomFragment, data, null)
            currentFragment = waitingRoomFragment
        }
    }

    override fun onGameStarted(playersDetails: MultiplayerPlayersDetails, levelPosition: Int, roomId: Int) {
        // The round length comes from the data store's total seconds, not from the callback's
        // arguments; roomId is not used here.
        startLevelWithPlayers(playersDetails, levelPosition, dataStore!!.getTotalSeconds())
    }

    override fun onRoomCratedWaitingPlayerToJoin(roomId: Int) {
        val data = Bundle()
        data.putInt(WaitingRoomFragment.KEY_ROOM_ID_CREATED, roomId)
        // Posted with runOnUiThread so the fragment swap runs on the main thread whichever thread
        // delivers the callback.
        runOnUiThread { showWaitingRoomWith(data) }
    }

    override fun onWaitingJoiningRoom(roomId: Int) {
        val data = Bundle()
        data.putInt(WaitingRoomFragment.KEY_JOINING_TO_ROOM_ID, roomId)
        runOnUiThread { showWaitingRoomWith(data) }
    }

    override fun onWaitingOpponent() {
        val data = Bundle()
        data.putBoolean(WaitingRoomFragment.KEY_WAITING_RANDOM_PLAYER, true)
        runOnUiThread { showWaitingRoomWith(data) }
    }

    /**
     * This player completed the level; the waiting room counts down the seconds the opponent has
     * left. The presenters pass those seconds in the first argument (named roomId here).
     */
    override fun onWaitingOpponentToFinish(roomId: Int) {
        runOnUiThread { showWaitingRoom(roomId) }
    }

    /**
     * This player failed the level; the waiting room shows why and counts down the seconds left,
     * which the presenters pass as the code.
     */
    override fun onWaitingFailed(code: Int, message: String) {
        val data = Bundle()
        data.putString(WaitingRoomFragment.KEY_FAILED_TEXT, message)
        data.putInt(WaitingRoomFragment.KEY_COUNTDOWN_NUMBER, code)
        runOnUiThread { showWaitingRoomWith(data) }
    }

    /**
     * The final screen reads these four arguments; a time-based level compares times, any other
     * level accuracies.
     */
    override fun onGameFinished(gameHistory: GameHistoryEntity, playersDetails: MultiplayerPlayersDetails, playerWon: Boolean, opponentWon: Boolean) {
        val data = Bundle()
        data.putSerializable("GAME_HISTORY_ENTITY", gameHistory)
        data.putSerializable("MULTIPLAYER_PLAYERS_ENTITY", playersDetails)
        data.putBoolean("IS_USER_PLAYER1", playersDetails.isPlayer1)
        data.putBoolean("IS_BASED_ON_TIMESTAMP", LevelCatalog.isTimedLevel(playersDetails.levelId))
        runOnUiThread {
            // Each finished game gets a new final screen instance, unlike the reused waiting room.
            val finalScreen = MultiplayerFinalScreenFragment()
            showFragment(finalScreen, data, null)
            currentFragment = finalScreen
        }
    }

    /**
     * Nothing changes here: this player keeps playing until done, then onGameFinished follows.
     */
    override fun onOpponentFinished() {
    }

    /**
     * The rematch handshake runs between the final screen and the data store; a new round arrives
     * through onGameStarted.
     */
    override fun onPlayerRequestedRematch() {
    }

    /**
     * Network errors close the activity through onConnectionLost, which posts finish to the main
     * thread.
     */
    override fun onNetworkError() {
        onConnectionLost()
    }

    override fun onUnknownError(reason: String) {
        // Unknown errors only show a long toast; the activity stays open.
        showMessage(reason)
    }

    override fun onRoomNotFound(roomId: Int) {
        // The toast is posted before onConnectionLost posts finish, so both run on the main thread
        // in that order.
        showMessage(StringResources.getString(R.string.failed_join_wrong_room_input))
        onConnectionLost()
    }

    /**
     * With no opponent to play against, or a version the game server no longer accepts, the match
     * cannot start and the activity closes.
     */
    override fun onNoPlayersAvailableError() {
        onConnectionLost()
    }

    override fun onOldMultiplayerVersionError() {
        onConnectionLost()
    }

    /**
     * During a level or in the waiting room, back closes the activity outright; on other screens,
     * such as the final screen, the default back handling applies, and it is also the fallback if
     * anything here throws.
     */
    override fun onBackPressed() {
        try {
            if (currentFragment is MultiplayerBaseLevelFragment<*> || currentFragment is WaitingRoomFragment) {
                observeFinishEvents()
                observeRestartEvents()
                runOnUiThread {
                    finish()
                }
            } else {
                super.onBackPressed()
            }
        } catch (e: Throwable) {
            super.onBackPressed()
        }

    }

    /**
     * Posted with runOnUiThread so callbacks on any thread can show the toast.
     */
    fun showMessage(msg: String) {
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_LONG).show() }
    }

    /**
     * The order matters: extras are read first, the waiting room exists before any branch shows
     * it, and the data store is built and observed before a create, join or random request is
     * sent, so its answers reach this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readIntentExtras()

        prepareTutorial()

        ensureWaitingRoomFragment()

        dataStore = MultiplayerGameLogicApiDataStore(
            roomRepository,
            playersRepository,
            gameRepository,
            answerRepository,
            timerRepository,
            scoreRepository
        )
        dataStore!!.attachObserver(this)

        // CREATE_ROOM is checked before JOIN_ROOM, so an intent carrying both creates a room;
        // startForRandomRoom sets neither extra and lands in the last branch.
        if (intent != null && intent.hasExtra("CREATE_ROOM")) {
            ensureWaitingRoomFragment()
            val data = Bundle()
            data.putBoolean(WaitingRoomFragment.KEY_CREATING_ROOM, true)
            if (currentFragment is WaitingRoomFragment) {
                waitingRoomFragment?.applyArguments(data)
            } else {
                showFragment(waitingRoomFragment, data, null)
                currentFragment = waitingRoomFragment
            }
            dataStore?.createRoom()
        } else if (intent != null && intent.hasExtra("JOIN_ROOM")) {
            // A JOIN_ROOM extra that is not an int reads as room 0, which is still passed to
            // joinRoom.
            val roomId = intent?.getIntExtra("JOIN_ROOM", 0) ?: 0
            ensureWaitingRoomFragment()
            val data = Bundle()
            data.putInt(WaitingRoomFragment.KEY_JOINING_TO_ROOM_ID, roomId)
            if (currentFragment is WaitingRoomFragment) {
                waitingRoomFragment?.applyArguments(data)
            } else {
                showFragment(waitingRoomFragment, data, null)
                currentFragment = waitingRoomFragment
            }
            dataStore?.joinRoom(roomId)
        } else if (multiplayerStarted && levelId != -1) {
            showCurrentOverlay()
        } else {
            ensureWaitingRoomFragment()
            val data = Bundle()
            data.putBoolean(WaitingRoomFragment.KEY_WAITING_RANDOM_PLAYER, true)
            if (currentFragment is WaitingRoomFragment) {
                waitingRoomFragment?.applyArguments(data)
            } else {
                showFragment(waitingRoomFragment, data, null)
                currentFragment = waitingRoomFragment
            }
            // The random-room request matches the KEY_WAITING_RANDOM_PLAYER state just shown.
            dataStore?.createOrJoinRandomRoom()
        }
        if (savedInstanceState == null && intent != null && intent.hasExtra("EXTRA_CIRCULAR_REVEAL_X")) {
            intent.hasExtra("EXTRA_CIRCULAR_REVEAL_Y")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy stops further data store callbacks from reaching the
        // finished activity.
        dataStore?.detachObserver()
    }

    companion object {
        /**
         * Each starter selects onCreate's branch by its extra: JOIN_ROOM carries the room id,
         * CREATE_ROOM a flag, and no extra means a random match.
         */
        fun startWithRoomId(activity: Activity, roomId: Int) {
            val intent = Intent(activity, MultiplayerLevelActivity::class.java)
            intent.putExtra("JOIN_ROOM", roomId)
            activity.startActivity(intent)
        }

        fun startToCreateRoom(activity: Activity) {
            val intent = Intent(activity, MultiplayerLevelActivity::class.java)
            intent.putExtra("CREATE_ROOM", true)
            activity.startActivity(intent)
        }

        fun startForRandomRoom(activity: Activity) {
            val intent = Intent(activity, MultiplayerLevelActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
