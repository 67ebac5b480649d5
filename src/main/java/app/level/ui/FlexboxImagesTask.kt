/*
 * Runnable that fills a flexbox layout with one clickable image view per drawable resource id,
 * each sized as a square. Mode 0 builds the views once the layout has a nonzero width. Before
 * that, it reschedules itself in mode 1 after 50 ms. Mode 1, or any non-zero mode, just posts a
 * mode-0 task, so the width check repeats until layout happens. Every image view gets the fragment
 * as its click listener.
 */
package app.level.ui

import android.view.View
import android.view.ViewGroup
import app.ui.util.DimensionUtils
import com.google.android.flexbox.FlexboxLayout
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseFlexboxLayoutLevelFragment
import java.util.ArrayList

class FlexboxImagesTask(val fragment: BaseFlexboxLayoutLevelFragment<*>, val images: ArrayList<Int>, val mode: Int) : Runnable {
    override fun run() {

        when(mode){
            0 -> {
                fragment.flexboxLayout.width
                if (fragment.flexboxLayout.width < 1) {
                    // not laid out yet, try again shortly
                    fragment.flexboxLayout.postDelayed(
                        FlexboxImagesTask(
                            fragment,
                            images,
                            1
                        ), 50
                    )
                } else {
                    // With 4 images and dpToPx(1f) = 3, margin is 12. A 300×600 layout gives
                    // totalArea 180000 − 24 = 179976, singleArea 44994 and childSize 86. An
                    // empty list throws ArithmeticException on the division.
                    val margin = images.size * DimensionUtils.dpToPx(1f)
                    val totalArea =
                        fragment.flexboxLayout.width * fragment.flexboxLayout.height - (margin * 2)
                    val singleArea = totalArea / images.size
                    // Each image's area is divided by 6 before the square root is taken, and the
                    // result is truncated to whole pixels.
                    val childSize = Math.sqrt((singleArea / 6).toDouble()).toInt()

                    val it = images.iterator()
                    while (it.hasNext()) {
                        val image = it.next()
                        val view = RImageView(fragment.flexboxLayout.context)
                        view.setImageResource(image)
                        // order and flexGrow are assigned twice, so the later values, -1 and 2,
                        // are the ones that take effect and let the images grow along their line.
                        view.layoutParams = FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams(
                                childSize,
                                childSize
                            )
                        ).apply {
                            order = 1
                            flexGrow = 0F
                            flexShrink = 1F
                            alignSelf = -1
                            flexBasisPercent = -1.0F
                            minWidth = -1
                            minHeight = -1
                            maxWidth = 16777215
                            maxHeight = 16777215
                            order = -1
                            flexGrow = 2F
                            height = childSize
                            width = childSize
                            setMarginEnd(DimensionUtils.dpToPx(1f))
                        }
                        // A generated id gives each image view a distinct id, so the fragment's
                        // click handler can tell the views apart.
                        view.id = View.generateViewId()
                        view.setOnClickListener(fragment)
                        view.isClickable = true
                        // Existing children are never removed, so running mode 0 a second time
                        // appends a duplicate set of images.
                        fragment.flexboxLayout.addView(view)
                    }
                }
            }
            else -> {
                images.size
                // post queues the mode-0 task for the layout's next message-loop pass, so the
                // width is checked again after a short wait rather than busy-looping.
                fragment.flexboxLayout.post(FlexboxImagesTask(fragment, images, 0))
            }
        }
    }
}
