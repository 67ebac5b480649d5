package app.game.levels

/**
 * Presenter of the text-card quiz levels (CardLevelFragment): the level calls plus the answer a
 * card tap submits.
 */
interface LevelContract : LevelPresenter {

    fun submitAnswer(answerTag: String)

    fun hasMoreLevels(): Boolean
}
