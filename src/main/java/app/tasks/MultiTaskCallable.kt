package app.tasks

import android.media.MediaPlayer
import app.game.input.LeaderboardUseCase
import app.game.ui3.LevelsFetchUseCase
import app.game.ui3.LevelsUseCase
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
        // Kind 16 runs the level sync of an app.game.input.LeaderboardUseCase (the built SyncLevelsUsecase).
        16 -> (target as LeaderboardUseCase).syncLevels.execute().blockingAwait()
        // Kind 17 sums the light bulbs of all levels for an app.game.ui3.LevelsUseCase, as GetAllSumLightBulbsUsecase:
        // the colour-blind setting (a failed lookup counts as not colour blind) picks the finish query.
        17 -> (target as LevelsUseCase).run {
            val isColorBlind = try { levelsDataSource.execute().blockingGet() as Boolean } catch (e: Throwable) { false }
            levelsRepository.getAllLightBulbsSum(if (isColorBlind) levelsRepository.generateColorBlindFinishQuery() else "").blockingGet()
        }
        // Kind 20 reads the skill triple of category `type` for an app.game.ui3.LevelsFetchUseCase, as
        // GetTripleSkillsForCategoryUsecase (the same Maybe over the level repository and colour-blind setting).
        20 -> (target as LevelsFetchUseCase).run {
            val isColorBlind = levelsDataSource.execute().blockingGet() as Boolean
            levelsRepository.getTripleSkills(type, if (isColorBlind) levelsRepository.generateColorBlindFinishQuery() else "").blockingGet()
        }
        else -> throw IllegalArgumentException("MultiTaskCallable: no job for kind $kind")
    }
}
