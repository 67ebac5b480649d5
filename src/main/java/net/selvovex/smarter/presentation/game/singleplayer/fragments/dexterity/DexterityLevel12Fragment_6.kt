/*
 * Runs a tilt level: accelerometer readings are passed to moveBy on a DexterityLevel6Bulb view,
 * and once that view reports every bulb lit the presenter is told. onViewInflated gets the
 * SensorManager and registers for accelerometer events, or reports the sensor as unreliable when
 * the device lacks one. onDestroyedActivity unregisters. The presenter drives the rounds through
 * the DexterityLevel6View methods, which this fragment forwards to the bulb view, posts as a
 * Level12Task or runs on the UI thread. showResultDialog builds a result dialog and hands its
 * cancel and share actions to listener objects that get the fragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import app.multiplayer.grid.ClickListener

import androidx.appcompat.app.AlertDialog

import app.dexterity.Level12Task
import app.dexterity.DialogCancelListener

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView

import butterknife.BindView


import app.ui.util.ThemeResources
import app.ui.util.StringResources

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel6Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel6PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel6View

import net.selvovex.smarter.presentation.navigator.NavigatorImpl

/*
    direction sens
 */
class DexterityLevel12Fragment_6 : BaseLevelFragment<DexterityLevel6Presenter>(), DexterityLevel6View, SensorEventListener {

    /**
     * Bulb view that holds the lit state and receives every tilt move.
     */
    @BindView(R.id.dexterityLevel6View)
    lateinit var dexterityLevel6View: DexterityLevel6Bulb

    /**
     * Null until onViewInflated fetches it; later inflations reuse it.
     */
    var sensorManager: SensorManager? = null

    override fun getLayoutResId(): Int {
        return R.layout.dexterity_level_12
    }

    override fun getLevelId(): Int {
        return 312
    }

    override fun injectDependencies() {
        // NavigatorImpl wraps the host activity, so this must run while the fragment is attached;
        // the cast throws if activity is null.
        val activityHelper = NavigatorImpl(activity as Activity)
        presenter = DexterityLevel6PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, activityHelper)
    }

    // The presenter's steps (net DexterityLevel6View), done on this level's bulb view.
    override fun setRound1Bulbs() = dexterityLevel6View.setRound1Bulbs()

    override fun setRound2Bulbs() = dexterityLevel6View.setRound2Bulbs()

    override fun setRound3Bulbs() = dexterityLevel6View.setRound3Bulbs()

    override fun turnOnOneLightBulb() {
        // Posting queues the step on the view's message queue, so it runs on the UI thread after
        // the current work, whatever thread the presenter calls from.
        dexterityLevel6View.post(Level12Task(this, 1))
    }

    override fun setIsPlaying(isPlaying: Boolean) = dexterityLevel6View.setIsPlaying(isPlaying)

    /**
     * The dialog work is handed to runOnMainThread rather than done inline.
     */
    override fun showNoAccelerometerDialog() = runOnMainThread()

    fun onBeginPlay() {

    }

    fun runOnMainThread() {
        // Nothing runs when the fragment has no activity; otherwise Level12Task variant 2 runs on
        // the UI thread, at once if already on it.
        activity?.runOnUiThread(Level12Task(this, 2))
    }


    override fun onCreatedViewSuccessfully(fresh: Boolean) {
        super.onCreatedViewSuccessfully(fresh)

        // Only a fresh view shows the hint, so a recreated view does not replay it.
        if (fresh) {
            animateAskText(R.string.level_12_hint)
        }

    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {

        // Every event is dropped while the presenter says the ball may not move.
        if (!presenter.canUpdateBall()) {
            return
        }

        if (sensorEvent!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // An unreliable reading stops all further events to this listener and passes the case
            // to the presenter.
            if (sensorEvent.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                sensorManager!!.unregisterListener(this)
                presenter.onAccelerometerUnreliable()
            } else {
                // values[0] and values[1] are the accelerations along the device's x and y axes in
                // m/s²; the sensor's y axis points toward the top of the screen while view y grows
                // downward, hence -y.
                val x = sensorEvent.values[0]
                val y = sensorEvent.values[1]

                dexterityLevel6View.moveBy(x, -y)

                // Checked after every move, so onAllBulbsAreOn can be called again on each later
                // event while canUpdateBall stays true.
                if (dexterityLevel6View.allLit()) {
                    presenter.onAllBulbsAreOn()
                }
            }
        }
    }

    /**
     * Accuracy is read from each event in onSensorChanged instead.
     */
    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {

    }

    override fun onViewInflated() {
        if (sensorManager == null) {
            sensorManager =
                requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        if (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            // Unregistering first means repeated onViewInflated calls leave a single registration.
            sensorManager!!.unregisterListener(this)
            sensorManager!!.registerListener(
                this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            )
        } else {
            // Without the accelerometer feature the presenter gets the same call as for an
            // unreliable reading.
            presenter.onAccelerometerUnreliable()
        }
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // ?. skips the call when onViewInflated never fetched the manager.
        sensorManager?.unregisterListener(this)
    }

    /** Cancelling the no-accelerometer dialog closes the level screen (net finishActivity); DialogCancelListener calls it. */
    fun onDialogCancelled() {
        activity?.finish()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Needs an attached fragment: fragment.activity is cast to Context and throws if null.
         * startingPosition goes into resultTextView and currentPosition into extraTextView.
         */
        fun showResultDialog(fragment: DexterityLevel12Fragment_6, startingPosition: String, currentPosition: String) {
            val dataHolder = AlertDialog.Builder(fragment.activity as Context)
            val inflater = fragment.layoutInflater
            val content = inflater.inflate(R.layout.dialog_dexterity_level_12_2, null)
            val statusTextView = content.findViewById<TextView>(R.id.resultTextView)
            statusTextView.text = startingPosition
            content.findViewById<TextView>(R.id.extraTextView).text = currentPosition
            content.findViewById<TextView>(R.id.shareButton).text = StringResources.getString(R.string.share_results)
            content.findViewById<TextView>(R.id.shareButton).setTextColor(ThemeResources.colorCardBack)
            content.findViewById<TextView>(R.id.shareButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_share, 0, 0, 0)
            dataHolder.setView(content)
            val alertDialog: Dialog = dataHolder.create()
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            if (alertDialog.window != null) alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            alertDialog.show()
            // Cancelling goes to DialogCancelListener variant 0; the share button goes to
            // ClickListener variant 4, which gets both the dialog and the fragment.
            alertDialog.setOnCancelListener(DialogCancelListener(fragment, 0))
            content.findViewById<View>(R.id.shareButton).setOnClickListener(ClickListener(4, alertDialog, fragment))
        }
    }
}
