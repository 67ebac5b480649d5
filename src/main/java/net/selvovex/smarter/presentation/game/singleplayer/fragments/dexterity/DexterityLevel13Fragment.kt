/*
 * Runs level 313 as a tilt game: accelerometer readings move the ball on a DexterityLevel13Bulb
 * view, and the presenter is told once every bulb is lit. onViewInflated gets the SensorManager
 * and registers for the accelerometer at game rate if the device declares one; otherwise it
 * reports the sensor as unreliable to the presenter. The sensor field works as the flag for
 * whether updates are wanted: onResume registers again, onPause and onDestroy unregister, and an
 * unreliable reading clears it. The presenter drives the rounds through the bulb-setup,
 * playing-state and turn-on calls, and can open a dialog whose continue button moves to the next
 * level.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel13Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel13PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class DexterityLevel13Fragment : BaseLevelFragment<DexterityLevel13Presenter>(), SensorEventListener, DexterityLevel13View {

    /**
     * Bound by ButterKnife after inflation; as a lateinit property, reading it before binding
     * throws.
     */
    @BindView(R.id.dexterityLevel13View)
    lateinit var dexterityLevel13View: DexterityLevel13Bulb

    /**
     * Created lazily in onViewInflated and then reused; the !! uses elsewhere assume it is set
     * whenever sensor is non-null.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Non-null means this fragment wants accelerometer updates; the lifecycle methods check it to
     * decide whether to register or unregister.
     */
    private var sensor: Sensor? = null

    override fun getLayoutResId(): Int {
        return 2131492965
    }

    override fun getLevelId(): Int {
        return 313
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.levelsUsecaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val executionContext = this.executionContext
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        val navigator = NavigatorImpl(activity as Activity)
        presenter = DexterityLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, navigator)
    }

    /**
     * Called once the layout is inflated; needs an attached activity, because both the activity!!
     * here and the one in checkForAccelerometer throw otherwise.
     */
    override fun onViewInflated() {
        if (sensorManager == null) {
            sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        if (checkForAccelerometer()) {
            // Clearing any earlier registration first means that running this again leaves one
            // active registration for this listener.
            sensorManager!!.unregisterListener(this@DexterityLevel13Fragment)
            sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensorManager!!.registerListener(this@DexterityLevel13Fragment, sensor, SensorManager.SENSOR_DELAY_GAME)
        } else {
            presenter.onAccelerometerUnreliable()
        }
    }

    override fun onCreatedViewSuccessfully(onCreatedViewSuccessfully: Boolean) {
        super.onCreatedViewSuccessfully(onCreatedViewSuccessfully)
        if (onCreatedViewSuccessfully) {
            setAskTitle(2131689734)
        }
    }

    /**
     * Relies only on the package manager's feature flag for the accelerometer.
     */
    fun checkForAccelerometer(): Boolean {
        return activity!!.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // The presenter gate comes first, so readings are dropped whenever it does not allow the
        // ball to move.
        if (!presenter.canUpdateBall()) return
        val mySensor = sensorEvent!!.sensor

        if (mySensor.type == Sensor.TYPE_ACCELEROMETER) {
            // An unreliable reading ends updates for this fragment: the listener is removed and
            // sensor is cleared, so onResume will not register again.
            if (sensorEvent.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                sensorManager!!.unregisterListener(this@DexterityLevel13Fragment)
                sensor = null
                presenter.onAccelerometerUnreliable()
            } else {
                // X is passed as is and Y is negated, because the sensor's y axis points up the
                // screen while view coordinates grow downward; for example, a reading of values[1]
                // = 2.0 reaches the view as -2.0.
                dexterityLevel13View.updateAcceleration(sensorEvent.values[0], -sensorEvent.values[1])
                // Checked after every reading, so onAllBulbsAreOn is called on each reading for
                // which all bulbs are on, until canUpdateBall turns false.
                if (dexterityLevel13View.checkIfAllLightBulbsAreOn()) {
                    presenter.onAllBulbsAreOn()
                }
            }
        }
    }

    /**
     * Accuracy is handled per reading in onSensorChanged, so nothing is needed here.
     */
    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {

    }

    override fun showNoAccelerometerDialog() {
        val title = getString(R.string.d1_no_accelerometer_title)
        val content = getString(2131689735)
        showDialog(title, content)
    }

    /**
     * Builds a custom dialog from an inflated layout. Cancelling it finishes the screen, and
     * continue dismisses it and advances through the presenter. This method only styles the close
     * button with a label, colour and icon; it sets no click listener on it.
     */
    fun showDialog(title: String, content: String, cancelable: Boolean = false) {
        val alertDialog = AlertDialog.Builder(activity as Context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(2131492985, null)
        val titleTv = dialogView.findViewById<TextView>(R.id.title_textView)
        titleTv.text = title
        val contentTv = dialogView.findViewById<TextView>(R.id.content_textView)
        contentTv.text = content
        val noButton = dialogView.findViewById<AppCompatTextView>(R.id.close_textView)
        noButton.text = RStringUtils.getString(2131690362)
        noButton.setTextColor(RColor.YELLOW)
        noButton.setCompoundDrawablesWithIntrinsicBounds(2131166044, 0, 0, 0)
        alertDialog.setView(dialogView)
        val dialog = alertDialog.create()
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.setOnCancelListener { finishScreen() }
        dialogView.findViewById<View>(R.id.continue_textView).setOnClickListener {
            dialog.dismiss()
            presenter.onNextLevelClicked()
        }
    }

    override fun setRound1Bulbs() {
        dexterityLevel13View.setRound1Bulbs()
    }

    override fun setRound2Bulbs() {
        dexterityLevel13View.setRound2Bulbs()
    }

    override fun setRound3Bulbs() {
        dexterityLevel13View.setRound3Bulbs()
    }

    override fun setIsPlaying(isPlaying: Boolean) {
        dexterityLevel13View.setIsPlaying(isPlaying)
    }

    /**
     * This level has nothing to reset here.
     */
    override fun resetViewsToInitial() {

    }

    override fun turnOnOneLightBulb() {
        // The view post queued inside postDelayed runs on a later pass of the view's message
        // queue, so the bulb lights at least 300 ms after this call.
        dexterityLevel13View.postDelayed(
                {
                    dexterityLevel13View.post(
                            {
                                dexterityLevel13View.turnOnOneLightBulb()
                            }
                    )
                },
                300L
        )
    }

    override fun onResume() {
        super.onResume()
        // Registers again only when the sensor was kept; it is null if no accelerometer was found
        // or a reading was unreliable.
        if (sensor != null) {
            sensorManager!!.unregisterListener(this@DexterityLevel13Fragment)
            sensorManager!!.registerListener(this@DexterityLevel13Fragment, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onPause() {
        super.onPause()
        // The sensor is kept on pause so that onResume can restore updates.
        if (sensor != null) {
            sensorManager!!.unregisterListener(this@DexterityLevel13Fragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (sensor != null) {
            sensorManager!!.unregisterListener(this@DexterityLevel13Fragment)
        }
    }

}
