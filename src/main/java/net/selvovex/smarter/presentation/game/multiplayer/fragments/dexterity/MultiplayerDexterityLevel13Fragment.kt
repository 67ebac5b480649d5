/*
 * Runs a multiplayer tilt level driven by the accelerometer. injectDependencies builds a
 * MultiplayerDexterityLevel13Game already marked started, onViewInflated registers this fragment
 * as the accelerometer listener, and each reading moves the bound DexterityLevel13Bulb view. When
 * the view reports allOn, the game's started flag is cleared and a correct answer is reported, so
 * later readings return early. An unreliable reading, or a device without an accelerometer, leads
 * to the instructions being shown instead of play. onDestroyView removes the listener, which ties
 * registration to the view's lifetime.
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
import app.cardgame.MultiplayerDexterityLevel13Game
import app.game.base2.LevelView
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Bulb

class MultiplayerDexterityLevel13Fragment : MultiplayerBaseLevelFragment<MultiplayerDexterityLevel13Game>(), LevelView, SensorEventListener {

    /**
     * Fetched in onViewInflated and kept when the view is recreated. Null until then.
     */
    var sensorManager: SensorManager? = null

    @BindView(R.id.dexterityLevel13View)
    lateinit var dexterityLevel13View: DexterityLevel13Bulb
    override fun getLayoutResId(): Int {
        return 2131492982
    }

    /**
     * A level reset needs no work in this fragment.
     */
    override fun onLevelReset() {}
    override fun getLevelId(): Int {
        return 313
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
        val game = MultiplayerDexterityLevel13Game(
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
        // Marked started before any reading arrives, so the started check in onSensorChanged lets
        // the first readings through.
        game.started = true
        presenter = game
    }

    override fun onCreatedViewSuccessfully(disableAnimations: Boolean) {
        super.onCreatedViewSuccessfully(disableAnimations)
        if (disableAnimations) {
            // The ask text is animated only when disableAnimations is true. The argument is a
            // string resource id.
            animateAskText(2131820844)
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        var levelPresenter = presenter
        // Events are dropped before start, while paused, and after the round ends, since
        // started = false is set there.
        if (!levelPresenter.started || levelPresenter.isPaused) {
            return
        }
        // A null event throws at !!. Events from any other sensor type are ignored.
        if (sensorEvent!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // accuracy 0 is SENSOR_STATUS_UNRELIABLE
            if (sensorEvent.accuracy == 0) {
                // Listening stops on the first unreliable reading, and no further readings arrive
                // until onViewInflated registers again.
                sensorManager!!.unregisterListener(this)
                levelPresenter = presenter
                levelPresenter.showInstructions()
            } else {
                // X is passed as is and Y is negated. For example, a reading of (2.0, 3.0) becomes
                // moveBy(2.0, -3.0).
                dexterityLevel13View.moveBy(sensorEvent.values[0], -sensorEvent.values[1])
                if (dexterityLevel13View.allOn()) {
                    levelPresenter = presenter
                    // started is cleared before onCorrectAnswer, so every later reading returns
                    // early and the answer is reported once.
                    levelPresenter.started = false
                    levelPresenter.onCorrectAnswer()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {}
    override fun onViewInflated() {
        // The manager is fetched once and reused when the view is inflated again.
        if (sensorManager == null) {
            sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        if (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            // Unregistering first means only the registration made next remains when this runs
            // more than once.
            sensorManager!!.unregisterListener(this)
            // Uses the default accelerometer at the SENSOR_DELAY_GAME rate.
            sensorManager!!.registerListener(this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
        } else {
            // Without an accelerometer the level cannot be played by tilting, so only the
            // instructions are shown.
            presenter.showInstructions()
        }
    }

    override fun onDestroyView() {
        // Null-checked because the manager exists only once onViewInflated has run.
        sensorManager?.unregisterListener(this)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
