package data.levels

import functions.UnaryFunction

/**
 * Steps of the level data source as functions of one argument, chosen by kind (lambdas of the older
 * level flows). Kind 0 unlocks the level whose id it is given, as UnlockLevelUsecase does (the unlock
 * of app.eldenia.EldeNiaCallback); the other kinds' callers (app.game.ui3.LevelUseCase) are not in the
 * build, and their steps are not written.
 */
class LevelsFunction(private val source: LevelDataSource, private val kind: Int) : UnaryFunction<Any?, Any?> {

    override fun invoke(levelId: Any?): Any? = when (kind) {
        0 -> source.unlockLevel(levelId as Int)
        else -> throw UnsupportedOperationException("LevelsFunction kind $kind")
    }
}
