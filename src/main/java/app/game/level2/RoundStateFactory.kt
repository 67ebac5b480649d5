package app.game.level2

import net.selvovex.entities.levels.RPairTriple as IntTriple

/**
 * Builds one round of a choice level for ChoiceLevelPresenter: the question text, the choices
 * (image, text, caption) and the choice that answers it.
 */
interface RoundStateFactory {
    fun create(): IntTriple<String, List<IntTriple<Int, String, String>>, IntTriple<Int, String, String>>
}
