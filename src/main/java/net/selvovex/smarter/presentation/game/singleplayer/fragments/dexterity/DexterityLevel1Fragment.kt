/*
 * Runs a dexterity level in which the device's tilt, read from the accelerometer, drives a
 * bulb-lighting custom view until all bulbs are on. The presenter calls back through the view
 * interface to set up rounds, toggle playing and light single bulbs. The fragment forwards sensor
 * events to the view and reports completion or sensor trouble to the presenter. The sensor manager
 * is created on the first `onViewInflated` call; after that, `onResume` registers the listener and
 * `onPause` and `onDestroyedActivity` unregister it. Every register is preceded by an unregister,
 * so the fragment never holds more than one registration.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.annotation.SuppressLint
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

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel1Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel1PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel1View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

/**
 * Serves as the presenter's view and as its own sensor listener, so accelerometer events arrive
 * directly on this fragment.
 */
class DexterityLevel1Fragment : BaseLevelFragment<DexterityLevel1Presenter>(), SensorEventListener, DexterityLevel1View {

    /**
     * Custom view that integrates acceleration and tracks which bulbs are lit; every game call
     * here is delegated to it.
     */
    @BindView(R.id.dexterityLevel1View)
    lateinit var dexterityLevel1View: DexterityLevel1Bulb

    /**
     * Stays null until `onViewInflated` first runs, and `onResume` checks it so it never registers
     * before the view exists.
     */
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    /**
     * On the first call this fetches the system sensor service. On later calls it drops the
     * current registration before deciding again.
     */
    override fun onViewInflated() {
        if (this.sensorManager == null) {
            this.sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        } else {
            sensorManager!!.unregisterListener(this)
        }

        // This checks the declared hardware feature. When it is missing, the presenter is told the
        // accelerometer is unreliable, the same path used for bad-accuracy events.
        if (checkForAccelerometer()) {
            sensorManager!!.unregisterListener(this)
            sensorManager!!.registerListener(this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)

        } else {
            presenter.onAccelerometerUnreliable()
        }
    }

    override fun onCreatedViewSuccessfully(view: Boolean) {
        super.onCreatedViewSuccessfully(view)

        // The ask title is set only when the base class reports that the view was created.
        if (view) {
            setAskTitle(2131689734)
        }
    }

    override fun injectDependencies() {
        presenter = (
                DexterityLevel1PresenterImpl(
                        levelsUsecaseFactory,
                        localUserProfileFactory,
                        mediaRepository,
                        cloudUserProfileFactory,
                        leaderboardFactory,
                        executionContext,
                        interstitialAdRepository,
                        analyticsRepository,
                        NavigatorImpl((activity as Activity)))
        )
    }


    /**
     * This reads only the package manager's feature flag. It does not check whether
     * `getDefaultSensor` returns a sensor.
     */
    fun checkForAccelerometer(): Boolean {
        return activity!!.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
    }

    override fun onAccuracyChanged(sensor: Sensor, i: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        try {
            // Events are dropped while the presenter says the ball must not move, for example
            // outside active play.
            if (!presenter.canUpdateBall()) {
                return
            }

            val msource = event!!.sensor

            if (msource.type == Sensor.TYPE_ACCELEROMETER) {

                // An unreliable reading stops listening entirely. Events flow again only after a
                // later `onResume` or `onViewInflated` registers the listener.
                if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                    sensorManager!!.unregisterListener(this)
                    presenter.onAccelerometerUnreliable()
                } else {
                    // The x value is passed unchanged and y is negated. For example, readings
                    // (2.0, 3.0) reach the view as (2.0, -3.0).
                    dexterityLevel1View.updateAcceleration(event.values[0], -event.values[1])
                    // This is checked after every applied event, so the presenter is notified on
                    // each event for which the check holds.
                    if (dexterityLevel1View.checkIfAllLightBulbsAreOn()) {
                        presenter.onAllBulbsAreOn()
                    }
                }

            }
        } catch (t: Throwable) {
            // Any failure inside event handling is logged and swallowed, so one bad event does not
            // stop the sensor callbacks.
            RLogger.printException(t, "onSensorChanged DexterityLevel1Fragment")
        }

    }

    override fun setRound1Bulbs() {
        dexterityLevel1View.setRound1Bulbs()
    }

    override fun setRound2Bulbs() {
        dexterityLevel1View.setRound2Bulbs()
    }

    override fun setRound3Bulbs() {
        dexterityLevel1View.setRound3Bulbs()
    }

    override fun setIsPlaying(isPlaying: Boolean) {
        dexterityLevel1View.setIsPlaying(isPlaying)
    }

    override fun resetViewsToInitial() {

    }

    override fun getLayoutResId(): Int {
        return 2131492968
    }

    override fun getLevelId(): Int {
        return 301
    }


    /**
     * The bulb is lit only after a 300 ms delay, and the action is then posted once more to the
     * view's queue.
     */
    override fun turnOnOneLightBulb() {
        dexterityLevel1View.postDelayed({ dexterityLevel1View.post { dexterityLevel1View.turnOnOneLightBulb() } }, 300)
    }

    /**
     * The title is taken from a named string resource, and the body from a numeric resource id.
     */
    override fun showNoAccelerometerDialog() {
        try {

            val title = getString(R.string.d1_no_accelerometer_title)
            val content = getString(2131689735)
            showDialog(title, content)

        } catch (t: Throwable) {
            RLogger.printException(t, "showNoAccelerometerDialog()1")
        }

    }

    @JvmOverloads
    fun showDialog(title: String, content: String, isSuccess: Boolean = false) {
        try {
            // A detached fragment has no activity to build the dialog on, so the call returns
            // quietly.
            if (!isAdded || activity == null) {
                return
            }

            val builder = AlertDialog.Builder(activity as Context)
            @SuppressLint("InflateParams") val view = layoutInflater.inflate(2131492985, null)
            (view.findViewById<View>(R.id.title_textView) as TextView).setText(title)
            (view.findViewById<View>(R.id.content_textView) as TextView).setText(content)

            (view.findViewById<View>(R.id.close_textView) as AppCompatTextView).setText(RStringUtils.getString(2131690362))
            (view.findViewById<View>(R.id.close_textView) as AppCompatTextView).setTextColor(RColor.primary_color)
            (view.findViewById<View>(R.id.close_textView) as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(2131166044, 0, 0, 0)

            builder.setView(view)
            val dialog = builder.create()
            // The dialog window is made transparent so only the inflated layout's own background
            // shows.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()

            // Cancelling the dialog, by back press or outside touch, finishes the screen. The
            // play-again button instead dismisses it, which does not fire this listener, and
            // advances to the next level.
            dialog.setOnCancelListener { finishScreen() }

            view.findViewById<View>(R.id.play_again_button).setOnClickListener {
                dialog.dismiss()
                presenter.onNextLevelClicked()
            }

        } catch (t: Throwable) {
            RLogger.printException(t, "DexterituLevel1Fragment")

        }

    }

    override fun onResume() {
        super.onResume()
        // The listener is registered again only after `onViewInflated` has created the manager and
        // only if the feature exists.
        if (sensorManager != null && checkForAccelerometer()) {
            sensorManager!!.unregisterListener(this)
            sensorManager!!.registerListener(this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onPause() {
        // The listener is unregistered before `super.onPause()`, so no events arrive while paused.
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    /**
     * The listener is also released when the activity is destroyed, covering paths where `onPause`
     * registration state differs.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this)
        }
    }
}
