/*
 * Draw block that fills a rectangle from the origin to the size taken from the renderer, using
 * ColorComponents.defaultColor and passing 1.0f.
 */
package ui.graphics

import app.render.EmptyBase
import app.render.Metrics
import app.render.Renderer
import geometry.PackedOffset
import geometry.PackedSize
import gfx.ColorComponents
import math.RandomRange

/**
 * Draw block that paints a solid-color rectangle covering the full [0, 0, width, height].
 */
object DrawBackgroundLambda : (Renderer) -> Unit {
    override fun invoke(renderer: Renderer) {
        val colorIndex = ColorComponents.defaultColor
        val drawSize = renderer.getFrameTime()
        // Subtracting the zero offset leaves the size unchanged, so the rectangle spans the whole
        // area.
        val targetSize = RandomRange.pack(
            PackedSize.width(drawSize) - PackedOffset.x(0L),
            PackedSize.height(drawSize) - PackedOffset.y(0L)
        )
        renderer.drawShape(colorIndex, 0L, targetSize, 1.0f, EmptyBase.instance, Metrics.primaryValue)
    }
}
