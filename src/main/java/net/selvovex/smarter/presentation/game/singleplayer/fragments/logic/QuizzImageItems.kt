package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem

/**
 * The Java QuizzImageItem takes its answer options as varargs; the logic generators of this package hand them
 * over as one IntArray (LogicLevel28GeneratorImpl by these parameter names), so this passes the array on spread.
 */
internal fun QuizzImageItem(imageRecourseId: Int, imageReplacedItem: Int, title: String, correctImage: Int, imageOptions: IntArray): QuizzImageItem =
        net.selvovex.entities.levels.attentiontodetail.QuizzImageItem(imageRecourseId, imageReplacedItem, title, correctImage, *imageOptions)
