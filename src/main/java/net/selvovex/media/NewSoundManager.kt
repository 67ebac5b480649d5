/*
 * Plays raw sound resources through one SoundPool that allows up to four streams at once, and
 * loads each resource the first time it is asked for. The first play() of a resource only starts
 * loading it, and the load-complete callback then plays it. Later calls play the cached sample
 * directly.
 */
package net.selvovex.media

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import net.selvovex.business.application.repository.media.SoundManagerRepository

class NewSoundManager(context: Context) :
    SoundPool.OnLoadCompleteListener,
    SoundManagerRepository {

    private val mContext = context.applicationContext
    private val mSoundPool: SoundPool
    /**
     * Maps each raw resource ID to the sample ID that SoundPool.load returned for it.
     */
    private val mSoundMap: MutableMap< Int, Int>  = HashMap()

    init {
        mSoundPool = SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
        mSoundPool.setOnLoadCompleteListener(this)
    }

    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // Plays at full volume on both channels, with priority 0, no looping and normal rate.
        mSoundPool.play(sampleId, 1f, 1f, 0, 0, 1f)
    }

    fun load(@RawRes soundId: Int) {
        mSoundMap[soundId] = mSoundPool.load(mContext, soundId, 1)
    }

    fun isSoundLoaded(soundId: Int): Boolean {
        return mSoundMap.containsKey(soundId)
    }


    override fun play(soundId: Int) {
        if (isSoundLoaded(soundId)) {
            mSoundPool.play(mSoundMap[soundId]!!, 1f, 1f, 0, 0, 1f)
            return
        }
        // Not loaded yet: loading it plays it once loading completes
        load(soundId)
        return
    }

    companion object
}
