/*
 * A tilt level driven by the accelerometer. Each accelerometer reading moves a bulb view, and once
 * every bulb is lit the level is won. onViewInflated gets the sensor manager once and registers
 * this fragment when the device has an accelerometer; otherwise it shows instructions.
 * presenter.started gates the readings: it is set true when the presenter is built and cleared on
 * success. The listener is removed when the view is destroyed, or when a reading arrives marked
 * unreliable.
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

import net.selvovex.smarter.presentation.navigator.NavigatorImpl

import app.cardgame.MultiplayerDexterityLevel6Game
import app.game.base2.LevelView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb

class MultiplayerDexterityLevel6Fragment : MultiplayerBaseLevelFragment<MultiplayerDexterityLevel6Game>(), LevelView, SensorEventListener {

    @BindView(R.id.dexterityLevel6View) lateinit var dexterityLevel6View: DexterityLevel6Bulb
    /**
     * Stays null until onViewInflated fills it, so the ?. call in onDestroyView does nothing if it
     * was never set.
     */
    var sensorManager: SensorManager? = null

    override fun getLayoutResId(): Int {
        return R.layout.md_level6_game
    }

    /**
     * Nothing to undo on reset.
     */
    override fun onLevelReset() {}

    override fun getLevelId(): Int {
        return 306
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.gameState
        val localUserProfileFactory = this.levelRepo
        val mediaRepository = this.scoreTracker
        val cloudUserProfileFactory = this.timerSource
        val leaderboardFactory = this.hintManager
        val executionContext = this.timeSource
        val interstitialAdRepository = this.progressTracker
        val analyticsRepository = this.adManager
        NavigatorImpl(activity as Activity)
        presenter = MultiplayerDexterityLevel6Game(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
        // Set as soon as the presenter exists, so readings are accepted from the first registered
        // event.
        presenter.started = true
    }

    override fun onCreatedViewSuccessfully(gameStart: Boolean) {
        super.onCreatedViewSuccessfully(gameStart)
        // The question is shown only when this view starts a game.
        if(gameStart) {
            animateAskText(R.string.level6_question2)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Readings are dropped before the start, after a win, or once the presenter reports the
        // level finished.
        if (!presenter.started || presenter.isFinished)
            return


        // Only accelerometer readings move the bulb. A null event would throw at the !! operator.
        if (event!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {//if the sensor is uncalibrated or unreliable, no point on continuing
                // Stopping the listener ends all further readings, and the instructions are shown
                // instead.
                sensorManager!!.unregisterListener(this)
                presenter.showInstructions()
            } else {
                // Android's sensor y axis grows toward the top of the device, while view y grows
                // downward, hence the negation. A reading of (2.0, 3.0) becomes moveBy(2.0, -3.0).
                dexterityLevel6View.moveBy(event.values[0], -event.values[1])
                if (dexterityLevel6View.allLit()) {
                    // started is cleared before onCorrectAnswer, so readings that arrive later
                    // return at the gate and the win is reported once.
                    presenter.started = false
                    presenter.onCorrectAnswer()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onDestroyView() {
        // The listener is removed before the base class tears the view down.
        sensorManager?.unregisterListener(this)
        super.onDestroyView()
    }

    override fun onViewInflated() {
        if (sensorManager == null) {
            sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        if (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            // Unregistering first leaves a single registration even when the view is inflated
            // again.
            sensorManager!!.unregisterListener(this)
            sensorManager!!.registerListener(this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
        } else {
            // Without an accelerometer the level cannot be played by tilting, so the instructions
            // are shown instead.
            presenter.showInstructions()
        }
    }

}
