/*
 * Drives a multiplayer tilt level from accelerometer readings. injectDependencies builds a
 * MultiplayerDexterityLevel1Game already marked started, and onViewInflated registers this
 * fragment for the default accelerometer at game rate. Each reading moves the bound
 * DexterityLevel1Bulb view until the view reports allOn, which clears started and reports a
 * correct answer. Readings count only while the game is started and not paused; an unreliable
 * reading stops listening and shows the instructions, and onDestroyView unregisters. Any exception
 * thrown while handling a reading is caught inside onSensorChanged and ends only that one event.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import butterknife.BindView
import app.cardgame.MultiplayerDexterityLevel1Game
import app.game.base2.LevelView
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb

class MultiplayerDexterityLevel1Fragment : MultiplayerBaseLevelFragment<MultiplayerDexterityLevel1Game>(), LevelView, SensorEventListener {

    /**
     * Created on the first inflation and reused afterwards. Null before that.
     */
    var sensorManager: SensorManager? = null

    @BindView(R.id.dexterityLevel1View)
    lateinit var dexterityLevel1View: DexterityLevel1Bulb

    override fun getLayoutResId(): Int {
        return 2131492985
    }

    /**
     * A level reset needs no work in this fragment.
     */
    override fun onLevelReset() {}
    override fun getLevelId(): Int {
        return 301
    }

    override fun injectDependencies() {
        val levelsUseCaseFactory = this.gameState
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val schedulerProvider = this.timeSource
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        val navigator: NavigatorImpl =
            NavigatorImpl(activity as Activity)
        val multiplayerGameLogicApiDataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        // In this call leaderboardFactory comes before cloudUserProfileFactory. Positions must
        // follow this game's constructor.
        val game = MultiplayerDexterityLevel1Game(
            levelsUseCaseFactory,
            localUserProfileFactory,
            mediaRepository,
            leaderboardFactory,
            cloudUserProfileFactory,
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            multiplayerGameLogicApiDataStore,
            multiplayerApiObserver
        )
        // Marked started at creation; otherwise the started check in onSensorChanged would drop
        // every event.
        game.started = true
        presenter = game
    }

    override fun onCreatedViewSuccessfully(disableAnimations: Boolean) {
        super.onCreatedViewSuccessfully(disableAnimations)
        if (disableAnimations) {
            // The ask text is animated only when disableAnimations is true.
            animateAskText(2131820844)
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // failures while handling sensor updates are ignored
        try {
            var levelPresenter = presenter
            // Readings that arrive before start, during a pause or after the round ends return at
            // once.
            if (!levelPresenter.started || levelPresenter.isPaused) {
                return
            }
            // A null event makes !! throw, which the catch block below absorbs.
            if (sensorEvent!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // accuracy 0 is SENSOR_STATUS_UNRELIABLE
                if (sensorEvent.accuracy == 0) {
                    // No further readings arrive until onViewInflated registers again.
                    sensorManager!!.unregisterListener(this)
                    levelPresenter = presenter
                    levelPresenter.showInstructions()
                } else {
                    // Y is negated. For example, a reading of (1.5, -2.0) becomes moveBy(1.5,
                    // 2.0).
                    dexterityLevel1View.moveBy(sensorEvent.values[0], -sensorEvent.values[1])
                    if (dexterityLevel1View.allOn()) {
                        levelPresenter = presenter
                        // started goes false first, so any later reading returns early and the
                        // correct answer is reported once.
                        levelPresenter.started = false
                        levelPresenter.onCorrectAnswer()
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {}
    override fun onDestroyView() {
        // Null-checked because the manager exists only after onViewInflated.
        sensorManager?.unregisterListener(this)
        super.onDestroyView()
    }

    override fun onViewInflated() {
        if (sensorManager == null) {
            sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        } else {
            // With a manager left from an earlier view, this listener is removed first. The branch
            // below also unregisters before registering again.
            sensorManager!!.unregisterListener(this)
        }
        if (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            sensorManager!!.unregisterListener(this)
            sensorManager!!.registerListener(this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
        } else {
            // Without an accelerometer, only the instructions are shown.
            presenter.showInstructions()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
