package app.game.levels

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem as ChoiceItem

/**
 * Hands an image quiz level (ImageLevelPresenter) one question per round and reshuffles its
 * questions when the level starts over.
 */
interface ChallengeSource {

    fun generate(level: Int): ChoiceItem

    fun reset()
}
