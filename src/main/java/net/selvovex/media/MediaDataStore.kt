/*
 * Implements the media repository on top of Android services: vibration patterns, short sound
 * effects, background music and screen-width bucket checks. Vibration runs only when the ringer is
 * not silent, and sounds and music only when it is normal, so the ringer mode is read fresh on
 * every call. Each vibration uses VibrationEffect on API 26 and above and the older pattern call
 * below it, and swallows any failure. Sound effects go through the injected SoundManagerRepository
 * and music through BackgroundMusicService; the constructor also computes the screen size in dp
 * and logs the first matching bucket.
 */
package net.selvovex.media

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics

import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.media.SoundManagerRepository
import net.selvovex.smarter.R

class MediaDataStore(
    val context: Context, private val newSoundManager: SoundManagerRepository
) : MediaRepository {


    private var mVibrator: Vibrator? = null
    private val DEFAULT_AMPTITUDE = 40
    /**
     * Patterns start with a 0 ms delay followed by the on duration, so VIBRATE_SHORT vibrates for
     * 15 ms.
     */
    private val VIBRATE_SHORT = longArrayOf(0, 15)
    private val VIBRATE_MEDIUM = longArrayOf(0, 80)
    private val VIBRATE_LONG = longArrayOf(0, 200)
    /**
     * A 0 ms delay, then 100 on, 50 off, 100 on, 50 off and 150 on: 450 ms in all.
     */
    private val VIBRATE_SUCCESS = longArrayOf(0, 100, 50, 100, 50, 150)
    /**
     * One amplitude per timing: 0 for the off gaps and 40 while vibrating; the pre-26 branch
     * ignores these.
     */
    private val AMPLITUDE_SUCCESS = intArrayOf(0, 40, 0, 40, 0, 40)
    private val VIBRATE_FAILED = longArrayOf(0, 750)
    private val AMPLITUDE_FAILED = intArrayOf(0, 40)
    private val VIBRATE_CLICK = longArrayOf(0, 20)

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager


    /**
     * Screen size in dp is pixels divided by densityDpi/160, so 1080 px at 420 dpi gives 1080 /
     * 2.625 ≈ 411 dp.
     */
    private val width: Float
    private val height: Float

    /**
     * Each bucket check reads a boolean resource, so the result follows whichever resource
     * qualifiers match the current configuration.
     */
    override fun isSmallhan320dp(): Boolean =
        context.resources.getBoolean(R.bool.sw_under_320)

    override fun is320dp(): Boolean =
        context.resources.getBoolean(R.bool.sw_320)

    override fun is380dp(): Boolean =
        context.resources.getBoolean(R.bool.sw_380)

    override fun is480dp(): Boolean =
        context.resources.getBoolean(R.bool.sw_480)

    override fun is590dp(): Boolean =
        context.resources.getBoolean(R.bool.sw_580)

    override fun is720do(): Boolean =
        context.resources.getBoolean(R.bool.sw_720)

    init {
        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        val displayMetrics = context.resources.displayMetrics
        width = displayMetrics.widthPixels / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        height = displayMetrics.heightPixels / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

        println("Android: height: $height, $width")

        // The chain stops at the first true check, so only one label is logged even if several
        // flags are true.
        if (isSmallhan320dp()) {
            println("Android: isSmallThan320dp")
        } else if (is320dp()) {
            println("Android: is320dp")
        } else if (is380dp()) {
            println("Android: is380dp")
        } else if (is480dp()) {
            println("Android: is480dp")
        } else if (is590dp()) {
            println("Android: is590dp")
        } else if (is720do()) {
            println("Android: is720do")
        } else {
            println("Android: isElse")
        }
    }

    override fun vibrateShort() {
        try {
            if (mVibrator != null && canVibrate()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The one-shot uses only the second element, 15 ms, at amplitude 40.
                    mVibrator!!.vibrate(
                        VibrationEffect.createOneShot(
                        VIBRATE_SHORT[1],
                            DEFAULT_AMPTITUDE
                        )
                    )
                } else {
                    mVibrator!!.vibrate(VIBRATE_SHORT, -1)

                }
            }
        } catch (ignored: Throwable) {
        }

    }

    override fun vibrateSuccess() {
        try {
            if (mVibrator != null && canVibrate()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVibrator!!.vibrate(
                        VibrationEffect.createWaveform(
                            VIBRATE_SUCCESS,
                            AMPLITUDE_SUCCESS,
                            -1
                        )
                    )
                } else {
                    mVibrator!!.vibrate(VIBRATE_SUCCESS, -1)

                }
            }
        } catch (ignored: Throwable) {
        }

    }

    override fun vibrateFailed() {
        try {
            if (mVibrator != null && canVibrate()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVibrator!!.vibrate(
                        VibrationEffect.createWaveform(
                            VIBRATE_FAILED,
                            AMPLITUDE_FAILED,
                            -1
                        )
                    )
                } else {
                    mVibrator!!.vibrate(VIBRATE_FAILED, -1)

                }
            }
        } catch (ignored: Throwable) {
        }

    }

    override fun vibrateClick() {
        try {
            if (mVibrator != null && canVibrate()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and above the click lasts 50 ms at amplitude 80, unlike the 20 ms
                    // pattern used below that level.
                    mVibrator!!.vibrate(VibrationEffect.createOneShot(50, 80))
                } else {
                    mVibrator!!.vibrate(VIBRATE_CLICK, -1)

                }
            }
        } catch (ignored: Throwable) {
        }

    }

    override fun startBackgroundMusic() {
        if (canPlaySound()) {
            try {
                BackgroundMusicService.play(context)
            } catch (ignored: Throwable) {
            }

        }
    }

    override fun stopBackgroundMusic() {
        // This call is not gated by the ringer, so music can be paused in any mode.
        BackgroundMusicService.pause(context)
    }


    override fun playSuccessMusic() {
        // Silent and vibrate modes both skip the sound.
        if (!canPlaySound())
            return

        newSoundManager.play(R.raw.level_up)
    }

    override fun playWrongMusic() {
        if (!canPlaySound())
            return

        newSoundManager.play(R.raw.wrong)
    }

    override fun playClickMusic() {
        if (!canPlaySound())
            return

        newSoundManager.play(R.raw.click)
    }

    override fun canPlaySound(): Boolean {
        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    /**
     * Allows vibration in normal and vibrate modes; only silent mode blocks it.
     */
    private fun canVibrate(): Boolean {
        return audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT
    }
}
