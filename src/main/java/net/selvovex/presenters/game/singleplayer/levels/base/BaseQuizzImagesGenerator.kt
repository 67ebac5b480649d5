/*
 * Image quiz source whose generate returns a QuizzImageItem per round; reGenerate starts the
 * questions over and also serves as ChallengeSource's reset.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import app.game.levels.ChallengeSource

interface BaseQuizzImagesGenerator : ChallengeSource {
    override fun generate(round: Int): QuizzImageItem

    fun reGenerate()

    /** ChallengeSource's name for starting the questions over. */
    override fun reset() = reGenerate()
}
