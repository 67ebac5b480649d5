/*
 * Runs one deferred UI action, chosen by type, on the object held in target, with value as its
 * argument. Most branches either shake a RecyclerView item found by adapter position, zoom out a
 * GridLayout child found by index, or write value into a text view or progress bar. The
 * memory-level branches advance a card sequence only while the stored round still matches value.
 * The three fields are fixed at construction, so every call to run takes the same branch with the
 * same arguments. Branch 20 builds and shows a dialog kept in the activity's progressDialog field,
 * and branch 21 labels the final screen.
 */
package app.game.ui

import android.view.View
import android.widget.TextView
import app.game.levels2.MemoryLevel6View
import app.memory.levels.ColorCardLevelFragment
import app.memory.levels.SlideTransitionTask
import app.ui.util.StringResources
import levelui.DialogCancelListener
import levelui.MultiplayerDialogClickListener
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.finalscreen.MultiplayerFinalScreenFragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel49Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel19Fragment
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder

/**
 * Runnable shared by several screens: [type] selects the action, [target] is the object it acts on
 * and [value] is its integer argument.
 */
class ViewRunnable(@JvmField val target: Any?, @JvmField val value: Int, @JvmField val type: Int) : Runnable {

    /** Variant used by level fragments; the third argument is ignored. */
    constructor(fragment: BaseLevelFragment<*>, value: Int, ignored: Int, type: Int) : this(fragment, value, type)

    /**
     * Each type casts [target] to one fixed class, and another class throws ClassCastException.
     * Types outside 0 to 21, including negatives, fall to the last branch (7, 18 and 19, library
     * internals that nothing creates, are gone: font-callback, side-sheet and Firestore lambdas).
     */
    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as MultiplayerMathLevel26Fragment
                try {
                    // Here value is an adapter position. If no view holder is bound there,
                    // findViewHolderForPosition returns null and the !! throws. The empty catch
                    // swallows that, so the item is simply not shaken. The catch also absorbs any
                    // Throwable raised by the animation call.
                    val holder = fragment.recyclerView.findViewHolderForPosition(value)!!
                    val itemView = holder.itemView
                    fragment.animateInfiniteShake(itemView, 10L)
                } catch (e: Throwable) {
                }
            }
            1 -> {
                val fragment = target as BaseLevelFragment<*>
                // Passing an Int to setText selects the TextView overload that takes a string
                // resource id. So value names a string to display; it is not a number to print.
                fragment.ask_textView.setBackgroundResource(2131165307)
                fragment.ask_textView.setText(value)
            }
            // ProgressBar clamps the value into its min to max range, so an out-of-range value
            // shows as full or empty instead of failing.
            2 -> (target as AccuracyLevel49Fragment).ac23_progressBar.setProgress(value)
            3 -> {
                val layout = target as BaseSquareViewsGridLayout<*>
                // Here value is the child's index in the grid's add order. getChildAt returns null
                // for an index below 0 or at or past the child count, and animateZoomOut then
                // receives that null.
                val childAt = layout.gridLayout.getChildAt(value)
                layout.animateZoomOut(childAt)
            }
            4 -> {
                val fragment: BaseGridLayoutLevelFragment<*> = target as BaseGridLayoutLevelFragment<*>
                // This is the same zoom-out as branch 3. The grid belongs to a level fragment
                // instead of a square-views layout, and only the cast differs.
                val childAt = fragment.gridLayout.getChildAt(value)
                fragment.animateZoomOut(childAt)
            }
            5 -> {
                val fragment = target as ColorCoordinationLevel38Fragment
                try {
                    // This is the same shake as branch 0, reached through the
                    // ColorCoordinationLevel38Fragment list. A position with no bound holder is
                    // again skipped without error.
                    val holder = fragment.recyclerView.findViewHolderForPosition(value)!!
                    val itemView = holder.itemView
                    fragment.animateInfiniteShake(itemView, 10L)
                } catch (e: Throwable) {
                }
            }
            6 -> {
                val fragment = target as DexterityLevel27Fragment
                // Touch tracking and the drag offset are reset before the pieces are laid out. Round
                // 1 uses the 7-cell grid and any other value the 7.5-cell one.
                fragment.touchStartX = 0
                fragment.touchStartY = 0
                fragment.dragOffset = 0
                // The box is put back at 0,0: the last accepted drag position goes back with it, else each
                // move of the next round is measured from where the last one ended and refused.
                fragment.lastTopPosition = 0
                fragment.lastLeftPosition = 0
                if (value == 1) {
                    fragment.layoutPiecesSevenGrid()
                } else {
                    fragment.layoutPiecesSevenHalfGrid()
                }
            }
            8 -> {
                val fragment = target as MathLevel26Fragment
                try {
                    // This repeats the shake logic for MathLevel26Fragment, and a missing holder
                    // ends in the swallowed exception.
                    val holder = fragment.recyclerView.findViewHolderForPosition(value)!!
                    val itemView = holder.itemView
                    fragment.animateInfiniteShake(itemView, 10L)
                } catch (e: Throwable) {
                }
            }
            9 -> {
                val fragment = target as MathLevel30Fragment
                try {
                    // This repeats the shake logic for MathLevel30Fragment, with the same silent
                    // skip for an unbound position.
                    val holder = fragment.recyclerView.findViewHolderForPosition(value)!!
                    val itemView = holder.itemView
                    fragment.animateInfiniteShake(itemView, 10L)
                } catch (e: Throwable) {
                }
            }
            // Cases 10-14 only continue if the fragment is still on the round that scheduled them
            10 -> {
                val fragment = target as MemoryLevel12Fragment
                if (fragment.presenter.roundNumber == value) {
                    fragment.presenter.showNextCard()
                }
            }
            11 -> {
                val fragment = target as MemoryLevel21Fragment
                if (fragment.presenter.roundNumber == value) {
                    fragment.presenter.showNextCard()
                }
            }
            12 -> {
                val fragment = target as MemoryLevel27Fragment
                if (fragment.presenter.round == value) {
                    fragment.presenter.replayNext()
                }
            }
            13 -> {
                val fragment = target as MemoryLevel30Fragment
                if (fragment.presenter.roundNumber == value) {
                    fragment.presenter.showNextCard()
                }
            }
            14 -> {
                val fragment = target as MemoryLevel34Fragment
                if (fragment.presenter.round == value) {
                    fragment.presenter.replayNext()
                }
            }
            15 -> {
                // The target is cast to ColorCardLevelFragment but held as
                // BaseGridLayoutLevelFragment, which compiles only because it is a subtype. Both
                // calls go through that base type, as in branch 4.
                val fragment: BaseGridLayoutLevelFragment<*> = target as ColorCardLevelFragment
                val childAt = fragment.gridLayout.getChildAt(value)
                fragment.animateZoomOut(childAt)
            }
            16 -> {
                val fragment = target as MemoryLevel6Fragment
                // Here value is the step this task was scheduled for. If the fragment has moved to
                // another step, the whole branch does nothing, so a late task cannot disturb a
                // newer sequence.
                if (fragment.currentStep == value) {
                    val presenter = fragment.presenter
                    val deque = presenter.pendingCards
                    // An empty queue ends the sequence: flipping stops and the page is reset for
                    // answering.
                    if (deque.isEmpty()) {
                        presenter.canFlip = false
                        (presenter.view as MemoryLevel6View as BaseLevelFragment<*>).resetPage()
                    } else {
                        // Show the next queued item if the round has not changed meanwhile
                        val levelView = presenter.view as MemoryLevel6View
                        val round = presenter.roundId
                        // The queue was just found non-empty, so pollFirst yields an element. That
                        // element is removed before the round check below, so if the check fails
                        // it is not shown and is no longer in the queue.
                        val next = deque.pollFirst()
                        // Elements are read as Number and narrowed with toInt, so the queue can
                        // hold any boxed numeric type. A non-numeric element throws
                        // ClassCastException.
                        val index = (next as Number).toInt()
                        val levelFragment = levelView as MemoryLevel6Fragment
                        // This second check compares currentStep with presenter.roundId, while the
                        // outer check compared it with value. Both must hold for a slide to be
                        // posted.
                        if (levelFragment.currentStep == round) {
                            // The next slide is posted to top_imageView's message queue rather
                            // than run here, and it carries the round it was scheduled for.
                            levelFragment.top_imageView.post(SlideTransitionTask(levelFragment, round, index, presenter.flipDelayMs, 0))
                        }
                    }
                }
            }
            17 -> {
                val fragment = target as MultitaskingLevel19Fragment
                try {
                    // This repeats the shake logic for MultitaskingLevel19Fragment.
                    val holder = fragment.recyclerView.findViewHolderForPosition(value)!!
                    val itemView = holder.itemView
                    fragment.animateInfiniteShake(itemView, 10L)
                } catch (e: Throwable) {
                }
            }
            20 -> {
                val activity = target as MultiplayerLevelActivity
                // Any dialog still showing is dismissed before activity.progressDialog is replaced by the
                // new one.
                activity.dismissProgressDialog()
                val builder = DialogBuilder(activity)
                val layoutInflater = activity.layoutInflater
                // The layout is inflated with no parent, so its root layout params are not
                // resolved against a container. The dialog supplies its own through setView.
                val view = layoutInflater.inflate(2131493003, null)
                builder.setView(view)
                // Here value is turned into text and substituted into a format string, so value 3
                // is passed as "3".
                view.findViewById<TextView>(2131297315).text = StringResources.getFormattedString(2131821433, value.toString())
                val dialog = builder.create()
                // The dialog is stored on the activity before it is configured. The calls below
                // reach it through that field, and dismissProgressDialog on a later run can close
                // it.
                activity.progressDialog = dialog
                val window = dialog.window
                if (window != null) {
                    // A transparent window background leaves only the inflated layout visible,
                    // without the default dialog backdrop.
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
                // Taps outside the dialog are ignored, but the back key can still cancel it, which
                // fires the cancel listener.
                activity.progressDialog?.setCanceledOnTouchOutside(false)
                activity.progressDialog?.setCancelable(true)
                activity.progressDialog?.setOnCancelListener(DialogCancelListener(activity, 1))
                // This click listener is bound to a view inside the inflated layout, not to a
                // dialog button.
                view.findViewById<View>(2131296646).setOnClickListener(MultiplayerDialogClickListener(activity, 2))
                // A Dialog keeps a single cancel listener, so this call replaces the one set just
                // above. Cancelling runs DialogCancelListener with argument 2.
                activity.progressDialog?.setOnCancelListener(DialogCancelListener(activity, 2))
                activity.progressDialog?.show()
            }
            21 -> {
                val inflatedView = (target as MultiplayerFinalScreenFragment).inflatedView
                // inflatedView is nullable. When it or the text view is absent, nothing is
                // written.
                if (inflatedView != null) {
                    val textView = inflatedView.findViewById<TextView>(2131297119)
                    if (textView != null) {
                        // The label is a string resource followed by value in parentheses, so for
                        // value 4 it ends in " (4)".
                        textView.text = StringResources.getString(2131821426) + " (" + value + ")"
                    }
                }
            }
            else -> {
                // Here value is a child index, as in branch 3, but in the multiplayer square-views
                // grid. A target of any other class throws at this cast.
                val layout = target as MultiplayerBaseSquareViewsGridLayout<*>
                val childAt = layout.gridLayout.getChildAt(value)
                layout.animateZoomOut(childAt)
            }
        }
    }
}
