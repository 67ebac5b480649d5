/*
 * Wraps the audio and vibrator system services to start background music and play a short
 * vibration, each only when the ringer mode allows it. Construction also logs the screen size in
 * dp and which smallest-width boolean resource is true.
 */
package app.audio

import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import net.selvovex.smarter.R
import net.selvovex.media.BackgroundMusicService
import net.selvovex.business.application.repository.media.SoundManagerRepository as SoundPlayer

class DeviceFeedbackPlayer(
    application: Application,
    private val soundPlayer: SoundPlayer
) {

    val context: Context = application

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Amplitude on the vibration scale that runs up to 255, shared by the double and long
     * amplitude arrays.
     */
    private val defaultAmplitude = 40


    /**
     * Timings alternate off and on milliseconds, starting with an off delay: here a 0 ms wait,
     * then a 15 ms buzz.
     */
    private val tapPattern = longArrayOf(0, 15)

    /**
     * Three buzzes of 100, 100 and 150 ms separated by 50 ms gaps, 450 ms in total.
     */
    private val doublePattern = longArrayOf(0, 100, 50, 100, 50, 150)
    /**
     * Matched index by index with doublePattern; the zeros line up with the off segments.
     */
    private val doubleAmplitudes = intArrayOf(0, defaultAmplitude, 0, defaultAmplitude, 0, defaultAmplitude)

    private val longPattern = longArrayOf(0, 750)
    private val longAmplitudes = intArrayOf(0, defaultAmplitude)

    private val tickPattern = longArrayOf(0, 20)


    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator


    init {

        // densityDpi / 160 gives the dp scale; for example 1080 px wide at 480 dpi is 1080 / 3 =
        // 360 dp.
        val density = context.resources.displayMetrics.densityDpi / 160f
        val width = context.resources.displayMetrics.widthPixels / density
        val height = context.resources.displayMetrics.heightPixels / density

        println("Android: height: $height, $width")

        // Checked in order, and only the first true flag is logged.
        when {
            context.resources.getBoolean(R.bool.sw_under_320) -> println("Android: isSmallThan320dp")
            context.resources.getBoolean(R.bool.sw_320) -> println("Android: is320dp")
            context.resources.getBoolean(R.bool.sw_380) -> println("Android: is380dp")
            context.resources.getBoolean(R.bool.sw_480) -> println("Android: is480dp")
            context.resources.getBoolean(R.bool.sw_580) -> println("Android: is590dp")
            context.resources.getBoolean(R.bool.sw_720) -> println("Android: is720do")
            else -> println("Android: isElse")
        }
    }

    fun isRingerOn(): Boolean {
        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    fun startBackgroundMusic() {
        // Runs only in normal ringer mode; a failure to start the service is caught by runCatching
        // and dropped.
        if (isRingerOn()) {
            runCatching {
                context.startService(Intent(context, BackgroundMusicService::class.java).apply {
                    putExtra(BackgroundMusicService.playAction, true)
                })
            }
        }
    }

    fun vibrate() {
        vibrator?.let {
            try {
                // Vibrates in normal and vibrate modes and is skipped only in silent mode; any
                // thrown error is swallowed.
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    // API 26 and later use a 40 ms one-shot at the device default amplitude. Older
                    // releases use the 20 ms tick pattern, where -1 means no repeat.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        @Suppress("DEPRECATION")
                        it.vibrate(tickPattern, -1)
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }
}
