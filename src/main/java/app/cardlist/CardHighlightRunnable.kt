/*
 * Runnable that dispatches on actionType to one of fifteen level-specific UI actions, first
 * casting the generic fragment to the one level class that action expects, so a code paired with
 * the wrong fragment throws ClassCastException. The meaning of firstId and secondId changes with
 * the code: two card view ids to flip, a view id and a color, or a start and end hue. Four codes
 * do nothing themselves and instead post a ViewRunnable with its own code onto the level's
 * center_imageView. Any code not listed, negatives included, falls to the last branch.
 */
package app.cardlist

import app.game.ui.ViewRunnable
import app.palette.HueGradientDrawable as HueProgressDrawable
import app.memory.levels.MemoryGridLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel43HueMatchFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel3Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment

class CardHighlightRunnable(
    val fragment: BaseLevelFragment<*>,
    val firstId: Int,
    val secondId: Int,
    val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                // Flip MySelf
                val fragment = fragment as MultiplayerMemoryLevel11Fragment
                // itemViews must be non-null or the !! throws NullPointerException. Each view
                // whose id equals either id is flipped, and the else-if means a view matching both
                // ids (firstId equal to secondId) flips only once.
                for (mv in fragment.itemViews!!) {
                    if (mv.id == firstId) {
                        mv.flipAndReveal()
                    } else if (mv.id == secondId) {
                        mv.flipAndReveal()
                    }
                }
            }
            1 -> {
                // Flip MySelf
                val fragment = fragment as MultiplayerMemoryLevel2Fragment
                for (mv in fragment.itemViews!!) {
                    if (mv.id == firstId) {
                        mv.flipAndReveal()
                    } else if (mv.id == secondId) {
                        mv.flipAndReveal()
                    }
                }
            }
            2 -> {
                val fragment = fragment as MultiplayerBaseGridLayoutLevelFragment<*>
                // Scans grid children in order; the first child with id firstId loses its click
                // listener so it cannot be tapped again, and the loop stops at that match.
                for (index in 0 until fragment.gridLayout.childCount) {
                    val vitem = fragment.gridLayout.getChildAt(index)
                    if (vitem.id == firstId) {
                        vitem.setOnClickListener(null)

                        // The matched child must be an RCardView whose child 0 is an RImageView,
                        // otherwise the casts throw.
                        val rCardView = vitem as RCardView
                        val rImageView = rCardView.getChildAt(0) as RImageView
                        // Here secondId carries an ARGB color int, not a view id.
                        rImageView.setBackgroundColor(secondId)
                        break
                    }
                }
            }
            3 -> {
                // Flip MySelf
                val fragment = fragment as ColorCoordinationLevel40Fragment
                // Same id pairing as the reveal branches, but these cards are flipped to hidden.
                for (mv in fragment.memoryItems!!) {
                    if (mv.id == firstId) {
                        mv.flipAndHide()
                    } else if (mv.id == secondId) {
                        mv.flipAndHide()
                    }
                }
            }
            4 -> {
                val fragment = fragment as ColorCoordinationLevel43HueMatchFragment
                // firstId and secondId are the start and end hue of the slider range, and the
                // start is stored as baseHue.
                fragment.baseHue = firstId
                var maxValue = secondId - firstId
                // The slider max is the width of the range and is never below 1: start 200 and end
                // 260 give 60, while start 260 and end 200 give -60, which is raised to 1.
                if (maxValue < 1) maxValue = 1
                fragment.hueSlider.max = maxValue
                // Progress past the new max is reset to 0 rather than clamped: shrinking 200–260
                // to 200–230 while progress is 45 sets it to 0.
                if (fragment.hueSlider.progress > maxValue) {
                    fragment.hueSlider.progress = 0
                }
                // Converts 12 dp to pixels for the drawable's corner radius; at density 2.0 this
                // is 24 px.
                val radius = 12f * fragment.getResources().getDisplayMetrics().density

                val holder = fragment.hueHolder
                // The first run creates the gradient drawable and installs it as the slider's
                // progress drawable; later runs reuse that same instance.
                if (holder == null) {
                    fragment.hueHolder = HueProgressDrawable(radius, firstId, secondId)
                    fragment.hueSlider.progressDrawable = fragment.hueHolder
                } else {
                    // Only a changed hue range touches the drawable: both ends are updated, the
                    // cached bitmap is recycled and dropped so one drawn for the old hues is not
                    // kept, and the drawable is invalidated. An unchanged range keeps the cache.
                    if (firstId != holder.startHue || secondId != holder.endHue) {
                        holder.startHue = firstId
                        holder.endHue = secondId
                        holder.cachedBitmap?.recycle()
                        holder.cachedBitmap = null
                        holder.invalidateSelf()
                    }
                }

                fragment.hueSlider.invalidate()

                // The width is updated before applyHue, which gets the progress as it stands after
                // any reset above.
                fragment.updateSliderWidth()
                fragment.applyHue(fragment.hueSlider.progress)
            }
            5 -> {
                // Flip MySelf
                val fragment = fragment as MemoryLevel11Fragment
                for (mv in fragment.cardViews!!) {
                    if (mv.id == firstId) {
                        mv.flipAndReveal()
                    } else if (mv.id == secondId) {
                        mv.flipAndReveal()
                    }
                }
            }
            6 -> {
                val fragment = fragment as MemoryLevel12Fragment
                // Defers to ViewRunnable with code 10, posted so it runs later on the UI thread
                // through the view's message queue. Codes 8, 11 and the fallback do the same with
                // codes 11, 13 and 16.
                fragment.center_imageView.post(ViewRunnable(fragment, firstId, secondId, 10))
            }
            7 -> {
                // Flip MySelf
                val fragment = fragment as MemoryLevel18Fragment
                for (mv in fragment.cardViews!!) {
                    if (mv.id == firstId) {
                        mv.flipAndReveal()
                    } else if (mv.id == secondId) {
                        mv.flipAndReveal()
                    }
                }
            }
            8 -> {
                val fragment = fragment as MemoryLevel21Fragment
                fragment.center_imageView.post(ViewRunnable(fragment, firstId, secondId, 11))
            }
            9 -> {
                // Flip MySelf
                val fragment = fragment as MemoryLevel24Fragment
                for (mv in fragment.itemViews!!) {
                    if (mv.id == firstId) {
                        mv.flipAndReveal()
                    } else if (mv.id == secondId) {
                        mv.flipAndReveal()
                    }
                }
            }
            10 -> {
                // Same as code 2, but for the single-player grid fragment: the first card with id
                // firstId is disabled and colored with secondId.
                val fragment = fragment as MemoryGridLevelFragment
                for (index in 0 until fragment.gridLayout.childCount) {
                    val vitem = fragment.gridLayout.getChildAt(index)
                    if (vitem.id == firstId) {
                        vitem.setOnClickListener(null)

                        val rCardView = vitem as RCardView
                        val rImageView = rCardView.getChildAt(0) as RImageView
                        rImageView.setBackgroundColor(secondId)
                        break
                    }
                }
            }
            11 -> {
                val fragment = fragment as MemoryLevel30Fragment
                fragment.center_imageView.post(ViewRunnable(fragment, firstId, secondId, 13))
            }
            12 -> {
                // Flip MySelf
                val fragment = fragment as MemoryLevel3Fragment
                for (mv in fragment.cardViews!!) {
                    if (mv.id == firstId) {
                        mv.flipAndHide()
                    } else if (mv.id == secondId) {
                        mv.flipAndHide()
                    }
                }
            }
            13 -> {
                // Flip MySelf
                val fragment = fragment as MemoryLevel41Fragment
                for (mv in fragment.cardViews!!) {
                    if (mv.id == firstId) {
                        mv.flipAndReveal()
                    } else if (mv.id == secondId) {
                        mv.flipAndReveal()
                    }
                }
            }
            else -> {
                // Every code not handled above lands here, so the fragment must be a
                // MemoryLevel6Fragment or the cast throws.
                val fragment = fragment as MemoryLevel6Fragment
                fragment.center_imageView.post(ViewRunnable(fragment, firstId, secondId, 16))
            }
        }
    }
}
