package app.ui.dispatch

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.audio.AppLifecycleMusicObserver
import app.levels2.BallLevelFragment
import app.levels2.BallLevelFragment2
import capture.SemanticsTreeSync
import checks.Preconditions
import choice.GridChoiceItem
import com.google.android.material.carousel.CarouselLayoutManager
import app.presets.ConnecterNode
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
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.ConnecterView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel18Fragment
import recreation.ActivityRecreateHelper
import recreation.RecreateLifecycleCallbacks
import semantics.SemanticsNodeSnapshot
import semantics.SemanticsNodeWrapper
import app.callbacks2.ToggleStateHolder
import app.dispatch2.TaskRunnable
import app.ui.util.ThemeResources

/**
 * Runs one of several deferred UI actions on [target], chosen by [kind].
 */
class ViewActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * target must be the type that kind expects; a mismatch fails with ClassCastException only
     * when run() executes. Any kind outside 0..28 reaches the last branch and is treated as
     * MemoryLevel18Fragment.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val f = target as MultiplayerLogicLevel18Fragment
                // Focus is cleared before both fields are emptied. The hours field is asked for
                // focus, but backgroundLayout asks last.
                f.getHoursEditText().clearFocus()
                f.getMinutesEditText().clearFocus()
                f.getMinutesEditText().text.clear()
                f.getMinutesEditText().setText(null)
                f.getHoursEditText().text.clear()
                f.getHoursEditText().setText(null)
                f.getHoursEditText().requestFocus()
                f.getHoursEditText().requestLayout()
                f.backgroundLayout.requestFocus()
            }
            1 -> {
                val f = target as MultiplayerLogicLevel8Fragment
                // Same sequence as case 0.
                f.getHoursEditText().clearFocus()
                f.getMinutesEditText().clearFocus()
                f.getMinutesEditText().text.clear()
                f.getMinutesEditText().setText(null)
                f.getHoursEditText().text.clear()
                f.getHoursEditText().setText(null)
                f.getHoursEditText().requestFocus()
                f.getHoursEditText().requestLayout()
                f.backgroundLayout.requestFocus()
            }
            2 -> {
                val f = target as MultiplayerMathLevel26Fragment
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.getItem(0)
                    f.getPresenter().onItemTimeout(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    f.adapter!!.removeItem(0)
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.getPresenter().onItemTimeout(0, c.visible, c)
                }
            }
            3 -> {
                val f = target as MultiplayerMemoryLevel11Fragment
                // Only enabled views are flipped. itemViews must be non-null here.
                f.itemViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            4 -> {
                val f = target as MultiplayerMemoryLevel2Fragment
                // Only enabled views are flipped. itemViews must be non-null here.
                f.itemViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            5 -> {
                val f = target as Multi9GridFragment
                // Every child of the grid must be a Multi9ImageView, or the cast throws.
                for (index in 0..<f.getGridLayout().childCount) {
                    (f.getGridLayout().getChildAt(index) as Multi9ImageView).setImageResource(0)
                }
            }
            6 -> {
                val f = target as PauseFragment
                val layout = f.getBackgroundLayout()
                val count = layout.childCount
                for (i in 0..<count) {
                    // Every child except pause_title is made visible and faded in over 250 ms.
                    if (layout.getChildAt(i).id != R.id.pause_title) {
                        layout.getChildAt(i).visibility = View.VISIBLE
                        YoYo.with(Techniques.FadeIn).duration(250).playOn(layout.getChildAt(i))
                    }
                }
                // pause_cancel_button is found by id anywhere under layout, so it must exist
                // there. If it is a direct child, it fades in twice.
                layout.findViewById<View>(R.id.pause_cancel_button).visibility = View.VISIBLE
                YoYo.with(Techniques.FadeIn).duration(250).playOn(layout.findViewById<View>(R.id.pause_cancel_button))
            }
            7 -> {
                val m = target as AppLifecycleMusicObserver
                try {
                    // The pause intent is sent only when both flags are set. Resetting hasResumed
                    // limits it to one send per resume.
                    if (m.hasResumed && m.inBackground) {
                        m.hasResumed = false
                        val mybackgroundIntent = Intent(
                            m.application,
                            BackgroundMusicService::class.java
                        )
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
                    // Any failure, including from startService, is logged and dropped.
                    Log.e("Android:", "checkRunnabme BackgroundForegroundListener", e)
                }
            }
            8 -> {
                val f = target as AccuracyLevel11Fragment_23
                f.getProgressBar().progress = 0
            }
            9 -> {
                val f = target as BallLevelFragment
                val holder = f.getPresenter()
                // pending is set before the view calls. The view must be both BallLevelFragment
                // and BaseLevelFragment.
                holder.pending = true
                (holder.getView() as BallLevelFragment).animateAskText(2131820583)
                (holder.getView() as BaseLevelFragment).enableHintButton()
            }
            10 -> {
                val f = target as AccuracyLevel23Fragment_35
                f.getProgressBar().progress = 0
            }
            11 -> {
                val f = target as BallLevelFragment2
                val holder = f.getPresenter()
                // pending is set before the view calls. The view must be both BallLevelFragment2
                // and BaseLevelFragment.
                holder.pending = true
                (holder.getView() as BallLevelFragment2).animateAskText(2131820584)
                (holder.getView() as BaseLevelFragment).enableHintButton()
            }
            12 -> {
                // Clears the flag when a stop was requested while it was set
                val h = target as ToggleStateHolder
                val current = h.active
                // Only ever clears active and never sets it. For active = true with stopRequested
                // = true, the result is false. stopRequested itself is left unchanged.
                h.active = if (!current || !h.stopRequested) current else false
            }
            13 -> {
                val f = target as ColorCoordinationLevel38Fragment
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.items[0] as GridChoiceItem
                    val adapter = f.adapter!!
                    adapter.items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                    f.getPresenter().onItemExpired(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    val firstAdapter = f.adapter!!
                    firstAdapter.items.removeAt(0)
                    firstAdapter.notifyItemRemoved(0)
                    val c = f.adapter!!.items[0] as GridChoiceItem
                    val adapter = f.adapter!!
                    adapter.items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                    f.getPresenter().onItemExpired(0, c.visible, c)
                }
            }
            14 -> {
                val f = target as ColorCoordinationLevel40Fragment
                // Only enabled items are flipped. memoryItems must be non-null here.
                f.memoryItems!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            15 -> {
                val t = target as SemanticsTreeSync
                if (t.isEnabled()) {
                    val androidComposeView: AndroidComposeView = t.view
                    // Layout runs before the semantics root is read, so the events below use its
                    // result.
                    androidComposeView.measureAndLayout(true)
                    // Disappear events are sent before appear events, and both compare against the
                    // same previous root.
                    t.sendDisappearEvents(androidComposeView.semanticsOwner.unmergedRootSemanticsNode, t.previousSemanticsRoot)
                    t.sendAppearEvents(androidComposeView.semanticsOwner.unmergedRootSemanticsNode, t.previousSemanticsRoot)
                    val currentTree = t.getCurrentSemanticsNodes()
                    val currentNodes = currentTree.keys
                    val changedNodesBitMap = currentTree.metadata
                    val indexBound = changedNodesBitMap.size - 2
                    val previousTree = t.previousSemanticsNodes
                    // Visits every occupied slot of the map, eight metadata bytes per group
                    if (indexBound >= 0) {
                        var i = 0
                        while (true) {
                            var bitmapValue = changedNodesBitMap[i]
                            // The mask test is true when the group may hold an occupied slot; when
                            // it is false, all eight slots of the group are skipped at once.
                            if (bitmapValue.inv().shl(7) and bitmapValue and -9187201950435737472L != -9187201950435737472L) {
                                // Every group before the last reads 8 bytes and the last reads 7.
                                // With indexBound = 2, groups 0 and 1 give 8 and group 2 gives 7.
                                val numValues = 8 - (i - indexBound).inv().ushr(31)
                                for (j in 0..<numValues) {
                                    // A low byte below 128 marks an occupied slot; other values
                                    // are skipped.
                                    if (bitmapValue and 255L < 128L) {
                                        // The slot index is group * 8 + byte, so group 2, byte 3
                                        // gives slot 19.
                                        val id = currentNodes[(i shl 3) + j]
                                        val localSemanticsNodeSnapshot =
                                            previousTree.get(id) as SemanticsNodeSnapshot?
                                        val localSemanticsNodeWrapper =
                                            currentTree.get(id) as SemanticsNodeWrapper?
                                        val localSemanticsNode =
                                            localSemanticsNodeWrapper?.node ?: Preconditions.throwIllegalState(
                                                "no value for specified key"
                                            )
                                        val nodeId = localSemanticsNode.id
                                        val properties = localSemanticsNode.unmergedConfig
                                        // A node with no snapshot is new, so its first text is
                                        // always sent. A missing or empty text list is sent as the
                                        // string "null".
                                        if (localSemanticsNodeSnapshot == null) {
                                            for (entry in properties) {
                                                if (entry.key == SemanticsProperties.Text) {
                                                    val texts = properties.getOrNull(SemanticsProperties.Text)
                                                    t.sendTextUpdateEvent(
                                                        nodeId,
                                                        (if (texts != null) texts.firstOrNull() else null).toString()
                                                    )
                                                }
                                            }
                                        } else {
                                            for (entry in properties) {
                                                if (entry.key == SemanticsProperties.Text) {
                                                    val oldTexts =
                                                        localSemanticsNodeSnapshot.config.getOrNull(SemanticsProperties.Text)
                                                    val first = if (oldTexts != null) oldTexts.firstOrNull() else null
                                                    val newTexts = properties.getOrNull(SemanticsProperties.Text)
                                                    val last = if (newTexts != null) newTexts.firstOrNull() else null
                                                    // A node seen before only gets an event when its
                                                    // first text changed since its snapshot.
                                                    if (first != last) {
                                                        t.sendTextUpdateEvent(nodeId, last.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Moves the next slot's byte into the low 8 bits for the
                                    // following j.
                                    bitmapValue = bitmapValue shr 8
                                }
                                // Only the last group reads fewer than 8 bytes, so this ends the
                                // scan after it.
                                if (numValues != 8) {
                                    break
                                }
                            }
                            if (i == indexBound) {
                                break
                            }
                            ++i
                        }
                    }
                    // The snapshots are rebuilt only after the comparison above, which still needs
                    // the old ones.
                    previousTree.clear()
                    val latestTree = t.getCurrentSemanticsNodes()
                    val latestNodes = latestTree.keys
                    val latestNodesWrapper = latestTree.values
                    val latestBitMap = latestTree.metadata
                    val latestIndexBound = latestBitMap.size - 2
                    if (latestIndexBound >= 0) {
                        var i = 0
                        while (true) {
                            var bitmapValue = latestBitMap[i]
                            if (bitmapValue.inv().shl(7) and bitmapValue and -9187201950435737472L != -9187201950435737472L) {
                                val numValues = 8 - (i - latestIndexBound).inv().ushr(31)
                                for (j in 0..<numValues) {
                                    if (bitmapValue and 255L < 128L) {
                                        val currentNodeIndex = (i shl 3) + j
                                        val id = latestNodes[currentNodeIndex]
                                        val nodeWrapper =
                                            latestNodesWrapper[currentNodeIndex] as SemanticsNodeWrapper
                                        previousTree.set(
                                            id,
                                            SemanticsNodeSnapshot(nodeWrapper.node, t.getCurrentSemanticsNodes())
                                        )
                                    }
                                    bitmapValue = bitmapValue shr 8
                                }
                                if (numValues != 8) {
                                    break
                                }
                            }
                            if (i == latestIndexBound) {
                                break
                            }
                            ++i
                        }
                    }
                    // Replaced only at the end, because the disappear and appear events above
                    // compare against the previous root.
                    t.previousSemanticsRoot =
                        SemanticsNodeSnapshot(androidComposeView.semanticsOwner.unmergedRootSemanticsNode, t.getCurrentSemanticsNodes())
                    // When isEnabled() is false, nothing in this branch runs, and that includes
                    // this reset.
                    t.checkingForSemanticsChanges = false
                }
            }
            16 -> {
                val a = target as Activity
                // An activity that is finishing is left as it is.
                if (!a.isFinishing) {
                    val api = Build.VERSION.SDK_INT
                    if (api >= 28) {
                        a.recreate()
                        return
                    }
                    // Below API 28 the activity is relaunched through the activity thread when the hidden members exist
                    val isAndroidO = api == 26 || api == 27
                    val relaunchMethod = ActivityRecreateHelper.requestRelaunchActivityMethod
                    if ((!isAndroidO || relaunchMethod != null) &&
                        (ActivityRecreateHelper.performStopActivity3ParamsMethod != null ||
                            ActivityRecreateHelper.performStopActivity2ParamsMethod != null)
                    ) {
                        try {
                            // If either reflected value is null, or any step throws, the plain
                            // recreate() at the end runs.
                            val token = ActivityRecreateHelper.tokenField.get(a)
                            val activityThread = ActivityRecreateHelper.mainThreadField.get(a)
                            if (token != null && activityThread != null) {
                                val application = a.application
                                val callbacks = RecreateLifecycleCallbacks(a)
                                // The callbacks are registered, and task 11 is posted, before the
                                // relaunch.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = ActivityRecreateHelper.mainHandler
                                handler.post(TaskRunnable(11, callbacks, token, false))
                                try {
                                    if (isAndroidO) {
                                        relaunchMethod!!.invoke(
                                            activityThread, token, null, null, 0, false, null, null, false, false
                                        )
                                    } else {
                                        a.recreate()
                                    }
                                } finally {
                                    // Posted in finally, so task 12 is queued even when the
                                    // relaunch throws.
                                    handler.post(TaskRunnable(12, application, callbacks, false))
                                }
                                // Skips the plain recreate() below once the relaunch path has run.
                                return
                            }
                        } catch (e: Throwable) {
                            // Falls back to a plain recreate below
                        }
                    }
                    a.recreate()
                }
            }
            17 -> {
                val f = target as DexterityLevel11Fragment
                // Centres the ball within unusedOffset. With 1080 and a width of 100, x = 490. y
                // puts the bottom edge at maxBallTranslationY: 1500 - 100 = 1400.
                f.getBallImageView().x = ((f.unusedOffset - f.getBallImageView().width) / 2).toFloat()
                f.getBallImageView().y =
                    (f.maxBallTranslationY - f.getBallImageView().height).toFloat()
            }
            18 -> {
                val f = target as DexterityLevel18Fragment
                // Same placement as case 17, using unusedCounter and topLimit.
                f.getBallImageView().x =
                    ((f.unusedCounter - f.getBallImageView().width) / 2).toFloat()
                f.getBallImageView().y =
                    (f.topLimit - f.getBallImageView().height).toFloat()
            }
            19 -> {
                val t = target as MultiTaskingLevelFragment
                // The colours and state are set before the shake starts with no delay. The !!
                // below throws if countdownView is null, even though the lines above skip null.
                t.countdownView?.setTextColor(ThemeResources.colorTextSecondary)
                t.countdownView?.updateEnabledState(false, false)
                t.countdownView?.setCardBackgroundColor(ThemeResources.colorGradeHigh)
                t.countdownView?.invalidate()
                t.animateInfiniteShake(t.countdownView!!, 0L)
            }
            20 -> {
                val f = target as DexterityLevel27Fragment
                // The touch listener is attached before the box is enabled.
                f.getBox().setOnTouchListener(f)
                f.getBox().isEnabled = true
            }
            21 -> {
                val f = target as DexterityLevel4Fragment
                // Same placement as case 17, using initialOffset and boundHeight.
                f.getBallImageView().x =
                    ((f.initialOffset - f.getBallImageView().width) / 2).toFloat()
                f.getBallImageView().y =
                    (f.boundHeight - f.getBallImageView().height).toFloat()
            }
            22 -> {
                (target as CarouselLayoutManager).refreshKeylineState()
            }
            23 -> {
                ConnecterView.callOnData(target as ConnecterNode)
            }
            24 -> {
                val f = target as MathLevel26Fragment
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.getPresenter().onItemExpired(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    f.adapter!!.removeItem(0)
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.getPresenter().onItemExpired(0, c.visible, c)
                }
            }
            25 -> {
                val f = target as MathLevel30Fragment
                if (f.adapter!!.items.size == 1) {
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.getPresenter().onItemExpired(0, c.visible, c)
                } else if (f.adapter!!.items.size > 1) {
                    f.adapter!!.removeItem(0)
                    val c = f.adapter!!.getItem(0)
                    f.adapter!!.removeItem(0)
                    f.getPresenter().onItemExpired(0, c.visible, c)
                }
            }
            26 -> {
                val f = target as MathLevel42Fragment
                // Same sequence as case 0.
                f.getHoursEditText().clearFocus()
                f.getMinutesEditText().clearFocus()
                f.getMinutesEditText().text.clear()
                f.getMinutesEditText().setText(null)
                f.getHoursEditText().text.clear()
                f.getHoursEditText().setText(null)
                f.getHoursEditText().requestFocus()
                f.getHoursEditText().requestLayout()
                f.backgroundLayout.requestFocus()
            }
            27 -> {
                val f = target as MathLevel44Fragment
                // Same sequence as case 0.
                f.getHoursEditText().clearFocus()
                f.getMinutesEditText().clearFocus()
                f.getMinutesEditText().text.clear()
                f.getMinutesEditText().setText(null)
                f.getHoursEditText().text.clear()
                f.getHoursEditText().setText(null)
                f.getHoursEditText().requestFocus()
                f.getHoursEditText().requestLayout()
                f.backgroundLayout.requestFocus()
            }
            28 -> {
                val f = target as MemoryLevel11Fragment
                // Only enabled cards are flipped. cardViews must be non-null here.
                f.cardViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
            else -> {
                val f = target as MemoryLevel18Fragment
                // Only enabled cards are flipped. cardViews must be non-null here.
                f.cardViews!!.forEach { if (it.isEnabled) it.flipAndHide() }
            }
        }
    }
}
