/*
 * Performs one deferred UI step on a game level fragment, chosen by kind. The step passes a title
 * to a reset method, shakes list cells whose items differ from an expected list, removes a batch
 * of adapter items that appear in the payload, zooms out a progress bar, swaps a tagged square's
 * image, or restyles a question text. Every branch casts target to its own fragment class and
 * payload to its own input type. Because run() changes views and adapters directly, it has to
 * execute on the Android main thread.
 */
package app.ui.dispatch

import android.view.animation.AccelerateInterpolator
import callbacks.FragmentAction
import app.game.grid.SquareTagLevel
import app.kotlin.collections.CollectionUtils2
import app.kotlin.collections.ListUtils
import app.levels2.ProgressBarLevelFragment2
import app.levels4.TrueFalseLevelFragment
import app.levels4.TrueFalseLevelFragment3
import app.ui.util.RandomUtils
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel18Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel8Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel10Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel22Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel10Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel28Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel37Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel14Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17Fragment

/**
 * Dispatches on kind. target and payload are cast inside run(), so a mismatched pair is caught
 * only as a ClassCastException when run() executes. Kinds 0 to 28, but 7, 8, 15 and 18 to 22,
 * each have their own branch. Every other value, negative ones included, falls to the MemoryLevel17Fragment branch.
 */
class RunnableTask : Runnable {
    /**
     * Set once in the constructor and never reassigned, so every call to run() on the same task
     * takes the same branch.
     */
    val kind: Int
    /**
     * target is the fragment that the chosen branch casts to. payload is that branch's input: a
     * String for kinds 0, 1, 16, 17, 26 and 27, a List of expected values for the shake kinds, a
     * List of removable items for the removal kinds, an RVerticalProgressBar for kind 9 and a
     * SquareImageView for kind 10.
     */
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any, payload: Any) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * A second run() of a removal kind removes another batch from the now smaller adapter. A
     * second run() of a shake kind adds another set of animations to animationsList.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 do no work of their own; they hand the String payload to the
            // fragment's resetWithTitle.
            0 -> {
                (target as MultiplayerLogicLevel18Fragment).resetWithTitle(payload as String)
            }
            1 -> {
                (target as MultiplayerLogicLevel8Fragment).resetWithTitle(payload as String)
            }
            // Shake check for string answers. Payload entry i is the expected text for adapter
            // item i, and each mismatch shakes recyclerView child i for 1000 ms with three
            // repeats, adding the result to animationsList. With items ["12", "7", "9"] and
            // payload ["12", "8", "9", "4"], only child 1 shakes. Entry 3 has no item, so items[3]
            // throws and the catch skips it.
            2 -> {
                // A return inside this inline run block leaves run() itself, not just the block.
                run {
                    val fragment = target as MultiplayerMathLevel10Fragment
                    var index2 = 0
                    val items = fragment.adapter.items as List<Any>
                    for (item in payload as List<Any>) {
                        // This cast and the payload List cast sit outside the try. A non-String
                        // entry or a non-List payload therefore ends run() with ClassCastException
                        // instead of being skipped.
                        val correctText = item as String
                        // index3 is the position of the current payload entry, captured before the
                        // counter moves on.
                        val index3 = index2
                        index2++
                        if (index3 < 0) {
                            ListUtils.throwIndexOverflow()
                        }
                        // The try covers the item cast, the lookup and the animation. A missing
                        // item, a non-String item or a failing playOn skips only this position,
                        // and the loop continues.
                        try {
                            if ((items[index3] as String).toString() != correctText) {
                                fragment.animationsList.add(
                                    YoYo.with(Techniques.Shake).duration(1000)
                                        .delay(0).repeat(3).interpolate(AccelerateInterpolator())
                                        .playOn(
                                            fragment.recyclerView.getChildAt(
                                                index3
                                            )
                                        )
                                )
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    return
                }
            }
            // Same string shake check as kind 2, applied to MultiplayerMathLevel22Fragment.
            3 -> {
                run {
                    val fragment = target as MultiplayerMathLevel22Fragment
                    var index2 = 0
                    val items = fragment.adapter.items as List<Any>
                    for (item in payload as List<Any>) {
                        val correctText = item as String
                        val index3 = index2
                        index2++
                        if (index3 < 0) {
                            ListUtils.throwIndexOverflow()
                        }
                        try {
                            if ((items[index3] as String).toString() != correctText) {
                                fragment.animationsList.add(
                                    YoYo.with(Techniques.Shake).duration(1000)
                                        .delay(0).repeat(3).interpolate(AccelerateInterpolator())
                                        .playOn(
                                            fragment.recyclerView.getChildAt(
                                                index3
                                            )
                                        )
                                )
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    return
                }
            }
            // Removal of matching items. With adapter items [A, B, C, D, E, F] and payload [B, D,
            // F, X], itemsLeft starts at 3, and B, D and F are removed in the order they appear in
            // itemsCopy; the third removal returns early. With payload [B], only B goes and the
            // loop runs out. An empty adapter, or a payload with no matches, removes nothing.
            4 -> {
                val fragment = target as MultiplayerMemoryLevel10Fragment
                // Removes up to half of the adapter's items, taking those contained in the payload
                var itemsLeft = fragment.adapter.items.size / 2
                val items = fragment.adapter.items as Collection<Any>
                // Matches are visited in itemsCopy's order, not adapter order. So when more
                // matches exist than itemsLeft allows, which ones are removed follows
                // CollectionUtils2.shuffledCopy.
                val itemsCopy = CollectionUtils2.shuffledCopy(items
                )
                val size = itemsCopy.size
                for (i in 0 until size) {
                    val selectedText = itemsCopy[i]
                    // contains uses equals, so adapter items match payload entries by value, not
                    // by identity.
                    if ((payload as List<Any>).contains(selectedText)) {
                        itemsLeft--
                        val adapter = fragment.adapter
                        // The position is looked up again in the live list on every match, because
                        // each removeAt shifts the later items down. indexOf returns the first
                        // equal item.
                        val indexOf = fragment.adapter.items.indexOf(itemsCopy[i])
                        adapter.items.removeAt(indexOf)
                        // Reports the single removed position right after removeAt, so the
                        // displayed list stays in step with adapter.items.
                        adapter.notifyItemRemoved(indexOf)
                        if (itemsLeft <= 0) {
                            return
                        }
                    }
                }
                return
            }
            // Same matching removal as kind 4, applied to MultiplayerMemoryLevel28Fragment.
            5 -> {
                val fragment = target as MultiplayerMemoryLevel28Fragment
                var itemsLeft = fragment.adapter.items.size / 2
                val items = fragment.adapter.items as Collection<Any>
                val itemsCopy = CollectionUtils2.shuffledCopy(items
                )
                val size = itemsCopy.size
                for (i in 0 until size) {
                    val selectedText = itemsCopy[i]
                    if ((payload as List<Any>).contains(selectedText)) {
                        itemsLeft--
                        val adapter = fragment.adapter
                        val indexOf = fragment.adapter.items.indexOf(itemsCopy[i])
                        adapter.items.removeAt(indexOf)
                        adapter.notifyItemRemoved(indexOf)
                        if (itemsLeft <= 0) {
                            return
                        }
                    }
                }
                return
            }
            // Same matching removal as kind 4, applied to MultiplayerMemoryLevel7Fragment.
            6 -> {
                val fragment = target as MultiplayerMemoryLevel7Fragment
                var itemsLeft = fragment.adapter.items.size / 2
                val items = fragment.adapter.items as Collection<Any>
                val itemsCopy = CollectionUtils2.shuffledCopy(items
                )
                val size = itemsCopy.size
                for (i in 0 until size) {
                    val selectedText = itemsCopy[i]
                    if ((payload as List<Any>).contains(selectedText)) {
                        itemsLeft--
                        val adapter = fragment.adapter
                        val indexOf = fragment.adapter.items.indexOf(itemsCopy[i])
                        adapter.items.removeAt(indexOf)
                        adapter.notifyItemRemoved(indexOf)
                        if (itemsLeft <= 0) {
                            return
                        }
                    }
                }
                return
            }
            // Zooms the payload bar out over 600 ms and passes a FragmentAction built from the bar
            // and 12 as the end listener. The animation is kept in the ProgressBarLevelFragment2's
            // animationsList.
            9 -> {
                val bar = payload as RVerticalProgressBar
                (target as ProgressBarLevelFragment2).animationsList.add(
                    YoYo.with(Techniques.ZoomOut).duration(600).onEnd(FragmentAction(bar, 12))
                        .playOn(bar)
                )
                return
            }
            10 -> {
                val fragment = target as AttentionToDetailsLevel41Fragment
                val imageView = payload as SquareImageView
                val initialIndex = AttentionToDetailsLevel41Fragment.initialIndex
                try {
                    // The payload view gets the new image only when the presenter is a
                    // SquareTagLevel whose isTagged is true. A presenter of another type fails the
                    // cast, which the catch turns into a plain return. An untagged presenter
                    // leaves the view unchanged.
                    if ((fragment.presenter as SquareTagLevel).isTagged) {
                        imageView.setImageResource(2131165612)
                        return
                    }
                    return
                } catch (e: Throwable) {
                    return
                }
            }
            // Shake check for numeric answers, like kind 2 but comparing Ints. Each payload entry
            // is converted with toInt, so payload [2.0, 5] against adapter items [2, 5] shakes
            // nothing, and 2.9 would also count as 2. An item of 6 against an entry of 5 shakes
            // that child.
            11 -> {
                val defaultIndex = ColorCoordinationLevel20Fragment.DEFAULT_INDEX
                val fragment = target as ColorCoordinationLevel20Fragment
                var index2 = 0
                val items = fragment.adapter.items as List<Any>
                for (item in payload as List<Any>) {
                    // This cast sits outside the try, so a non-numeric payload entry throws out of
                    // run().
                    val correctIndex = (item as Number).toInt()
                    val index3 = index2
                    index2++
                    if (index3 < 0) {
                        ListUtils.throwIndexOverflow()
                    }
                    try {
                        // An item that is not an Int throws in the cast and is skipped by the
                        // catch. A null item compares unequal, so its child shakes.
                        if ((items[index3] as Int?) != correctIndex) {
                            fragment.animationsList.add(
                                YoYo.with(Techniques.Shake).duration(1000)
                                    .delay(0).repeat(3)
                                    .interpolate(AccelerateInterpolator()).playOn(
                                        fragment.recyclerView.getChildAt(
                                            index3
                                        )
                                    )
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
                return
            }
            // Same numeric shake check as kind 11, applied to ColorCoordinationLevel24Fragment.
            12 -> {
                val defaultIndex = ColorCoordinationLevel24Fragment.DEFAULT_INDEX
                val fragment = target as ColorCoordinationLevel24Fragment
                var index2 = 0
                val items = fragment.adapter.items as List<Any>
                for (item in payload as List<Any>) {
                    val correctIndex = (item as Number).toInt()
                    val index3 = index2
                    index2++
                    if (index3 < 0) {
                        ListUtils.throwIndexOverflow()
                    }
                    try {
                        if ((items[index3] as Int?) != correctIndex) {
                            fragment.animationsList.add(
                                YoYo.with(Techniques.Shake).duration(1000)
                                    .delay(0).repeat(3)
                                    .interpolate(AccelerateInterpolator()).playOn(
                                        fragment.recyclerView.getChildAt(
                                            index3
                                        )
                                    )
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
                return
            }
            // Same matching removal as kind 4, applied to ColorCoordinationLevel37Fragment.
            13 -> {
                val defaultIndex = ColorCoordinationLevel37Fragment.DEFAULT_INDEX
                val fragment = target as ColorCoordinationLevel37Fragment
                var itemsLeft =
                    fragment.adapter.items.size / 2
                val items = fragment.adapter.items as Collection<Any>
                val itemsCopy = CollectionUtils2.shuffledCopy(items
                )
                val size = itemsCopy.size
                for (i in 0 until size) {
                    val selectedText = itemsCopy[i]
                    if ((payload as List<Any>).contains(selectedText)) {
                        itemsLeft--
                        val adapter = fragment.adapter
                        val indexOf = fragment.adapter.items.indexOf(itemsCopy[i])
                        adapter.items.removeAt(indexOf)
                        adapter.notifyItemRemoved(indexOf)
                        if (itemsLeft <= 0) {
                            return
                        }
                    }
                }
                return
            }
            // Same numeric shake check as kind 11, applied to ColorCoordinationLevel5Fragment.
            14 -> {
                val fragment = target as ColorCoordinationLevel5Fragment
                var index2 = 0
                val items = fragment.adapter.items as List<Any>
                for (item in payload as List<Any>) {
                    val correctIndex = (item as Number).toInt()
                    val index3 = index2
                    index2++
                    if (index3 < 0) {
                        ListUtils.throwIndexOverflow()
                    }
                    try {
                        if ((items[index3] as Int?) != correctIndex) {
                            fragment.animationsList.add(
                                YoYo.with(Techniques.Shake).duration(1000)
                                    .delay(0).repeat(3)
                                    .interpolate(AccelerateInterpolator()).playOn(
                                        fragment.recyclerView.getChildAt(
                                            index3
                                        )
                                    )
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
                return
            }
            // Restyles the title view with a fixed background resource, a text colour picked at
            // random from choices, and the payload String as its text. The colour is drawn anew on
            // each run().
            16 -> {
                val defaultIndex2 = TrueFalseLevelFragment3.DEFAULT_INDEX2
                val trueFalseFragment =
                    target as TrueFalseLevelFragment3
                trueFalseFragment.getTitleView().setBackgroundResource(2131165307)
                trueFalseFragment.getTitleView().setTextColor(
                    trueFalseFragment.choices.get(
                        RandomUtils.randomIndex(
                            trueFalseFragment.choices.size
                        )
                    )
                )
                trueFalseFragment.getTitleView().setText(payload as String)
                return
            }
            // Same restyle as kind 16, on the ask view of TrueFalseLevelFragment. Here the picked
            // option needs an explicit Int cast, so an option of another type throws out of run().
            17 -> {
                val zERO_VALUE = TrueFalseLevelFragment.ZERO_VALUE
                val trueFalseFragment =
                    target as TrueFalseLevelFragment
                trueFalseFragment.getAskTextView().setBackgroundResource(2131165307)
                trueFalseFragment.getAskTextView().setTextColor(
                    trueFalseFragment.options.get(
                        RandomUtils.randomIndex(
                            trueFalseFragment.options.size
                        )
                    ) as Int
                )
                trueFalseFragment.getAskTextView().setText(payload as String)
                return
            }
            // Same string shake check as kind 2, applied to MathLevel10Fragment.
            23 -> {
                val fragment = target as MathLevel10Fragment
                var index2 = 0
                val items = fragment.adapter.items as List<Any>
                for (item in payload as List<Any>) {
                    val correctText = item as String
                    val index3 = index2
                    index2++
                    if (index3 < 0) {
                        ListUtils.throwIndexOverflow()
                    }
                    try {
                        if ((items[index3] as String).toString() != correctText) {
                            fragment.animationsList.add(
                                YoYo.with(Techniques.Shake).duration(1000)
                                    .delay(0).repeat(3)
                                    .interpolate(AccelerateInterpolator()).playOn(
                                        fragment.recyclerView.getChildAt(
                                            index3
                                        )
                                    )
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
                return
            }
            // Same string shake check as kind 2, applied to MathLevel22Fragment.
            24 -> {
                val fragment = target as MathLevel22Fragment
                var index2 = 0
                val items = fragment.adapter.items as List<Any>
                for (item in payload as List<Any>) {
                    val correctText = item as String
                    val index3 = index2
                    index2++
                    if (index3 < 0) {
                        ListUtils.throwIndexOverflow()
                    }
                    try {
                        if ((items[index3] as String).toString() != correctText) {
                            fragment.animationsList.add(
                                YoYo.with(Techniques.Shake).duration(1000)
                                    .delay(0).repeat(3)
                                    .interpolate(AccelerateInterpolator()).playOn(
                                        fragment.recyclerView.getChildAt(
                                            index3
                                        )
                                    )
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
                return
            }
            // Same string shake check as kind 2, applied to MathLevel25Fragment.
            25 -> {
                val fragment = target as MathLevel25Fragment
                var index2 = 0
                val items = fragment.adapter.items as List<Any>
                for (item in payload as List<Any>) {
                    val correctText = item as String
                    val index3 = index2
                    index2++
                    if (index3 < 0) {
                        ListUtils.throwIndexOverflow()
                    }
                    try {
                        if ((items[index3] as String).toString() != correctText) {
                            fragment.animationsList.add(
                                YoYo.with(Techniques.Shake).duration(1000)
                                    .delay(0).repeat(3)
                                    .interpolate(AccelerateInterpolator()).playOn(
                                        fragment.recyclerView.getChildAt(
                                            index3
                                        )
                                    )
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
                return
            }
            // Kinds 26 and 27 only hand the String payload to the fragment's resetAfterTitle.
            26 -> {
                (target as MathLevel42Fragment).resetAfterTitle(payload as String)
            }
            27 -> {
                (target as MathLevel44Fragment).resetAfterTitle(payload as String)
            }
            // Shake check like kind 2, applied to MemoryLevel14Fragment. Here the item is compared
            // with != and no cast, so a non-String item counts as a mismatch and shakes instead of
            // being skipped.
            28 -> {
                run {
                    val DEFAULT_VALUE = MemoryLevel14Fragment.DEFAULT_VALUE
                    val fragment = target as MemoryLevel14Fragment
                    var index2 = 0
                    val items = fragment.adapter.items as List<Any>
                    for (item in payload as List<Any>) {
                        val correctText = item as String
                        val index3 = index2
                        index2++
                        if (index3 < 0) {
                            ListUtils.throwIndexOverflow()
                        }
                        try {
                            if (items[index3] != correctText) {
                                fragment.animationsList.add(
                                    YoYo.with(Techniques.Shake).duration(1000)
                                        .delay(0).repeat(3).interpolate(AccelerateInterpolator())
                                        .playOn(
                                            fragment.recyclerView.getChildAt(
                                                index3
                                            )
                                        )
                                )
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    return
                }
            }
            else -> {
                val NO_STATE = MemoryLevel17Fragment.NO_STATE
                // Matching removal as in kind 4, applied to MemoryLevel17Fragment. An unlisted
                // kind whose target is some other fragment fails at this cast.
                val fragment = target as MemoryLevel17Fragment
                var itemsLeft = fragment.adapter.items.size / 2
                val items = fragment.adapter.items as Collection<Any>
                val itemsCopy = CollectionUtils2.shuffledCopy(
                    items
                )
                val size = itemsCopy.size
                for (i in 0 until size) {
                    val selectedText = itemsCopy[i]
                    if ((payload as List<Any>).contains(
                            selectedText
                        )
                    ) {
                        itemsLeft--
                        val adapter = fragment.adapter
                        val indexOf = fragment.adapter.items.indexOf(itemsCopy[i])
                        adapter.items.removeAt(indexOf)
                        adapter.notifyItemRemoved(indexOf)
                        // Returns as soon as the quota reaches zero, leaving any later matches in
                        // the adapter.
                        if (itemsLeft <= 0) {
                            return
                        }
                    }
                }
                return
            }
        }
    }
}
