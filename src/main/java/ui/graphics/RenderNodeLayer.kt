/*
 * GraphicsLayer backed by a platform RenderNode that records draw blocks into the node and mirrors
 * its properties. Most setters write a field and the node together, and getters return the field
 * without reading the node. draw records a block between RenderNode.start and end, temporarily
 * pointing the canvas holder and the shared RenderContext params at the recording canvas and then
 * restoring them. Clipping is derived from clipEnabled and hasOutline in updateClipping, and the
 * compositing strategy maps to layer type and overlapping-rendering flags. size stays 0L until
 * setBounds runs, and draw records at that size.
 */
package ui.graphics

import android.graphics.Matrix
import android.graphics.Outline
import android.os.Build
import android.support.v4.media.session.d_2
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import app.render.RenderContext
import app.units.Density
import app.units.LayoutDirection
import app.units.SizeOps
import app.units.UnitRegistry
import color.ColorConversion
import geometry.PackedOffset
import geometry.ScaleDefaults
import gfx.CanvasAccess
import gfx.CanvasHolder
import gfx.DrawTarget
import gfx.PackedLongs
import gfx.RenderStrategy
import gfx.StrategyDefaults
import gfx.TileHelper
import math.ColorMath
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Graphics layer backed by a [RenderNode]; draw blocks are recorded into it through [RenderContext].
 */
class RenderNodeLayer(
    view: View,
    private val canvasHolder: CanvasHolder,
    private val drawScope: RenderContext
) : GraphicsLayer {

    companion object {
        /**
         * Shared by all instances; getAndSet flips it once, so the priming block in init runs for
         * only the first layer created, even under concurrent construction.
         */
        private val needsInit = AtomicBoolean(true)
    }

    private val renderNode: RenderNode
    /**
     * Packed width and height from the last setBounds; draw records at this size and centered
     * pivots are computed from it.
     */
    private var size: Long
    private var compositingStrategy: Int
    /**
     * Set when setPivot chose the centered pivot, so setBounds re-centers the pivot whenever the
     * size changes.
     */
    private var usePivotCenter: Boolean
    private var clipEnabled: Boolean
    private var hasOutline: Boolean
    /**
     * Last clip flags pushed to the node; updateClipping compares against them and calls the node
     * only on change.
     */
    private var clipApplied: Boolean
    private var outlineClipApplied: Boolean

    private var translationX: Float = 0f
    private var translationY: Float = 0f
    private var elevation: Float = 0f
    private var rotationX: Float = 0f
    private var rotationY: Float = 0f
    private var rotationZ: Float = 0f

    private var paint: TileHelper? = null
    private var matrix: Matrix? = null

    private val defaultBlendMode: Int
    private var alpha: Float = 0f
    private var scaleX: Float = 0f
    private var scaleY: Float = 0f
    /**
     * Stored only on API 28+ and applied as ambient and spot shadow colors by setPosition and
     * setLayerSize.
     */
    private var position: Long = 0
    private var layerSize: Long = 0
    private var cameraDistance: Float = 0f

    init {
        usePivotCenter = false
        clipEnabled = false
        hasOutline = false
        clipApplied = false
        outlineClipApplied = false

        renderNode = RenderNode.create("Compose", view)
        UnitRegistry.ensureRegistered()
        size = 0L

        // Touch every property once on the first layer created.
        if (needsInit.getAndSet(false)) {
            // Each setter receives the node's own current value, so the node's state is left as it
            // was; only clip-to-bounds and the bounds are forced, to false and zero.
            renderNode.setScaleX(renderNode.getScaleX())
            renderNode.setScaleY(renderNode.getScaleY())
            renderNode.setTranslationX(renderNode.getTranslationX())
            renderNode.setTranslationY(renderNode.getTranslationY())
            renderNode.setElevation(renderNode.getElevation())
            renderNode.setRotation(renderNode.getRotation())
            renderNode.setRotationX(renderNode.getRotationX())
            renderNode.setRotationY(renderNode.getRotationY())
            renderNode.setCameraDistance(renderNode.getCameraDistance())
            renderNode.setPivotX(renderNode.getPivotX())
            renderNode.setPivotY(renderNode.getPivotY())
            renderNode.setClipToOutline(renderNode.getClipToOutline())
            renderNode.setClipToBounds(false)
            renderNode.setAlpha(renderNode.getAlpha())
            renderNode.isValid()
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)

            // Shadow-color calls need API 28, and discarding the display list goes through a
            // different helper from API 24.
            if (Build.VERSION.SDK_INT >= 28) {
                ShadowColors.setAmbient(renderNode, ShadowColors.ambient(renderNode))
                ShadowColors.setSpot(renderNode, ShadowColors.spot(renderNode))
            }

            if (Build.VERSION.SDK_INT >= 24) {
                DisplayListApi24.discard(renderNode)
            } else {
                DisplayListLegacy.discard(renderNode)
            }

            renderNode.setLayerType(0)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }

        // Runs for every instance: clipping starts off, matching the false clip flags above, and
        // the compositing strategy field starts at 0.
        renderNode.setClipToBounds(false)
        LayerModes.reset()
        applyCompositingStrategy(0)
        LayerModes.reset()
        compositingStrategy = 0
        defaultBlendMode = RenderStrategy.defaultStrategy()
        alpha = 1.0f
        ScaleDefaults.init()
        scaleX = 1.0f
        scaleY = 1.0f
        position = PackedLongs.defaultValue()
        layerSize = PackedLongs.defaultValue()
        // cameraDistance only seeds the field here; the node keeps its own distance until
        // setCameraDistance.
        cameraDistance = 8.0f
    }

    override fun getLayerSize(): Long = layerSize

    /**
     * Below API 28 the value is neither stored nor applied, so getPosition keeps returning the
     * earlier value.
     */
    override fun setPosition(value: Long) {
        if (Build.VERSION.SDK_INT >= 28) {
            position = value
            ShadowColors.setAmbient(renderNode, ColorConversion.toColor(value))
        }
    }

    override fun getCameraDistance(): Float = cameraDistance

    override fun resetElevation() {
        // Each reset writes zero to both the mirrored field and the node.
        elevation = 0f
        renderNode.setElevation(0f)
    }

    override fun getTranslationX(): Float = translationX

    override fun setClipEnabled(value: Boolean) {
        clipEnabled = value
        updateClipping()
    }

    override fun getRotationX(): Float = rotationX

    override fun setCompositingStrategy(strategy: Int) {
        // getCompositingStrategy always reports the requested strategy, but the node receives it
        // only when it differs from CompositingStrategies.defaultValue and defaultBlendMode
        // matches StrategyDefaults.value; otherwise the default strategy is applied.
        compositingStrategy = strategy
        val defaultStrategy = CompositingStrategies.defaultValue
        if (!CompositingStrategies.matches(strategy, defaultStrategy)) {
            val targetMode = StrategyDefaults.value
            if (StrategyDefaults.matches(defaultBlendMode, targetMode)) {
                applyCompositingStrategy(compositingStrategy)
                return
            }
        }
        applyCompositingStrategy(defaultStrategy)
    }

    override fun setLayerSize(value: Long) {
        if (Build.VERSION.SDK_INT >= 28) {
            layerSize = value
            ShadowColors.setSpot(renderNode, ColorConversion.toColor(value))
        }
    }

    override fun getMatrix(): Matrix {
        // One Matrix is allocated lazily and reused, so every call overwrites the result an
        // earlier caller still holds with the node's current transform.
        val result = matrix ?: Matrix().also { matrix = it }
        renderNode.getMatrix(result)
        return result
    }

    override fun getElevation(): Float = elevation

    override fun getScaleY(): Float = scaleY

    override fun getDefaultBlendMode(): Int = defaultBlendMode

    override fun drawInto(target: DrawTarget) {
        // The converted canvas must be a DisplayListCanvas, otherwise the cast throws
        // ClassCastException.
        val canvas = CanvasAccess.toCanvas(target)
        (canvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    private fun applyCompositingStrategy(strategy: Int) {
        val node = renderNode
        // Offscreen uses layer type 2 with overlapping rendering, pass-through uses no layer and
        // no overlapping rendering, and anything else uses no layer with overlapping rendering;
        // the layer paint is cleared in every case.
        if (CompositingStrategies.matches(strategy, LayerModes.offscreen())) {
            node.setLayerType(2)
            node.setLayerPaint(null)
            node.setHasOverlappingRendering(true)
        } else if (CompositingStrategies.matches(strategy, LayerModes.passThrough())) {
            node.setLayerType(0)
            node.setLayerPaint(null)
            node.setHasOverlappingRendering(false)
        } else {
            node.setLayerType(0)
            node.setLayerPaint(null)
            node.setHasOverlappingRendering(true)
        }
    }

    override fun getAlpha(): Float = alpha

    override fun isClipEnabled(): Boolean = clipEnabled

    override fun clearPaint() {
        paint = null
    }

    override fun discardDisplayList() {
        if (Build.VERSION.SDK_INT >= 24) {
            DisplayListApi24.discard(renderNode)
        } else {
            DisplayListLegacy.discard(renderNode)
        }
    }

    override fun setScaleY(value: Float) {
        scaleY = value
        renderNode.setScaleY(value)
    }

    override fun isRenderNodeValid(): Boolean = renderNode.isValid()

    override fun setOutline(outline: Outline?) {
        renderNode.setOutline(outline)
        // A null outline makes an enabled clip fall back to the bounds.
        hasOutline = outline != null
        updateClipping()
    }

    override fun resetRotationX() {
        rotationX = 0f
        renderNode.setRotationX(0f)
    }

    override fun setAlpha(value: Float) {
        alpha = value
        renderNode.setAlpha(value)
    }

    override fun resetTranslationY() {
        translationY = 0f
        renderNode.setTranslationY(0f)
    }

    override fun resetRotationY() {
        rotationY = 0f
        renderNode.setRotationY(0f)
    }

    override fun setScaleX(value: Float) {
        scaleX = value
        renderNode.setScaleX(value)
    }

    override fun resetTranslationX() {
        translationX = 0f
        renderNode.setTranslationX(0f)
    }

    override fun resetRotation() {
        rotationZ = 0f
        renderNode.setRotation(0f)
    }

    // Clips to the outline when one is set, otherwise to the bounds.
    fun updateClipping() {
        // Enabled with an outline clips to the outline only, enabled without one clips to the
        // bounds only, and disabled clears both; each node setter runs only when its flag actually
        // changes.
        val enabled = clipEnabled
        val clipBounds = enabled && !hasOutline
        val clipOutline = enabled && hasOutline
        if (clipBounds != clipApplied) {
            clipApplied = clipBounds
            renderNode.setClipToBounds(clipBounds)
        }
        if (clipOutline != outlineClipApplied) {
            outlineClipApplied = clipOutline
            renderNode.setClipToOutline(clipOutline)
        }
    }

    override fun setCameraDistance(value: Float) {
        cameraDistance = value
        renderNode.setCameraDistance(-value)
    }

    override fun getScaleX(): Float = scaleX

    override fun getPaint(): TileHelper? = paint

    override fun draw(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: LayerScope,
        block: (RenderContext) -> Unit
    ) {
        // The outer finally ends the recording even if the block throws, so a throwing block still
        // closes the recording.
        val canvas = renderNode.start(SizeOps.width(size), SizeOps.height(size))
        try {
            val dispatcher = canvasHolder
            val holderCanvas = dispatcher.scope().canvas()
            // The holder's canvas is swapped for the recording canvas and put back after
            // recording.
            dispatcher.scope().setCanvas(canvas)

            val androidCanvas = dispatcher.scope()
            val size = ColorMath.toSize(this.size)
            val drawScope = this.drawScope
            val drawParams = drawScope.drawParams()

            // The shared draw params are saved here and restored in the inner finally, so the
            // caller sees its own density, direction, canvas, size and layer again after this
            // recording.
            val previousDensity = drawParams.density()
            val previousLayoutDirection = drawParams.layoutDirection()
            val previousCanvas = drawParams.canvas()
            val previousSize = drawParams.size()
            val previousLayer = drawParams.layer()

            drawParams.setDensity(density)
            drawParams.setLayoutDirection(layoutDirection)
            drawParams.setCanvas(androidCanvas)
            drawParams.setSize(size)
            drawParams.setLayer(layer)

            androidCanvas.begin()
            try {
                block.invoke(drawScope)
            } finally {
                androidCanvas.end()
                val endParams = drawScope.drawParams()
                endParams.setDensity(previousDensity)
                endParams.setLayoutDirection(previousLayoutDirection)
                endParams.setCanvas(previousCanvas)
                endParams.setSize(previousSize)
                endParams.setLayer(previousLayer)
            }

            dispatcher.scope().setCanvas(holderCanvas)
        } finally {
            renderNode.end(canvas)
        }
    }

    override fun setBounds(left: Int, newSize: Long, top: Int) {
        // Bounds are left/top plus size: left 10, top 20 and a 100x50 size give (10, 20, 110, 70);
        // with a centered pivot, a changed size moves the pivot to (50, 25).
        renderNode.setLeftTopRightBottom(left, top, SizeOps.width(newSize) + left, SizeOps.height(newSize) + top)
        if (!SizeOps.isSame(this.size, newSize)) {
            if (usePivotCenter) {
                renderNode.setPivotX(SizeOps.width(newSize) / 2f)
                renderNode.setPivotY(SizeOps.height(newSize) / 2f)
            }
            this.size = newSize
        }
    }

    override fun getCompositingStrategy(): Int = compositingStrategy

    override fun getRotationY(): Float = rotationY

    override fun getRotationZ(): Float = rotationZ

    override fun setPivot(pivot: Long) {
        // When d_2.B holds, the pivot follows the center of the current size and tracks later
        // resizes; otherwise the packed offset is used as fixed coordinates.
        if (d_2.B(pivot)) {
            usePivotCenter = true
            renderNode.setPivotX(SizeOps.width(size) / 2f)
            renderNode.setPivotY(SizeOps.height(size) / 2f)
            return
        }
        usePivotCenter = false
        renderNode.setPivotX(PackedOffset.x(pivot))
        renderNode.setPivotY(PackedOffset.y(pivot))
    }

    override fun getPosition(): Long = position

    override fun getTranslationY(): Float = translationY
}
