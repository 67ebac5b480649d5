package ui.graphics

import app.render.Renderer

/**
 * Draw block that draws nothing.
 */
object NoOpDrawLambda : (Renderer) -> Unit {
    /**
     * Ignores the renderer, so it fits wherever a draw block is required.
     */
    override fun invoke(renderer: Renderer) = Unit
}
