/*
 * A tilt level in which accelerometer readings move a DexterityLevel1Bulb view, and the level
 * passes once the bulb's allOn() returns true. onViewInflated gets the SensorManager and registers
 * this fragment for accelerometer events. When the device has no accelerometer, it asks the
 * presenter to loadLevelData instead. An unreliable reading also unregisters and takes that same
 * fallback. onPause always unregisters, and onResume registers again only while sensorListening is
 * set. showResultDialog shows a custom one-button dialog whose OK and cancel both set
 * presenter.isActive back to true.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import butterknife.BindView
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import app.game.level.DexterityLevel3Presenter
import app.game.level.Level3View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class DexterityLevel3Fragment_1 : BaseLevelFragment<DexterityLevel3Presenter>(), Level3View, SensorEventListener {


    @BindView(R.id.dexterityLevel1View)
    lateinit var dexterityLevel1View: DexterityLevel1Bulb
    /**
     * Obtained on the first onViewInflated and reused on later inflations.
     */
    var sensorManager: SensorManager? = null
    /**
     * True only while sensor input is wanted. It stays false after the no-accelerometer or
     * unreliable-accuracy fallback, so onResume does not register again.
     */
    private var sensorListening = false

    fun onLevelFinished() {}

    /** The bulb view under the name DexterityLevel3Task reads. */
    fun getBulbView(): DexterityLevel1Bulb = dexterityLevel1View


    override fun getLevelId() = 303

    override fun injectDependencies() {
        // The cast throws if the fragment has no activity yet.
        val navigator = NavigatorImpl(activity as Activity)
        val levelPresenter = DexterityLevel3Presenter(
            timeSource,
            progressTracker,
            adManager,
            scoreTracker,
            timerSource,
            hintManager,
            gameState,
            levelRepo
        )
        levelPresenter.activityHelper = navigator
        // The presenter starts active, so sensor events move the bulb straight away.
        levelPresenter.isActive = true
        presenter = levelPresenter
    }

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        if (success) {
            // The prompt is shown only when the view was created successfully.
            animateAskText(R.string.dexterity_3_level_description)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_level_1_dexterity_2

    /** Cancelling the no-accelerometer dialog closes the level screen (net finishActivity); DialogCancelListener calls it. */
    fun onDialogCancelled() {
        activity?.finish()
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
        /**
         * Any failure, such as a missing view id, is swallowed by the catch. Nothing is shown
         * unless the fragment is added and has an activity.
         */
        internal fun showResultDialog(fragment: DexterityLevel3Fragment_1, title: String, text: String) {
            try {
                if (fragment.isAdded && fragment.activity != null) {
                    val formCall = AlertDialog.Builder(fragment.activity as Context)
                    val inflater = fragment.layoutInflater
                    val view = inflater.inflate(R.layout.dialog_free_stars_animation, null)

                    view.findViewById<TextView>(R.id.tvTitle).text = title
                    view.findViewById<TextView>(R.id.tvAnswer).text = text

                    // The single button is relabelled OK, with the positive theme colour and a
                    // done icon on its left.
                    view.findViewById<TextView>(R.id.btnReworded).text = StringResources.getString(R.string.ok)
                    view.findViewById<TextView>(R.id.btnReworded).setTextColor(ThemeResources.colorPositive)
                    view.findViewById<TextView>(R.id.btnReworded).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white_36dp, 0, 0, 0)

                    formCall.setView(view)
                    val dialog = formCall.create()
                    if (dialog.window != null)
                        // A transparent window background lets the custom layout draw its own
                        // shape.
                        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

                    dialog.show()


                    // Dismissing with back or an outside touch reactivates the presenter, just as
                    // OK does, but without observeProfile.
                    dialog.setOnCancelListener {
                        fragment.presenter.isActive = true
                    }
                    view.findViewById<View>(R.id.btnReworded).setOnClickListener {
                        dialog.dismiss()

                        fragment.presenter.isActive = true
                        fragment.presenter.observeProfile()
                    }
                }
            } catch (e: Throwable) {
            }
        }

    }

    fun showIntroDialog() {
        try {
            showResultDialog(
                this, getString(R.string.you_can_use_tilt),
                getString(R.string.dexterity_3_level_tilt_description)
            )
        } catch (e: Throwable) {
        }

    }

    override fun onAccuracyChanged(p0: Sensor?, p1: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        try {
            if (presenter.isActive && !presenter.isFinished) {
                // Only accelerometer events are handled; a null event throws inside the try and is
                // ignored.
                if (event!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    when (event.accuracy) {
                        // An unreliable reading stops sensor input for good and falls back to the
                        // same path as a device without an accelerometer.
                        SensorManager.SENSOR_STATUS_UNRELIABLE -> {

                            sensorManager!!.unregisterListener(this)
                            sensorListening = false
                            presenter.loadLevelData()
                        }
                        else -> {
                            // The x reading is passed as is and the y reading is negated, since
                            // the accelerometer's y axis runs opposite to screen y.
                            dexterityLevel1View.moveBy(event.values[0], - event.values[1])
                            if (dexterityLevel1View.allOn()) {
                                // isActive is cleared before onCorrectAnswer, so later sensor events
                                // no longer move the bulb or pass the level twice.
                                presenter.isActive = false
                                presenter.onCorrectAnswer()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }

    }

    override fun onViewInflated() {
        if (sensorManager == null)
            // On later inflations the listener is removed first, so it is never registered twice.
            sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        else
            sensorManager!!.unregisterListener(this)

        // Registration happens only when the device reports an accelerometer, and it uses the
        // SENSOR_DELAY_GAME rate.
        if (activity!!.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            sensorManager!!.unregisterListener(this)
            sensorManager!!.registerListener(
                this,
                sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            )
            sensorListening = true
        } else {
            // no accelerometer
            presenter.loadLevelData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering on pause stops sensor input while the screen is hidden. sensorListening is
        // left unchanged, so onResume can restore it.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (sensorListening) {
            sensorManager?.registerListener(
                this,
                sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            )
        }
    }

}
