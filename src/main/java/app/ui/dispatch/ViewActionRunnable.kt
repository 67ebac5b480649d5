/*
 * Carries out deferred UI steps for many different screens through one Runnable type: the caller
 * supplies a target object and an integer kind, and run() casts target to the class that kind
 * expects and acts on it. The only state is the two constructor values; all other changes land on
 * the target or on objects reached from it, such as its presenter or adapter. Groups of kinds
 * repeat the same steps for different classes: emptying hour and minute fields, dropping leading
 * list items before reporting one to the presenter, flipping enabled cards, placing a ball image,
 * and fading views in.
 */
package app.ui.dispatch

import android.content.Intent
import android.util.Log
import android.view.View
import app.audio.AppLifecycleMusicObserver
import app.levels2.BallLevelFragment
import app.levels2.BallLevelFragment2
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.ConnecterCallback as ConnecterNode
import animation.Multi9GridFragment
import app.dexterity.MultiTaskingLevelFragment
import net.selvovex.media.BackgroundMusicService
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel18Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel8Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel26Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel2Fragment
import net.selvovex.smarter.presentation.game.pause.PauseFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel11Fragment_23
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel23Fragment_35
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel18Fragment
import app.ui.util.ThemeResources

/**
 * Runs one of several deferred UI actions on [target], chosen by [kind].
 */
class ViewActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * target must be the type that kind expects; a mismatch fails with ClassCastException only
     * when run() executes. Any other kind (12, 15, 16, 22 or outside 0..28) reaches the last branch
     * and is treated as MemoryLevel18Fragment.
     */
    override fun run() {
        // The branch is chosen by kind alone, and each cast happens inside its branch, so a wrong
        // target type only shows up for the kind actually run.
        when (kind) {
            0 -> {
                val f = target as MultiplayerLogicLevel18Fragment
                // Both fields lose focus and are emptied twice, first through their Editable and
                // then with setText(null). Hours then requests focus and a layout pass, and the
                // background layout requests focus last, so it ends up with focus whenever it is
                // focusable; otherwise the hours field keeps it.
                f.hours_editText.clearFocus()
                f.minutes_editText.clearFocus()
                f.minutes_editText.text.clear()
                f.minutes_editText.setText(null)
                f.hours_editText.text.clear()
                f.hours_editText.setText(null)
                f.hours_editText.requestFocus()
                f.hours_editText.requestLayout()
                f.backgroundLayout.requestFocus()
            }
            1 -> {
                val f = target as MultiplayerLogicLevel8Fragment
                // Same reset sequence as kind 0, applied to the level 8 fragment's fields.
                f.hours_editText.clearFocus()
                f.minutes_editText.clearFocus()
                f.minutes_editText.text.clear()
                f.minutes_editText.setText(null)
                f.hours_editText.text.clear()
                f.hours_editText.setText(null)
                f.hours_editText.requestFocus()
                f.hours_editText.requestLayout()
                f.backgroundLayout.requestFocus()
            }
            2 -> {
                val f = target as MultiplayerMathLevel26Fragment
                // With one item, that item is removed and reported. With three items, item 0 is
                // discarded, the former item 1 is read at index 0, removed and reported, leaving
                // one item. With an empty list nothing happens. A null adapter throws
                // NullPointerException here.
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    // The presenter gets index 0 together with the removed item and its visible
                    // flag, so c stays readable after removal from the adapter.
                    f.presenter.onItemChanged(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    f.adapter!!.removeItem(0)
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.presenter.onItemChanged(0, c.visible, c)
                }
            }
            3 -> {
                val f = target as MultiplayerMemoryLevel11Fragment
                // Only enabled views flip, so views already disabled keep their state; a null
                // itemViews list throws NullPointerException.
                f.itemViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            4 -> {
                val f = target as MultiplayerMemoryLevel2Fragment
                // Same flip rule as kind 3, for the level 2 fragment's views.
                f.itemViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            5 -> {
                val f = target as Multi9GridFragment
                // Every child must be a Multi9ImageView or the cast throws; resource id 0 leaves
                // each child without an image.
                for (index in 0..<f.gridLayout!!.childCount) {
                    (f.gridLayout!!.getChildAt(index) as Multi9ImageView).setImageResource(0)
                }
            }
            6 -> {
                val f = target as PauseFragment
                val layout = f.backgroundLayout
                val count = layout.childCount
                // Each direct child except pause_title is made visible and fades in over 250 ms;
                // the title's visibility and animation are left as they are.
                for (i in 0..<count) {
                    if (layout.getChildAt(i).id != R.id.pause_title) {
                        layout.getChildAt(i).visibility = View.VISIBLE
                        YoYo.with(Techniques.FadeIn).duration(250).playOn(layout.getChildAt(i))
                    }
                }
                // findViewById searches the whole subtree, so the cancel button is shown and faded
                // in even when it is nested deeper than a direct child.
                layout.findViewById<View>(R.id.pause_cancel_button).visibility = View.VISIBLE
                YoYo.with(Techniques.FadeIn).duration(250).playOn(layout.findViewById<View>(R.id.pause_cancel_button))
            }
            7 -> {
                // The cast sits outside the try block, so a wrong target type still propagates as
                // ClassCastException.
                val m = target as AppLifecycleMusicObserver
                try {
                    // hasResumed is cleared before the service starts, so later runs skip this
                    // branch and only log until something sets hasResumed to true again.
                    if (m.hasResumed && m.inBackground) {
                        m.hasResumed = false
                        val mybackgroundIntent = Intent(
                            m.application,
                            BackgroundMusicService::class.java
                        )
                        // The intent carries pauseAction set to true; what the service does with
                        // it is decided inside BackgroundMusicService.
                        mybackgroundIntent.putExtra(
                            BackgroundMusicService.pauseAction,
                            true
                        )
                        m.application.startService(mybackgroundIntent)
                        Log.v("Android", "went background")
                    } else {
                        Log.v("Android", "is in foreground")
                    }

                } catch (e: Throwable) {
                    // Any Throwable from building or starting the service intent is logged and
                    // swallowed, so this branch does not throw past this point.
                    Log.e("Android:", "checkRunnabme BackgroundForegroundListener", e)
                }
            }
            8 -> {
                val f = target as AccuracyLevel11Fragment_23
                // Resets the progress bar to zero.
                f.ac23_progressBar.progress = 0
            }
            9 -> {
                val f = target as BallLevelFragment
                val holder = f.presenter
                // pending is set on the presenter before the ask text animates. The presenter's
                // view is then cast both to BallLevelFragment and to BaseLevelFragment, so it must
                // be both.
                holder.pending = true
                (holder.view as BallLevelFragment).animateAskText(2131820583)
                (holder.view as BaseLevelFragment<*>).enableHintButton()
            }
            10 -> {
                val f = target as AccuracyLevel23Fragment_35
                // Same reset as kind 8, on the level 23 fragment's bar.
                f.ac23_progressBar.progress = 0
            }
            11 -> {
                val f = target as BallLevelFragment2
                val holder = f.presenter
                // Same steps as kind 9, with the presenter's view cast to BallLevelFragment2.
                holder.pending = true
                (holder.view as BallLevelFragment2).animateAskText(2131820584)
                (holder.view as BaseLevelFragment<*>).enableHintButton()
            }
            13 -> {
                val f = target as ColorCoordinationLevel38Fragment
                // Same removal rule as kind 2, but items are removed from the adapter's list
                // directly. Each removal is followed by its own notifyItemRemoved(0), so the
                // adapter reports two single removals at index 0 instead of one range.
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.items[0]
                    val adapter = f.adapter!!
                    adapter.items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                    f.presenter.handleSelection(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    // firstAdapter and adapter read the same f.adapter property again and are not
                    // separate adapters.
                    val firstAdapter = f.adapter!!
                    firstAdapter.items.removeAt(0)
                    firstAdapter.notifyItemRemoved(0)
                    val c = f.adapter!!.items[0]
                    val adapter = f.adapter!!
                    adapter.items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                    f.presenter.handleSelection(0, c.visible, c)
                }
            }
            14 -> {
                val f = target as ColorCoordinationLevel40Fragment
                // Only enabled memory items flip; a null memoryItems list throws
                // NullPointerException.
                f.memoryItems!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            17 -> {
                val f = target as DexterityLevel11Fragment
                // x centres the ball horizontally within unusedOffset. For example, unusedOffset
                // 1080 and width 100 give x 490. y puts the ball's bottom edge at
                // maxBallTranslationY: 1500 minus a height of 100 gives 1400.
                f.ball_imageView.x = ((f.unusedOffset - f.ball_imageView.width) / 2).toFloat()
                f.ball_imageView.y =
                    (f.maxBallTranslationY - f.ball_imageView.height).toFloat()
            }
            18 -> {
                val f = target as DexterityLevel18Fragment
                // Same placement as kind 17, centred within unusedCounter with the bottom edge at
                // topLimit.
                f.ball_imageView.x =
                    ((f.unusedCounter - f.ball_imageView.width) / 2).toFloat()
                f.ball_imageView.y =
                    (f.topLimit - f.ball_imageView.height).toFloat()
            }
            19 -> {
                val t = target as MultiTaskingLevelFragment
                // The safe calls skip each styling step when countdownView is null, but the
                // non-null assertion passed to animateInfiniteShake throws in that case.
                t.countdownView?.setTextColor(ThemeResources.colorTextSecondary)
                t.countdownView?.updateEnabledState(false, false)
                t.countdownView?.setCardBackgroundColor(ThemeResources.colorGradeHigh)
                t.countdownView?.invalidate()
                t.animateInfiniteShake(t.countdownView!!, 0L)
            }
            20 -> {
                val f = target as DexterityLevel27Fragment
                // The fragment itself becomes the touch listener, so it must implement
                // View.OnTouchListener; the box is enabled after the listener is attached.
                f.box.setOnTouchListener(f)
                f.box.isEnabled = true
            }
            21 -> {
                val f = target as DexterityLevel4Fragment
                // Same placement as kind 17, centred within initialOffset with the bottom edge at
                // boundHeight.
                f.ball_imageView.x =
                    ((f.initialOffset - f.ball_imageView.width) / 2).toFloat()
                f.ball_imageView.y =
                    (f.boundHeight - f.ball_imageView.height).toFloat()
            }
            // ConnecterNode is an import alias for ConnecterCallback; this kind only forwards to
            // onNewClicked.
            23 -> {
                (target as ConnecterNode).onNewClicked()
            }
            24 -> {
                val f = target as MathLevel26Fragment
                // Same removal rule as kind 2, reporting through presenter.handleSelection.
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.presenter.handleSelection(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    f.adapter!!.removeItem(0)
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.presenter.handleSelection(0, c.visible, c)
                }
            }
            25 -> {
                val f = target as MathLevel30Fragment
                // Same removal and reporting as kind 24, for the level 30 fragment.
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.presenter.handleSelection(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    f.adapter!!.removeItem(0)
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.presenter.handleSelection(0, c.visible, c)
                }
            }
            26 -> {
                val f = target as MathLevel42Fragment
                // Same field reset sequence as kind 0, for the level 42 fragment.
                f.hours_editText.clearFocus()
                f.minutes_editText.clearFocus()
                f.minutes_editText.text.clear()
                f.minutes_editText.setText(null)
                f.hours_editText.text.clear()
                f.hours_editText.setText(null)
                f.hours_editText.requestFocus()
                f.hours_editText.requestLayout()
                f.backgroundLayout.requestFocus()
            }
            27 -> {
                val f = target as MathLevel44Fragment
                // Same field reset sequence as kind 0, for the level 44 fragment.
                f.hours_editText.clearFocus()
                f.minutes_editText.clearFocus()
                f.minutes_editText.text.clear()
                f.minutes_editText.setText(null)
                f.hours_editText.text.clear()
                f.hours_editText.setText(null)
                f.hours_editText.requestFocus()
                f.hours_editText.requestLayout()
                f.backgroundLayout.requestFocus()
            }
            28 -> {
                val f = target as MemoryLevel11Fragment
                // Only enabled card views flip; a null cardViews list throws NullPointerException.
                f.cardViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            else -> {
                // As in kind 28, only enabled cards flip, and a null cardViews list throws
                // NullPointerException.
                val f = target as MemoryLevel18Fragment
                f.cardViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
        }
    }
}
