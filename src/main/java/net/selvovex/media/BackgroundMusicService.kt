/*
 * Runs a started, unbound Android service that controls a MediaPlayer held in the companion
 * object, so the player and its saved position are shared by every instance and every caller.
 * Callers use play or pause, which send an Intent, and onStartCommand either calls startPlayback
 * or saves the position and pauses. onDestroy tears down in order: task, position, stop, release,
 * null.
 */
package net.selvovex.media

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.tasks.MultiTaskCallable

class BackgroundMusicService() : Service() {

    companion object {
        const val pauseAction = "pause"
        const val playAction = "play"
        var mediaPlayer: MediaPlayer? = null
        var savedPosition: Int = 0

        /** Starts the music service with the play extra. */
        fun play(context: Context) {
            context.startService(Intent(context, BackgroundMusicService::class.java).putExtra(playAction, true))
        }

        /** Any intent without the play extra pauses the music. */
        fun pause(context: Context) {
            context.startService(Intent(context, BackgroundMusicService::class.java).putExtra(pauseAction, true))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private var playbackSubscription: Disposable? = null

    /**
     * Disposing the previous subscription first keeps at most one playback task alive when play
     * arrives twice, and the empty error handler lets a failing task end silently.
     */
    fun startPlayback() {
        playbackSubscription?.dispose()

        playbackSubscription = Completable.fromCallable(MultiTaskCallable(this, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ }, { })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startIdCommand: Int): Int {
        kotlin.runCatching {
            if (intent?.hasExtra(playAction) == true) {
                startPlayback()
            } else {
                runCatching { mediaPlayer?.also { savedPosition = it.getCurrentPosition() } }
                mediaPlayer?.pause()
            }
        }
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        runCatching {
            playbackSubscription?.dispose()
            playbackSubscription = null
        }

        // Each teardown step has its own runCatching, so a null player (the !! throws) or a
        // failing stop does not skip the later steps.
        runCatching { mediaPlayer!!.also { savedPosition = it.getCurrentPosition() } }
        runCatching { mediaPlayer!!.stop() }
        runCatching { mediaPlayer!!.release() }

        runCatching { mediaPlayer = null }
    }
}
