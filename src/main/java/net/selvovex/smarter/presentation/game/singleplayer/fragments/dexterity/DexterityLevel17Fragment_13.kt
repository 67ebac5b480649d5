/*
 * Runs a tilt puzzle in which accelerometer readings move a DexterityLevel13Bulb view. When the
 * view's allOn() returns true, the presenter is deactivated and told the answer is correct.
 * onViewInflated connects the sensor, or calls presenter.loadLevelData() directly on devices
 * without an accelerometer. onSensorChanged then drives play, gated by the presenter's isActive
 * and isFinished flags, until onDestroyedActivity unregisters the listener. showInfoDialog builds
 * a custom alert whose cancel and OK actions go through DialogCancelListener and ClickListener.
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
import app.dexterity.DialogCancelListener
import app.game.level.DexterityLevel17Presenter
import app.game.level.Level17View
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import app.multiplayer.grid.ClickListener
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class DexterityLevel17Fragment_13 : BaseLevelFragment<DexterityLevel17Presenter>(), Level17View, SensorEventListener {

	override fun getLevelId(): Int {
		return 317
	}

	override fun injectDependencies() {
		presenter = DexterityLevel17Presenter(
			timeSource,
			progressTracker,
			adManager,
			scoreTracker,
			timerSource,
			hintManager,
			gameState,
			levelRepo
		).apply {
			// Needs an attached activity, because casting a null activity to Activity throws.
			activityHelper = NavigatorImpl(activity as Activity)
			// Starting active lets onSensorChanged act on the very first event; it is switched off
			// only once the puzzle is solved.
			isActive = true
		}
	}

	@BindView(R.id.dexterityLevel13View)
	lateinit var dexterityLevel13View: DexterityLevel13Bulb
	override fun getLayoutResId(): Int {
		return R.layout.fragment_dexterity_level_13
	}

	/**
	 * Fetched lazily in onViewInflated and kept so onDestroyedActivity can unregister this
	 * listener; it stays null until then.
	 */
	var sensorManager: SensorManager? = null

	/** Cancelling the no-accelerometer dialog closes the level screen (net finishActivity); DialogCancelListener calls it. */
	fun onDialogCancelled() {
		activity?.finish()
	}

	companion object {
		const val initialValue: Int = 0
	}

	override fun onViewInflated() {
		// Reuses the existing manager if the view is inflated again.
		if (sensorManager == null) {
			sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
		}
		if (activity!!.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
			// Removing any earlier registration first means each inflation ends with one fresh
			// registration at game rate.
			sensorManager!!.unregisterListener(this)
			sensorManager!!.registerListener(this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
		} else {
			// No sensor available
			presenter!!.loadLevelData()
		}
	}

	fun onStartCountdown() {}

	override fun onSensorChanged(event: SensorEvent?) {

		// Events are dropped once the puzzle is solved (isActive false) or the level has finished.
		if (!presenter!!.isActive) {
			return
		}
		if (presenter!!.isFinished) {
			return
		}

		// event!! throws if a null event is delivered.
		if (event!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
			// Check for accuracy
			if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {// Unregister and load level data as default
				// After one unreliable reading the listener is removed for good, and the level
				// continues on the same path as a device with no accelerometer.
				sensorManager!!.unregisterListener(this)
				presenter!!.loadLevelData()
			} else {
				val xAxis = event.values[0]
				val yAxis = event.values[1]

				// Sensor y points toward the top of the device while view y grows downward, so
				// only y is negated before moving the view.
				dexterityLevel13View.moveBy(xAxis, -yAxis)

				if (dexterityLevel13View.allOn()) {
					// Clear isActive before finishing so further sensor events cannot call
					// onCorrectAnswer a second time.
					presenter!!.isActive = false
					presenter!!.onCorrectAnswer()
				}

			}
		}
	}

	/**
	 * Accuracy is checked on each event in onSensorChanged instead.
	 */
	override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

	override fun onDestroyedActivity() {
		super.onDestroyedActivity()
		// The ?. skips this when onViewInflated never fetched a manager.
		sensorManager?.unregisterListener(this)
	}

	override fun onCreatedViewSuccessfully(createdSuccessfully: Boolean) {
		super.onCreatedViewSuccessfully(createdSuccessfully)
		if (createdSuccessfully) {
			// The ask text is animated only when view creation succeeded.
			animateAskText(R.string.dexterity_level_13_ask)
		}

	}


	fun showInfoDialog() {
		val title = getString(R.string.dexterity_level_13_title)
		val message = getString(R.string.dexterity_level_13_info)
		val builder = AlertDialog.Builder(activity as Context)
		val view = layoutInflater.inflate(R.layout.li_dialog_header, null)
		view.findViewById<TextView>(R.id.tv_dialog_li_header__title).text = title
		view.findViewById<TextView>(R.id.tv_dialog_li_header__text).text = message
		view.findViewById<TextView>(R.id.tv_dialog_li_header__ok).text = StringResources.getString(R.string.OK)
		view.findViewById<TextView>(R.id.tv_dialog_li_header__ok).setTextColor(ThemeResources.colorCardBack)
		view.findViewById<TextView>(R.id.tv_dialog_li_header__ok).setCompoundDrawablesWithIntrinsicBounds(
			R.drawable.ic_brain_product_black_24dp,
			0,
			0,
			0
		)
		builder.setView(view)
		val dialog = builder.create()

		//Remove the dialog-background
		dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
		dialog.show()

		// Attaching after show() still takes effect, since the listener is only looked up when the
		// dialog is cancelled.
		dialog.setOnCancelListener(DialogCancelListener(this, 1))
		view.findViewById<View>(R.id.tv_dialog_li_header__ok).setOnClickListener(ClickListener(5, dialog, this))
	}


}
