package data.levels

import functions.UnaryFunction
import net.selvovex.entities.levels.LevelProgressData

/**
 * Steps of the level data source as functions of one argument, chosen by kind (lambdas of the older
 * level flows). Kind 0 unlocks the level whose id it is given, as UnlockLevelUsecase does (the unlock
 * of app.eldenia.EldeNiaCallback); app.game.ui3.LevelUseCase stores a level's row with kind 3 and its row
 * of this month's table with kind 1.
 */
class LevelsFunction(private val source: LevelDataSource, private val kind: Int) : UnaryFunction<Any?, Any?> {

    override fun invoke(levelId: Any?): Any? = when (kind) {
        0 -> source.unlockLevel(levelId as Int)
        1 -> source.addThisMonthLeaderboard(levelId as LevelProgressData)
        3 -> source.addLevel(levelId as LevelProgressData)
        else -> throw UnsupportedOperationException("LevelsFunction kind $kind")
    }
}
