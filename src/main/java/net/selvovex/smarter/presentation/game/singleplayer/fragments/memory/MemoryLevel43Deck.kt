package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.game.levels.AnswerChecker
import connecter.ConnecterHeader

/**
 * Memory 43's cards for ProgressPuzzleLevel: the rounds of MemoryLevel43GeneratorImpl (shadow animals, each card
 * true when it shows the same animal as the card before it) in the AnswerChecker form the app presenter reads.
 */
class MemoryLevel43Deck : AnswerChecker {

    private val generator = MemoryLevel43GeneratorImpl()

    override fun generate(): List<ConnecterHeader> =
        generator.generate().map { ConnecterHeader(it.title, it.image, it.isPositive) }

    override fun getLevelCount(): Int = generator.getTotal()

    override fun hasNextLevel(): Boolean = false
}
