/*
 * Describes carousel keyline layouts: a default list used away from the edges, plus ordered lists
 * of left-edge and right-edge steps. At construction it derives each side's spacing and the
 * cumulative offsets of its steps. getKeylineAt uses them to return either the default list or a
 * blend of two neighbouring steps, chosen by position. The companion helpers build changed lists
 * through KeylineListBuilder, either moving one keyline or shrinking the non-anchor keylines.
 */
package app.carousel.keyline

import app.carousel.util.InterpolationUtils
import java.util.Collections
import kotlin.jvm.internal.s_2

class KeylineState constructor(
    val defaultKeylines: KeylineList,
    leftKeylines: ArrayList<KeylineList>,
    rightKeylines: ArrayList<KeylineList>
) {
    /**
     * These are read-only views of the lists passed in, not copies.
     */
    val leftKeylines: List<KeylineList> = Collections.unmodifiableList(leftKeylines)
    val rightKeylines: List<KeylineList> = Collections.unmodifiableList(rightKeylines)
    /**
     * In these initializers, leftKeylines and rightKeylines are the constructor's ArrayLists.
     * Declaration order matters: each spacing must be set before the offsets that divide by it.
     */
    val leftSpacing: Float =
        (s_2.e(1, leftKeylines) as KeylineList).firstKeyline().loc - defaultKeylines.firstKeyline().loc
    val rightSpacing: Float =
        defaultKeylines.lastKeyline().loc - (s_2.e(1, rightKeylines) as KeylineList).lastKeyline().loc
    val leftKeylineOffsets: FloatArray =
        computeKeylineOffsets(leftSpacing, leftKeylines, true)
    val rightKeylineOffsets: FloatArray =
        computeKeylineOffsets(rightSpacing, rightKeylines, false)

    /**
     * Throws if the right list is empty. lastLeftKeyline does the same for the left list.
     */
    val lastKeyline: KeylineList
        get() = rightKeylines[rightKeylines.size - 1]

    val lastLeftKeyline: KeylineList
        get() = leftKeylines[leftKeylines.size - 1]

    // Returns the keylines for the given position, interpolated between the left or right steps near the edges.
    fun getKeylineAt(pos: Float, leftShift: Float, rightShift: Float): KeylineList {
        // Positions before leftTouch use the left steps, and positions after rightTouch use the
        // right steps.
        var leftTouch = leftShift + leftSpacing
        var rightTouch = rightShift - rightSpacing
        val newLeftSpacing = lastLeftKeyline.firstNonAnchorKeyline().leftOrTopPaddingShift
        val newRightSpacing = lastKeyline.lastNonAnchorKeyline().rightOrBottomPaddingShift
        // Exact float equality: the boundary is pushed inward by the padding shift only when it
        // matches the spacing.
        if (leftSpacing == newLeftSpacing) {
            leftTouch += newLeftSpacing
        }
        if (rightSpacing == newRightSpacing) {
            rightTouch -= newRightSpacing
        }

        val transition: Float
        val keylines: List<KeylineList>
        val keylineOffsets: FloatArray
        if (pos < leftTouch) {
            // The remap endpoints run from 1f down to 0f over leftShift to leftTouch, while the
            // right side runs from 0f to 1f over rightTouch to rightShift.
            transition = InterpolationUtils.remap(1f, 0f, leftShift, leftTouch, pos)
            keylines = leftKeylines
            keylineOffsets = leftKeylineOffsets
        } else if (pos > rightTouch) {
            transition = InterpolationUtils.remap(0f, 1f, rightTouch, rightShift, pos)
            keylines = rightKeylines
            keylineOffsets = rightKeylineOffsets
        } else {
            // Between the two touch points the default list itself is returned, with no
            // interpolation.
            return defaultKeylines
        }

        val size = keylines.size
        var prevOffset = keylineOffsets[0]
        val KEYLINE_INTERPOLATION_ADJACENT_INDICES_DEFAULT =
            floatArrayOf(0f, 0f, 0f)
        var interpolationDataWrapper = KEYLINE_INTERPOLATION_ADJACENT_INDICES_DEFAULT
        // Finds the first offset at or above transition and stores progress within that gap plus
        // the indices of the two steps around it. Example: offsets [0, 0.333, 1] and transition
        // 0.5 give steps 1 and 2. If no offset qualifies, the zero default blends step 0 with
        // itself.
        for (i in 1 until size) {
            val offset = keylineOffsets[i]
            if (transition <= offset) {
                interpolationDataWrapper = floatArrayOf(
                    InterpolationUtils.remap(
                        0f,
                        1f,
                        prevOffset,
                        offset,
                        transition
                    ), (i - 1).toFloat(), i.toFloat()
                )
                break
            }
            prevOffset = offset
        }

        val fromKeyline = keylines[interpolationDataWrapper[1].toInt()]
        val toKeyline = keylines[interpolationDataWrapper[2].toInt()]
        val progress = interpolationDataWrapper[0]
        // Precondition: the two steps must share an item size and a keyline count, because
        // keylines are paired by index.
        if (fromKeyline.itemSize != toKeyline.itemSize) {
            throw IllegalArgumentException("Keylines being linearly interpolated must have the same item size.")
        }
        val fromKeylines = fromKeyline.keylines
        val toKeylines = toKeyline.keylines
        if (fromKeylines.size != toKeylines.size) {
            throw IllegalArgumentException("Keylines being linearly interpolated must have the same number of keylines.")
        }
        val interpolatedKeylines = ArrayList<Keyline>()
        for (i in fromKeylines.indices) {
            val from = fromKeylines[i]
            val to = toKeylines[i]
            // Position, offset, mask and masked size are blended. The anchor flag, cutoff and the
            // last two builder values are reset to false and 0.
            interpolatedKeylines.add(
                Keyline(
                    InterpolationUtils.lerp(from.loc, to.loc, progress),
                    InterpolationUtils.lerp(from.locOffset, to.locOffset, progress),
                    InterpolationUtils.lerp(from.mask, to.mask, progress),
                    InterpolationUtils.lerp(from.maskedItemSize, to.maskedItemSize, progress),
                    false,
                    0f,
                    0f,
                    0f
                )
            )
        }
        val firstFocalIndex =
            InterpolationUtils.lerpIndex(progress, fromKeyline.firstFocalKeylineIndex, toKeyline.firstFocalKeylineIndex)
        val lastFocalIndex =
            InterpolationUtils.lerpIndex(progress, fromKeyline.lastFocalKeylineIndex, toKeyline.lastFocalKeylineIndex)
        // The item size is taken from fromKeyline, which is safe because the check above made both
        // sizes equal.
        return KeylineList(fromKeyline.itemSize, interpolatedKeylines, firstFocalIndex, lastFocalIndex)
    }


    companion object {

        /**
         * Computes and returns the (cumulative) offsets of each keyline in order to calculate how much
         * of the gap between a pair of keylines has been crossed.
         */
        fun computeKeylineOffsets(
            spacing: Float,
            keylines: ArrayList<KeylineList>,
            isLeft: Boolean
        ): FloatArray {
            val size = keylines.size
            val keylineOffsets = FloatArray(size)
            for (i in 1 until size) {
                val prevKeyline = keylines[i - 1]
                val currKeyline = keylines[i]
                // The left side measures how far each step's first keyline moves, and the right
                // side how far each step's last keyline moves back, as a fraction of spacing.
                val deltaFromPrevKeyline =
                    (if (isLeft) currKeyline.firstKeyline().loc - prevKeyline.firstKeyline().loc else prevKeyline.lastKeyline().loc - currKeyline.lastKeyline().loc) /
                            spacing
                // The first offset stays 0 and the last is forced to 1. Example: spacing 30 and
                // last locs 300, 290, 270 give [0, 0.333, 1]. A single step gives [0].
                keylineOffsets[i] =
                    if (i == size - 1) 1f else keylineOffsets[(i - 1)] + deltaFromPrevKeyline
            }
            return keylineOffsets
        }

        // Returns a new KeylineList with the keyline at pos moved to newPos and all keylines
        // laid out again one after another, starting at startShift.
        fun moveKeyline(
            keylineList: KeylineList,
            pos: Int,
            newPos: Int,
            startShift: Float,
            startItem: Int,
            endItem: Int,
            containerSize: Float
        ): KeylineList {
            // The list is copied, so the caller's keylines are left unchanged.
            val keylines = ArrayList(keylineList.keylines)
            val item = keylines.removeAt(pos)
            // newPos indexes the list after removal. Example: A B C D with pos 0 and newPos 2
            // gives B C A D.
            keylines.add(newPos, item)

            var shift = startShift
            val builder =
                KeylineListBuilder(
                    keylineList.itemSize,
                    containerSize
                )
            for (i in keylines.indices) {
                val keyline = keylines[i]
                val keylineSize = keyline.maskedItemSize
                // Focal status follows the new index, with startItem and endItem both included.
                val focalRange = i in startItem..endItem
                // Keylines are packed end to end, each centred at shift plus half its size.
                // Example: startShift 0 and sizes 40 and 100 give locations 20 and 90.
                builder.addKeyline(
                    keylineSize / 2 + shift,
                    keyline.mask,
                    keylineSize,
                    focalRange,
                    keyline.isAnchor,
                    keyline.cutoff,
                    0f,
                    0f
                )
                shift += keyline.maskedItemSize
            }
            return builder.build()
        }

        // Returns a copy of keylineList whose non-anchor keylines are shrunk by an equal share of shift.
        fun resizeKeylines(keylineList: KeylineList, shift: Float, itemCount: Float, anchorLeft: Boolean, barLevel: Float): KeylineList {
            val keylines = keylineList.keylines
            val resizedKeylines = ArrayList(keylines)
            val itemSize = keylineList.itemSize

            // itemCount is used as the builder's container size.
            val containerSize = itemCount
            val builder = KeylineListBuilder(itemSize, containerSize)

            // Despite its name, unpinnedCount counts anchor keylines, so the divisor below is the
            // number of non-anchor keylines.
            var unpinnedCount = 0
            for (keyline in keylines) {
                if (keyline.isAnchor) {
                    unpinnedCount++
                }
            }

            // shift is split evenly across the non-anchor keylines. If every keyline is an anchor,
            // this quotient is never used.
            val resizeSpacing = shift / (keylines.size - unpinnedCount)
            // With anchorLeft, the non-anchor keylines start at shift. Otherwise they start at 0.
            var shiftPerKeyline = if (anchorLeft) shift else 0f
            for (i in resizedKeylines.indices) {
                val keyline = resizedKeylines[i]

                // Anchors keep their locOffset, mask and size and are never focal.
                if (keyline.isAnchor) {
                    builder.addKeyline(
                        keyline.locOffset,
                        keyline.mask,
                        keyline.maskedItemSize,
                        false,
                        true,
                        keyline.cutoff,
                        0f,
                        0f
                    )
                } else {
                    val focalRange =
                        i >= keylineList.firstFocalKeylineIndex && i <= keylineList.lastFocalKeylineIndex
                    // Example: size 100 with shift 30 across three non-anchors gives resizeSpacing
                    // 10 and size 90. With anchorLeft, the first keyline is placed at 30 + 45 =
                    // 75.
                    val resizeSize =
                        keyline.maskedItemSize - resizeSpacing
                    val mask = BarLevelHost.getMaskPercentage(resizeSize, itemSize, barLevel)
                    val newPos = shiftPerKeyline + resizeSize / 2
                    // The move from the old locOffset goes into the first of the last two builder
                    // arguments when anchorLeft, and into the second otherwise.
                    val elevationX =
                        if (anchorLeft)
                            newPos - keyline.locOffset
                        else
                            0f
                    val elevationY =
                        if (anchorLeft)
                            0f
                        else
                            newPos - keyline.locOffset
                    builder.addKeyline(
                        newPos,
                        mask,
                        resizeSize,
                        focalRange,
                        false,
                        keyline.cutoff,
                        elevationX,
                        elevationY
                    )
                    shiftPerKeyline += resizeSize
                }
            }
            return builder.build()
        }


    }

}
