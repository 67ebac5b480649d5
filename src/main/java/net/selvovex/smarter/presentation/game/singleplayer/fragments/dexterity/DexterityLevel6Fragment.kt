/*
 * Runs a tilt-controlled level in which accelerometer readings move a ball on a
 * DexterityLevel6Bulb view until all its light bulbs are lit. The sensor listener is registered
 * when the view is inflated, re-registered on resume, and removed on pause and destroy. A non-null
 * sensor field marks that the accelerometer is in use. When no accelerometer exists, or a reading
 * reports unreliable accuracy, the presenter is told through onAccelerometerUnreliable and gets no
 * further readings. Round setup, the playing flag and bulb lighting come from the presenter and
 * are forwarded to the bulb view. The no-accelerometer dialog lets the player move on to the next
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
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel6Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel6PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel6View
import net.selvovex.presenters.navigator.Navigator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class DexterityLevel6Fragment : BaseLevelFragment<DexterityLevel6Presenter>(), SensorEventListener, DexterityLevel6View {

  @BindView(R.id.dexterityLevel6View) lateinit var dexterityLevel6View: DexterityLevel6Bulb

  /**
   * Obtained lazily in onViewInflated; stays null if the view was never inflated, which is why
   * onPause uses a null-safe call.
   */
  private var sensorManager: SensorManager? = null
  private var sensor: Sensor? = null

  override fun getLayoutResId(): Int {
    return R.layout.fragment_dexterity_level6
  }

  fun checkForAccelerometer(): Boolean {
    // Requires the fragment to be attached to an activity, otherwise the !! throws.
    val mgr = activity!!.packageManager
    return mgr.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
  }

  override fun getLevelId(): Int {
    return 306
  }

  override fun onViewInflated() {
    if (sensorManager == null) {
      sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    if (checkForAccelerometer()) {
      // Unregistering first keeps a repeated inflation from leaving two registrations of this
      // listener.
      sensorManager!!.unregisterListener(this)
      // Kept so that onDestroy knows a listener has been registered
      sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
      sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    } else {
      presenter.onAccelerometerUnreliable()
    }
  }

  override fun onCreatedViewSuccessfully(isFirstTimeLevel: Boolean) {
    super.onCreatedViewSuccessfully(isFirstTimeLevel)
    if (isFirstTimeLevel) {
      setAskTitle(R.string.dexterity0_6)
    }
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

  }

  override fun onSensorChanged(sensorEvent: SensorEvent?) {
    // Readings are dropped entirely while the presenter does not allow the ball to move.
    if (!presenter.canUpdateBall()) return

    val mySensor = sensorEvent!!.sensor
    if (mySensor.type == Sensor.TYPE_ACCELEROMETER) {

      if (sensorEvent.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
        // Clearing sensor stops onResume from registering the listener again, so an unreliable
        // accelerometer stays off for the rest of this fragment.
        sensorManager!!.unregisterListener(this)
        sensor = null
        presenter.onAccelerometerUnreliable()
      } else {
        val xInput = sensorEvent.values[0]
        // The sensor's Y axis points toward the top of the device, and its sign is flipped before
        // it is passed to the bulb view.
        val yInput = -sensorEvent.values[1]
        dexterityLevel6View.updateAcceleration(xInput, yInput)
        // Checked after each accepted reading, so the presenter is notified on every reading for
        // which all bulbs are on.
        if (dexterityLevel6View.checkIfAllLightBulbsAreOn()) {
          presenter.onAllBulbsAreOn()
        }
      }
    }
  }

  override fun resetViewsToInitial() {
  }

  override fun setRound1Bulbs() {
    dexterityLevel6View.setRound1Bulbs()
  }

  override fun setRound2Bulbs() {
    dexterityLevel6View.setRound2Bulbs()
  }

  override fun setRound3Bulbs() {
    dexterityLevel6View.setRound3Bulbs()
  }

  override fun setIsPlaying(isPlaying: Boolean) {
    dexterityLevel6View.setIsPlaying(isPlaying)
  }

  override fun showNoAccelerometerDialog() {
    showDialog(getString(R.string.d1_no_accelerometer_title), getString(R.string.d1_no_accelerometer_description))
  }

  /**
   * The close button is relabelled as the next-level action. Cancelling the dialog, for example
   * with back, finishes the screen, while pressing the close button dismisses it and advances the
   * level.
   */
  fun showDialog(title: String, content: String, finishActivity: Boolean = false) {
    val mBuilder = AlertDialog.Builder(activity as Context)
    val v = layoutInflater.inflate(R.layout.dialog_custom_onetext, null)
    val tvTitle = v.findViewById<TextView>(R.id.title_textView)
    tvTitle.text = title
    val tvContent = v.findViewById<TextView>(R.id.content_textView)
    tvContent.text = content
    val closeTv = v.findViewById<AppCompatTextView>(R.id.close_textView)
    closeTv.text = RStringUtils.getString(R.string.next_level)

    v.findViewById<AppCompatTextView>(R.id.close_textView).setTextColor(RColor.YELLOW)
    v.findViewById<AppCompatTextView>(R.id.close_textView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_red_24dp, 0, 0, 0)
    mBuilder.setView(v)
    val mAlertDialog = mBuilder.create()
    mAlertDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
    mAlertDialog.show()
    mAlertDialog.setOnCancelListener { this@DexterityLevel6Fragment.finishScreen() }
    v.findViewById<View>(R.id.close_textView).setOnClickListener {
      mAlertDialog.dismiss()
      presenter.onNextLevelClicked()
    }
  }

  override fun turnOnOneLightBulb() {
    // Waits 300 before queueing the bulb change on the view's message queue, so it runs on the UI
    // thread after that delay.
    dexterityLevel6View.postDelayed({
                                      dexterityLevel6View.post {
                                        dexterityLevel6View.turnOnOneLightBulb()
                                      }
                                    }, 300)
  }

  override fun onResume() {
    super.onResume()
    // Only re-registers when an accelerometer was set up and not disabled as unreliable;
    // unregistering first avoids a duplicate registration.
    if (sensor != null) {
      sensorManager!!.unregisterListener(this)
      sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }
  }

  override fun onPause() {
    super.onPause()
    // Stops readings while the fragment is in the background; onResume registers the listener
    // again.
    sensorManager?.unregisterListener(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    if (sensor != null) {
      sensorManager!!.unregisterListener(this)
    }
  }

  override fun injectDependencies() {
    // The navigator is built from the hosting activity, so this must run while the fragment is
    // attached.
    val navigator: Navigator = NavigatorImpl(activity as Activity)
    presenter = DexterityLevel6PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, navigator)
  }

}
