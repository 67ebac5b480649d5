/*
 * Builds a random sequence of colour prompts: a first "same as" header with a randomly drawn
 * colour, then "different from" headers. Each later header either repeats the previous header's
 * colour or draws one at random, and carries a flag for whether its colour equals the one before
 * it.
 */
package adapter

import net.selvovex.smarter.R
import app.game.levels.AnswerChecker
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import connecter.ConnecterHeader

class ColorChoiceSource : AnswerChecker {

    val colorIds = listOf(
        ThemeResources.colorTextSecondary,
        ThemeResources.colorButton,
        ThemeResources.colorCardBack,
        ThemeResources.colorCardFront
    )

    override fun generate(): ArrayList<ConnecterHeader> {
        val connectors = ArrayList<ConnecterHeader>()

        val ogColorId = colorIds[RandomUtils.nextIndex(colorIds.size)]
        connectors.add(ConnecterHeader(StringResources.getString(R.string.same_as), ogColorId, true))
        // Nine repeats and ten random draws, shuffled, set the order of the 19 headers after the
        // second one, giving 21 headers in all.
        val choices = mutableListOf<Boolean>()
        run {
            for (i in 0 until 9) {
                choices.add(true)
            }
            for (j in 0 until 10) {
                choices.add(false)
            }
            choices.shuffle()
        }

        val wrongColorId = colorIds[RandomUtils.nextIndex(colorIds.size)]
        connectors.add(
            ConnecterHeader(
                StringResources.getString(R.string.different_from),
                wrongColorId,
                wrongColorId == connectors[connectors.size - 1].position
            )
        )
        for (choice in choices) {
            // A false choice can still draw the previous colour: with four ids about one draw in
            // four repeats it, so that header's flag comes out true.
            val position = if (choice) {
                connectors[connectors.size - 1].position
            } else {
                colorIds[RandomUtils.nextIndex(colorIds.size)]
            }

            connectors.add(
                ConnecterHeader(
                    StringResources.getString(R.string.different_from),
                    position,
                    position == connectors[connectors.size - 1].position
                )
            )
        }

        return connectors

    }

    override fun hasNextLevel() = false

    override fun getLevelCount() = 20

}
