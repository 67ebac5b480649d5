/*
 * Runs one of two UI actions on a game fragment, chosen by index. With 2 it removes from a Level37
 * fragment's adapter items that also appear in the argument list. Any other index compares a
 * Level5 fragment's adapter items with the expected square ids in the argument and shakes each
 * mismatched child view of the recycler. The shake animations are added to the fragment's
 * animationsList.
 */
package app.animation2

import android.view.animation.AccelerateInterpolator
import app.kotlin.collections.CollectionUtils
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel37Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel5Fragment

/**
 * index picks the action (0 and 1, executor wrappers that nothing here creates, are gone), and
 * target and argument are cast to that action's types. A mismatch throws ClassCastException.
 */
class AnimationTask(
    private val index: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {
    override fun run() {
        when (index) {
            2 -> {
                argument as List<Any>
                val fragment = target as MultiplayerColorCoordinationLevel37Fragment
                // Remove up to half of the items, picked at random among those in the list
                var correctImages = fragment.adapter.items.size / 2
                // The loop walks a shuffled copy, so removing from the live list does not disturb
                // it, and matches are removed in random order.
                val iconsData = CollectionUtils.shuffledCopy(
                    fragment.adapter.items
                )
                // This loop variable shadows the class's index field; here it is a position in the
                // shuffled copy.
                for (index in iconsData.indices) {
                    val currentImage = iconsData[index]
                    if (argument.contains(currentImage)) {
                        correctImages--
                        val adapter = fragment.adapter
                        // The position is looked up in the live list because earlier removals have
                        // shifted it; indexOf finds the first equal item.
                        val indexOf = adapter.items.indexOf(iconsData[index])
                        adapter.items.removeAt(indexOf)
                        adapter.notifyItemRemoved(indexOf)
                        if (correctImages <= 0) return
                    }
                }
            }
            else -> {
                argument as List<Int>
                val fragment = target as MultiplayerColorCoordinationLevel5Fragment
                val selectedSquares = fragment.adapter.items
                argument
                    .forEachIndexed { index, squareId ->
                        try {
                            // Position i of the expected ids is compared with position i of the
                            // adapter items and with the i-th child view of the recycler.
                            val selectedSq = selectedSquares[index]
                            if (selectedSq == null || selectedSq != squareId) {
                                // Each shake runs for 1000 ms and repeats 3 times.
                                fragment.animationsList.add(
                                    YoYo.with(Techniques.Shake)
                                        .duration(1000)
                                        .delay(0)
                                        .repeat(3)
                                        .interpolate(AccelerateInterpolator())
                                        .playOn(
                                            fragment.recyclerView.getChildAt(
                                                index
                                            )
                                        )
                                )
                            }
                        } catch (e: Throwable) {
                            // A missing selection or view just skips this square
                        }
                    }
            }
        }
    }
}
