/*
 * Wraps a ViewFactoryHolder as a zero-argument function that runs one of the holder's blocks,
 * fixed at construction, and returns Unit.
 */
package app.compose.view

import androidx.compose.ui.viewinterop.ViewFactoryHolder
import functions.NullaryFunction
import kotlin.jvm.internal.Lambda

class ViewFactoryHolderAction internal constructor(
    private val holder: ViewFactoryHolder,
    private val blockType: Int
) :
    Lambda<Any>(0),
    NullaryFunction {
    /**
     * Each block is invoked with a null argument, and every branch returns Unit.
     */
    override fun invoke(): Any {
        // 0 runs the release block, 1 the reset block, anything else the update block
        when (blockType) {
            0 -> {
                holder.releaseBlock.invoke(null)
                ViewFactoryHolder.j(holder)
                return Unit
            }
            1 -> {
                holder.resetBlock.invoke(null)
                return Unit
            }
            else -> {
                holder.updateBlock.invoke(null)
                return Unit
            }
        }
    }
}
