/*
 * Bundles small deferred UI tasks for several memory-level fragments, a power-up screen, a success
 * screen, a countdown view, a level list and a multiplayer screen into one Runnable, with the
 * integer kind choosing the branch. The caller supplies a receiver and an argument up front, and
 * nothing happens until run() is invoked. The card-removal branches change the adapter's items
 * list in place and notify the adapter once per removal. The shake branches compare adapter items
 * with the argument list by position and store every animation they start in the fragment's
 * animationsList. Kinds 11 and 14 hand animation events on to EndAction and
 * SuccessAnimationCallback objects.
 */
package app.memory.levels

import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.success.EndAction
import app.kotlin.collections.CollectionUtils2
import net.selvovex.smarter.presentation.category.levels.LevelsAdapter
import app.room.RoomEntity
import app.ui.util.StringResources
import levelui.DialogCancelListener
import levelui.MultiplayerDialogClickListener
import success.SuccessAnimationCallback
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7Fragment
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment
import net.selvovex.smarter.presentation.game.success.SuccessFragment

/**
 * Runs one of several small deferred tasks, selected by [kind], on [receiver] with [argument].
 */
class DispatchRunnable(val kind: Int, val receiver: Any?, val argument: Any?) : Runnable {
    /**
     * Each kind expects a fixed receiver and argument type. A mismatched pair throws
     * ClassCastException out of run(), and any kind not listed does nothing.
     */
    override fun run() {
        when (kind) {
            // Kind 0 shows the fragment's cardFrontRes on the given ImageView; kind 3 does the
            // same with frontImageRes.
            0 -> (receiver as ImageView).setImageResource(
                (argument as MemoryLevel27Fragment).cardFrontRes
            )
            1 -> {
                val f = receiver as MemoryLevel28Fragment
                // Looping over a shuffled copy picks the matching items in random order, and lets
                // the live list shrink without disturbing the iteration.
                val shuffledList = CollectionUtils2.shuffledCopy(f.adapter.items)
                // At most half the current item count is removed. With items [A, B, A, B] and
                // argument [A], the budget is 2, both A entries match, both are removed, and the
                // loop stops at zero.
                var pairs = f.adapter.items.size / 2
                for (item in shuffledList) {
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f.adapter.items.indexOf(item)
                        // indexOf finds the first equal entry, so with duplicates the earliest
                        // remaining copy is removed. Notifying with that same index keeps the
                        // RecyclerView positions in step with the list.
                        f.adapter.items.removeAt(index)
                        f.adapter.notifyItemRemoved(index)
                        // The check comes after the decrement, so a budget of zero, from a list of
                        // 0 or 1 items, still allows one removal before stopping.
                        if (pairs <= 0) {
                            break
                        }
                    }
                }
            }
            2 -> {
                val f2 = receiver as MemoryLevel31Fragment
                val items = f2.adapter.items
                var i = 0
                // i pairs each argument element with the adapter item and the on-screen child at
                // the same position.
                for (item in (argument as List<*>)) {
                    // The cast sits outside the try, so a non-Number element throws out of run().
                    // Fractional values are truncated, so 3.7 compares as 3.
                    val value = (item as Number).toInt()
                    try {
                        // When the argument list is longer than items, the out-of-range read
                        // throws and is swallowed by the catch below.
                        if (items[i] != value) {
                            val animate = YoYo.with(Techniques.Shake)
                                .duration(1000)
                                .delay(0)
                                .repeat(3)
                                .interpolate(AccelerateInterpolator())
                                .playOn(f2.recyclerView.getChildAt(i))
                            // The started animation is kept in the fragment's list; this branch
                            // only adds to it.
                            f2.animationsList.add(animate)
                        }
                    } catch (e: Throwable) {
                        // ignore in case of errors
                    }
                    // The increment sits outside the try, so a failed position still advances and
                    // later positions are still checked.
                    i++
                }
            }
            3 -> (receiver as ImageView).setImageResource(
                (argument as MemoryLevel34Fragment).frontImageRes
            )
            4 -> {
                // Kind 4 runs the same random half-removal as kind 1, on MemoryLevel38Fragment.
                val f4 = receiver as MemoryLevel38Fragment
                val shuffledList = CollectionUtils2.shuffledCopy(f4.adapter.items)
                var pairs = f4.adapter.items.size / 2
                for (item in shuffledList) {
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f4.adapter.items.indexOf(item)
                        f4.adapter.items.removeAt(index)
                        f4.adapter.notifyItemRemoved(index)
                        if (pairs <= 0) {
                            break
                        }
                    }
                }
            }
            5 -> {
                // Kind 5 runs the same removal on MemoryLevel10Fragment.
                val f5 = receiver as MemoryLevel10Fragment
                val shuffledList = CollectionUtils2.shuffledCopy(f5.adapter.items)
                var pairs = f5.adapter.items.size / 2
                for (item in shuffledList) {
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f5.adapter.items.indexOf(item)
                        f5.adapter.items.removeAt(index)
                        f5.adapter.notifyItemRemoved(index)
                        if (pairs <= 0) {
                            break
                        }
                    }
                }
            }
            6 -> {
                val f6 = receiver as MemoryLevel4Fragment
                val items = f6.adapter.items
                var i = 0
                for (item in (argument as List<*>)) {
                    // Each element must be a String. The cast is outside the try, so anything else
                    // escapes run().
                    val text = item as String
                    try {
                        if (items[i] != text) {
                            val animate = YoYo.with(Techniques.Shake)
                                .duration(1000)
                                .delay(0)
                                .repeat(3)
                                .interpolate(AccelerateInterpolator())
                                .playOn(f6.recyclerView.getChildAt(i))
                            f6.animationsList.add(animate)
                        }
                    } catch (e: Throwable) {
                        // ignore in case of errors
                    }
                    i++
                }
            }
            9 -> {
                // Kind 9 runs the same removal on MemoryLevel7Fragment.
                val f9 = receiver as MemoryLevel7Fragment
                val shuffledList = CollectionUtils2.shuffledCopy(f9.adapter.items)
                var pairs = f9.adapter.items.size / 2
                for (item in shuffledList) {
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f9.adapter.items.indexOf(item)
                        f9.adapter.items.removeAt(index)
                        f9.adapter.notifyItemRemoved(index)
                        if (pairs <= 0) {
                            break
                        }
                    }
                }
            }
            11 -> {
                val fragment = receiver as UsePowerUpBulbFragment
                // The background layout fades out upward over 200 ms. When it ends, EndAction with
                // code 19 receives the fragment and the argument, which must be a Runnable or the
                // cast throws before any animation starts.
                YoYo.with(Techniques.FadeOutUp)
                    .duration(200)
                    .interpolate(DecelerateInterpolator())
                    .onEnd(EndAction(19, fragment, argument as Runnable))
                    .playOn(fragment.backgroundLayout)
            }
            14 -> {
                val f14 = receiver as SuccessFragment
                // A null argument is allowed and clears the text.
                val text = argument as String?
                try {
                    // When inflatedView is null, each safe-call chain yields null: setters are
                    // skipped, and playOn is given null.
                    f14.inflatedView?.findViewById<TextView>(2131296669)?.text = text
                    // The three 500 ms animations start back to back with no delay, so they
                    // overlap. SuccessAnimationCallback gets indices 0 to 4 to tell their start
                    // and end events apart.
                    YoYo.with(Techniques.DropOut)
                        .duration(500)
                        .onStart(SuccessAnimationCallback(f14, 0))
                        .interpolate(AccelerateInterpolator())
                        .playOn(f14.inflatedView?.findViewById<View>(2131296669))
                    // The view is made visible before its roll-in plays.
                    f14.inflatedView?.findViewById<View>(2131296641)?.visibility = View.VISIBLE
                    YoYo.with(Techniques.RollInLeft)
                        .duration(500)
                        .interpolate(AccelerateInterpolator())
                        .onStart(SuccessAnimationCallback(f14, 1))
                        .onEnd(SuccessAnimationCallback(f14, 2))
                        .playOn(f14.inflatedView?.findViewById<View>(2131296641))
                    f14.inflatedView?.findViewById<View>(2131296640)?.visibility = View.VISIBLE
                    YoYo.with(Techniques.RollInRight)
                        .duration(500)
                        .interpolate(AccelerateInterpolator())
                        .onStart(SuccessAnimationCallback(f14, 3))
                        .onEnd(SuccessAnimationCallback(f14, 4))
                        .playOn(f14.inflatedView?.findViewById<View>(2131296640))
                } catch (ex: Throwable) {
                    // ignore in case of errors
                }
            }
            // The !! throws NullPointerException when timeTextView is unset. The StringBuilder's
            // current contents are copied into the text.
            16 -> (receiver as RMultiTaskingCountdownView).timeTextView!!.setText((argument as StringBuilder).toString())
            // The cast to List<Int> is unchecked at runtime, so the element type is not verified
            // here.
            18 -> {
                // Replaces the level list: removal and insertion are announced, with a full
                // refresh as fallback, then the initial position is scrolled to.
                (receiver as LevelsAdapter).setData(argument as List<Int>)
            }
            22 -> {
                val activity = receiver as MultiplayerLevelActivity
                val instrText = argument as String?
                try {
                    // Any dialog currently held by the activity is closed before the new one is
                    // built.
                    activity.dismissProgressDialog()
                    val builder = AlertDialog.Builder(activity)
                    val inflater = activity.layoutInflater
                    // The layout is inflated without a parent, then used as the dialog's whole
                    // view.
                    val serverDataI = inflater.inflate(R.layout.cubber_data_i, null)
                    builder.setView(serverDataI)
                    val text = serverDataI.findViewById<TextView>(R.id.multiplayer_waiting_data)
                    // The message is the localized waiting string, a period, a space, then
                    // instrText. A null instrText appears as the word null; with "Ready" the text
                    // reads "<waiting text>. Ready".
                    text!!.text = (StringResources.getString(R.string.waiting_for_other_player) + ".") + (" " + instrText)
                    // The dialog is stored on the activity so other code can dismiss it later.
                    activity.progressDialog = builder.create()
                    // The transparent window background leaves only the inflated layout visible.
                    activity.progressDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val sprogressDialog = activity.progressDialog
                    // Touches outside the dialog do not cancel it, but the back action still can,
                    // because the dialog is set cancelable.
                    sprogressDialog?.setCanceledOnTouchOutside(false)
                    val sprogressDialog2 = activity.progressDialog
                    sprogressDialog2?.setCancelable(true)
                    val sprogressDialog3 = activity.progressDialog
                    sprogressDialog3?.setOnCancelListener(DialogCancelListener(activity, 9))
                    // The close button routes to MultiplayerDialogClickListener with code 6.
                    serverDataI.findViewById<View>(R.id.close)!!.setOnClickListener(MultiplayerDialogClickListener(activity, 6))
                    val sprogressDialog4 = activity.progressDialog
                    sprogressDialog4?.setOnCancelListener(DialogCancelListener(activity, 10))
                    val progressDialog = activity.progressDialog
                    // The dialog is shown only after full setup. Any throw earlier in the try is
                    // swallowed, leaving the previous dialog dismissed and no new one shown.
                    progressDialog?.show()
                } catch (ex: Throwable) {
                    // ignore in case of errors
                }
            }
        }
    }

}
