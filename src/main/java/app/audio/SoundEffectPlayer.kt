/*
 * Plays short sound resources through a SoundPool with at most four streams and game usage. The
 * first play of a resource id only starts loading it, and the load-complete callback then plays
 * that sample. Later calls play the cached sample id directly.
 */
package app.audio

import android.app.Application
import android.media.AudioAttributes
import android.media.SoundPool
import java.util.HashMap
import net.selvovex.business.application.repository.media.SoundManagerRepository as SoundPlayer

class SoundEffectPlayer(
    application: Application
) : SoundPool.OnLoadCompleteListener, SoundPlayer {
    private val context = application.applicationContext
    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .build()
        )
        .build()
    /**
     * Maps a resource id to the sample id returned by load.
     */
    private val loadedSounds = HashMap<Int, Int>()

    init {
        soundPool.setOnLoadCompleteListener(this)
    }

    override fun play(id: Int) {
        if (loadedSounds.containsKey(id)) {
            val soundId = loadedSounds[id]
            // Plays at full volume on both channels, with priority 0, no loop and normal rate.
            soundPool.play(soundId!!, 1f, 1f, 0, 0, 1f)
        } else {
            loadedSounds[id] = soundPool.load(context, id, 1)
        }

    }

    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        this.soundPool.play(sampleId, 1f, 1f, 0, 0, 1f)
    }
}
