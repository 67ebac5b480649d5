package net.selvovex.smarter.presentation.game.multiplayer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.data.answers.AnswerRepository
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.data.state.LeaderboardUserState
import app.game.config.SchedulerProvider
import app.game.ui2.GameActivity
import app.levels6.LevelCatalog
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.room.PlayersDetails
import levelui.LevelFragmentFactory
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel1Fragment
import net.selvovex.smarter.presentation.game.multiplayer.waitingroom.WaitingRoomFragment
import org.koin.android.ext.android.inject

/**
 * Hosts one multiplayer match. onCreate picks the entry mode from intent extras: CREATE_ROOM
 * first, then JOIN_ROOM, otherwise a random room.
 */
class MultiplayerLevelActivity : GameActivity(), MultiplayerApiObserver {

    private val roomRepository: LeaderboardUserState by inject()
    private val gameRepository: LocalUserProfileRepository by inject()
    private val playersRepository: SchedulerProvider by inject()
    private val answerRepository: AnswerRepository by inject()
    private val timerRepository: LeaderboardRepository by inject()
    private val scoreRepository: AnalyticsRepository by inject()

    private var dataStore: MultiplayerGameLogicApiDataStore? = null

    private var waitingRoomFragment: WaitingRoomFragment? = null

    private var progressDialog: Dialog? = null

    private var multiplayerStarted = false

    override fun readIntentExtras() {
        super.readIntentExtras()
        // A null intent gets the same category 1, level 1 that missing extras default to.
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

    override fun loadLevel() {
        try {
            try {
                // If the factory throws, the accuracy level 1 fragment is used so a match still
                // has a level to show.
                levelFragment = LevelFragmentFactory.createLevel(levelId)
            } catch (e: Throwable) {
                levelFragment = MultiplayerAccuracyLevel1Fragment()

            }
        } catch (e: Throwable) {

        }

    }

    fun dismissProgressDialog() {
        try {
            // isShowing is checked before dismissing. The field is then cleared, so a repeat call
            // does nothing. Any exception is swallowed.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
            progressDialog = null
        } catch (e: Throwable) {

        }

    }

    fun ensureWaitingRoomFragment() {
        // Keeps one waiting-room instance, so later calls can update the fragment already on
        // screen instead of creating another.
        if (waitingRoomFragment == null) {
            waitingRoomFragment = WaitingRoomFragment()
        }
    }

    fun startLevelWithPlayers(multiplayerPlayersDetails: PlayersDetails, levelId: Int, secondsToPlay: Int) {
        // The server-chosen level replaces the one from the intent, and categoryId is derived from
        // it.
        this.levelId = levelId
        categoryId = LevelCatalog.getSkillType(levelId)

        dismissProgressDialog()
        loadLevel()
        if (levelFragment == null) {
            // With no level fragment to show, the match cannot continue and the activity closes.
            runOnUiThread { finish() }
        } else {
            dismissProgressDialog()
            val data = Bundle()
            // These keys are how the level fragment gets the players and the round length.
            data.putSerializable("MULTIPLAYER_PLAYERS_ENTITY", multiplayerPlayersDetails)
            data.putInt("seconds_to_play", secondsToPlay)
            showFragment(levelFragment, data, null)
            currentFragment = levelFragment
            // Set only once a level fragment has actually been shown.
            multiplayerStarted = true
        }
    }

    fun onConnectionLost() {
        // runOnUiThread lets this be called from any thread.
        runOnUiThread { finish() }
    }

    fun showWaitingRoom(countDownNumber: Int) {
        ensureWaitingRoomFragment()
        val data = Bundle()
        data.putBoolean(WaitingRoomFragment.KEY_WAITING_PLAYER_TO_COMPLETE, true)
        data.putInt(WaitingRoomFragment.KEY_COUNTDOWN_NUMBER, countDownNumber)
        // If the waiting room is already showing, only its arguments change, so the fragment is
        // not replaced.
        if (currentFragment is WaitingRoomFragment) {
            waitingRoomFragment?.applyArguments(data)
        } else {
            showFragment(waitingRoomFragment, data, null)
            currentFragment = waitingRoomFragment
        }
    }

    override fun onBackPressed() {
        try {
            // During a level or in the waiting room, back closes the whole activity. Other screens
            // use the default behaviour, and so does any failure here.
            if (currentFragment is MultiplayerBaseLevelFragment || currentFragment is WaitingRoomFragment) {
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

    fun showMessage(msg: String) {
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_LONG).show() }
    }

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
        // Attached before createRoom, joinRoom or createOrJoinRandomRoom, so their callbacks reach
        // this activity. It is detached in onDestroy.
        dataStore!!.attachObserver(this)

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
            // Only presence is checked above, so a missing or mistyped value becomes room 0.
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
            dataStore?.createOrJoinRandomRoom()
        }
        if (savedInstanceState == null && intent != null && intent.hasExtra("EXTRA_CIRCULAR_REVEAL_X")) {
            intent.hasExtra("EXTRA_CIRCULAR_REVEAL_Y")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops callbacks from reaching a destroyed activity.
        dataStore?.detachObserver()
    }

    companion object {
        fun startWithRoomId(activity: Activity, roomId: Int) {
            val intent = Intent(activity, MultiplayerLevelActivity::class.java)
            intent.putExtra("JOIN_ROOM", roomId)
            activity.startActivity(intent)
        }

        fun startToCreateRoom(activity: Activity) {
            val intent = Intent(activity, MultiplayerLevelActivity::class.java)
            // Only the key's presence matters. The true value is never read.
            intent.putExtra("CREATE_ROOM", true)
            activity.startActivity(intent)
        }

        fun startForRandomRoom(activity: Activity) {
            // No extras, so onCreate falls through to the random-room branch.
            val intent = Intent(activity, MultiplayerLevelActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
