package app.tasks

import android.media.MediaPlayer
import data.levels.LevelDataSource
import net.selvovex.media.BackgroundMusicService
import net.selvovex.smarter.R
import java.util.concurrent.Callable

/**
 * One Callable class for several background jobs, chosen by [kind]; [target] is the object the
 * job works on. Kind 1 starts the background music of a BackgroundMusicService, kind 7 tells
 * whether a LevelDataSource's daily levels are all completed.
 */
class MultiTaskCallable(private val target: Any?, private val kind: Int) : Callable<Any?> {

    constructor(kind: Int) : this(null, kind)

    override fun call(): Any? = when (kind) {
        1 -> {
            target as BackgroundMusicService
            // The player lives in the service's companion, so a second start reuses it and goes
            // on from the position saved when the music was paused or the service destroyed.
            var player = BackgroundMusicService.mediaPlayer
            if (player == null) {
                player = MediaPlayer.create(target, R.raw.background)
                player.isLooping = true
                BackgroundMusicService.mediaPlayer = player
            }
            if (!player!!.isPlaying) {
                player.seekTo(BackgroundMusicService.savedPosition)
                player.start()
            }
            Unit
        }
        7 -> (target as LevelDataSource).isDailyCompleted().blockingGet(false)
        else -> throw IllegalArgumentException("MultiTaskCallable: no job for kind $kind")
    }
}
