package app.game.levels

import connecter.ConnecterHeader
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator

/**
 * The questions of a net true/false generator (generate/getTotal/isForceLtr, items TrueFalseItem(title, image,
 * isPositive)) as the AnswerChecker LogicLevelPresenter reads (ConnecterHeader(title, position, visible)).
 */
class TrueFalseItemChecker(private val source: BaseTrueFalseLevelGenerator) : AnswerChecker {

    override fun generate(): List<ConnecterHeader> = source.generate().map { ConnecterHeader(it.title, it.image, it.isPositive) }

    override fun getLevelCount(): Int = source.getTotal()

    override fun hasNextLevel(): Boolean = source.isForceLtr()
}
