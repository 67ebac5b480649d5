package app.memory.levels

import android.app.job.JobParameters
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.success.EndAction
import app.core.IntentHandler
import app.core.ResultSupplier
import app.crashlytics.storage.FileStore
import app.kotlin.collections.CollectionUtils2
import app.levels5.LevelsAdapter
import app.room.RoomEntity
import app.ui.util.StringResources
import installation.StorageWriter
import levelui.DialogCancelListener
import levelui.MultiplayerDialogClickListener
import powerup.StartAction
import storage.ChangeSink
import success.SuccessAnimationCallback
import transport.TransportTask
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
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
     * ClassCastException out of run(), and any kind not listed falls through to the last branch.
     */
    override fun run() {
        when (kind) {
            0 -> (receiver as ImageView).setImageResource(
                (argument as MemoryLevel27Fragment).cardFrontRes
            )
            1 -> {
                val f = receiver as MemoryLevel28Fragment
                val shuffledList = CollectionUtils2.shuffledCopy(f.adapter.items)
                var pairs = f.adapter.items.size / 2
                for (item in shuffledList) {
                    // The loop walks a shuffled copy, so removing from the live list does not
                    // disturb it. pairs starts at half the size, so at most size/2 matching items
                    // are removed. For example, 12 items allow at most 6. With duplicates, indexOf
                    // removes the first equal element.
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f.adapter.items.indexOf(item)
                        f.adapter.items.removeAt(index)
                        // f receives the index the item had before removal.
                        f.adapter.f(index)
                        if (pairs <= 0) {
                            break
                        }
                    }
                }
            }
            2 -> {
                val f2 = receiver as MemoryLevel31Fragment
                val items = f2.cardAdapter.items
                var i = 0
                for (item in (argument as List<*>)) {
                    val value = (item as Number).toInt()
                    try {
                        // Positions are compared one by one. An argument longer than items throws
                        // inside the try, and that position is skipped.
                        if (items[i] != value) {
                            val animate = YoYo.with(Techniques.Shake)
                                .duration(1000)
                                .delay(0)
                                .repeat(3)
                                .interpolate(AccelerateInterpolator())
                                .playOn(f2.recyclerView.getChildAt(i))
                            f2.animationsList.add(animate)
                        }
                    } catch (e: Throwable) {
                        // ignore in case of errors
                    }
                    // i advances outside the try, so a failed position does not shift the later
                    // comparisons.
                    i++
                }
            }
            3 -> (receiver as ImageView).setImageResource(
                (argument as MemoryLevel34Fragment).frontImageRes
            )
            4 -> {
                val f4 = receiver as MemoryLevel38Fragment
                // This is the same removal as kind 1, on cardAdapter.
                val shuffledList = CollectionUtils2.shuffledCopy(f4.cardAdapter.items)
                var pairs = f4.cardAdapter.items.size / 2
                for (item in shuffledList) {
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f4.cardAdapter.items.indexOf(item)
                        f4.cardAdapter.items.removeAt(index)
                        f4.cardAdapter.f(index)
                        if (pairs <= 0) {
                            break
                        }
                    }
                }
            }
            5 -> {
                val f5 = receiver as MemoryLevel10Fragment
                // This is the same removal as kind 1.
                val shuffledList = CollectionUtils2.shuffledCopy(f5.adapter.items)
                var pairs = f5.adapter.items.size / 2
                for (item in shuffledList) {
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f5.adapter.items.indexOf(item)
                        f5.adapter.items.removeAt(index)
                        f5.adapter.f(index)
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
                    val text = item as String
                    try {
                        // This is the same positional check as kind 2, comparing strings.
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
            7 -> (receiver as IntentHandler).handleIntent(argument as Intent)
            8 -> {
                val tcs = argument as TaskCompletionSource<Any>
                val supplier = receiver as ResultSupplier<Any>
                try {
                    // Any Exception from compute() becomes the task's failure and is not rethrown.
                    // An Error leaves the task incomplete and escapes run().
                    tcs.setResult(supplier.compute())
                } catch (ex: Exception) {
                    tcs.setException(ex)
                }
            }
            9 -> {
                val f9 = receiver as MemoryLevel7Fragment
                // This is the same removal as kind 1.
                val shuffledList = CollectionUtils2.shuffledCopy(f9.adapter.items)
                var pairs = f9.adapter.items.size / 2
                for (item in shuffledList) {
                    if ((argument as List<*>).contains(item)) {
                        pairs--
                        val index = f9.adapter.items.indexOf(item)
                        f9.adapter.items.removeAt(index)
                        f9.adapter.f(index)
                        if (pairs <= 0) {
                            break
                        }
                    }
                }
            }
            10 -> (receiver as StorageWriter).write(argument as String, false)
            11 -> {
                val fragment = receiver as UsePowerUpBulbFragment
                YoYo.with(Techniques.FadeOutUp)
                    .duration(200)
                    .interpolate(DecelerateInterpolator())
                    .onStart(StartAction(fragment, 1))
                    .onEnd(EndAction(19, fragment, argument as Runnable))
                    .playOn(fragment.animatedView)
            }
            12 -> {
                val changes = argument as List<Nothing>
                val store = receiver as FileStore
                (store.rootDir as ChangeSink).writeChanges(store.rootName as String, changes)
            }
            13 -> MultiplayerGameLogicApiDataStore.notifyRoomChangesSnapshot(receiver as MultiplayerGameLogicApiDataStore, argument as RoomEntity)
            14 -> {
                val f14 = receiver as SuccessFragment
                val text = argument as String?
                try {
                    // The whole sequence is in one try, so a failure at any step silently drops
                    // the steps after it.
                    f14.inflatedView?.findViewById<TextView>(2131296669)?.text = text
                    YoYo.with(Techniques.DropOut)
                        .duration(500)
                        .onStart(SuccessAnimationCallback(f14, 0))
                        .interpolate(AccelerateInterpolator())
                        .playOn(f14.inflatedView?.findViewById<View>(2131296669))
                    // Each view is made visible before its roll-in animation starts.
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
            15 -> {
                val t15 = receiver as TransportTask
                try {
                    val scheduler = t15.transport
                    val tp = o3.f_2.HIGHEST
                    if (scheduler is r3.C_2) {
                        r3.D_2.a().d.a(scheduler.a.d(tp), 1)
                    } else {
                        val tag = v3.a_2.c("ForcedSender")
                        // Only a warning is logged here, and only when WARN is loggable for the
                        // tag.
                        if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, (("Expected instance of `TransportImpl`, got `" + scheduler) + "`."))
                    }
                } catch (ex: Exception) {
                    // ignore errors here
                }
                (argument as CountDownLatch).countDown()
            }
            // A null timeTextView throws here, and nothing in this branch catches it.
            16 -> (receiver as RMultiTaskingCountdownView).timeTextView!!.setText((argument as StringBuilder).toString())
            17 -> {
                val busyViewToRelease = receiver as i.n_2
                try {
                    (argument as Runnable).run()
                } finally {
                    // This runs in finally, so it happens whether or not the runnable throws.
                    busyViewToRelease.a()
                }
            }
            18 -> {
                val adapter = receiver as LevelsAdapter
                val list = argument as List<Nothing>
                // The first attempt announces the removal with the old size before clearing, and
                // the insertion with the new size after adding. For example, 10 old items and 12
                // new ones give f(0, 10) and then e(0, 12). The return skips the fallback only
                // when every step succeeded.
                try { // applies all changes
                    adapter.a.f(0, adapter.levelItems.size)
                    adapter.levelItems.clear()
                    adapter.levelItems.addAll(list)
                    adapter.a.e(0, adapter.levelItems.size)
                    adapter.scrollToLevel(adapter.scrollLimit)
                    return
                } catch (e: Throwable) {
                }

                try { // fallback in case of errors
                    // The fallback clears and refills again from the same list, so a partly
                    // applied first attempt still ends with exactly the new items.
                    adapter.levelItems.clear()
                    adapter.levelItems.addAll(list)
                    adapter.d()
                    adapter.scrollToLevel(adapter.scrollLimit)
                } catch (e: Throwable) {
                    // ignore
                }
            }
            19 -> {
                val client = receiver as A.z_2
                y5.a_2.b(client.g != null, "SyncEngine not yet initialized")
                val user = argument as q5.e_2
                y5.q_2.b(1, "FirestoreClient", "Credential changed. Current user: %s", user.a)
                val syncEngine = client.g as r5.C_2
                // The comparison must come before F is overwritten; otherwise every call would
                // look like no change.
                val userChanged = !syncEngine.F.equals(user)
                syncEngine.F = user
                if (userChanged) {
                    val pendingWrites = syncEngine.D
                    for (entry in pendingWrites.entries) {
                        for (source in entry.value as List<*>) {
                            (source as TaskCompletionSource<*>).setException(
                                FirebaseFirestoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    p5.p_2.CANCELLED
                                )
                            )
                        }
                    }
                    // Every waiting task is failed with CANCELLED before the map is emptied, so
                    // none is left incomplete.
                    pendingWrites.clear()
                    val localStore = syncEngine.a
                    // The batches are read before c(user) and again after it. This way the keys
                    // come from both the old and the new user's batches.
                    val oldBatches = localStore.c.i()
                    localStore.c(user)
                    val persistence = localStore.a
                    persistence.j("Start IndexManager", t5.i_2(localStore, 0))
                    persistence.j("Start MutationQueue", t5.i_2(localStore, 1))
                    val newBatches = localStore.c.i()
                    // collect the keys touched by the batches of both users
                    var changedKeys = u5.i_2.c
                    for (batches in Arrays.asList(oldBatches, newBatches)) {
                        for (batch in batches) {
                            for (mutation in (batch as v5.i_2).d) {
                                // The result of b is kept each time; the union is built only from
                                // the returned value.
                                changedKeys = changedKeys.b((mutation as v5.h_2).a)
                            }
                        }
                    }
                    syncEngine.g(localStore.f.b(changedKeys), null)
                }
                // This runs whether or not the user changed, but only while remoteStore.a is true.
                val remoteStore = syncEngine.b
                if (remoteStore.a) {
                    y5.q_2.b(1, "RemoteStore", "Restarting streams for new credential.")
                    remoteStore.m()
                }
            }
            20 -> (receiver as t5.l_2).c.c(argument as com.google.protobuf.u_2?)
            21 -> {
                val l21 = receiver as t5.l_2
                val changes = argument as List<*>
                for (change in changes) {
                    val targetChange = change as t5.m_2
                    val targetId = targetChange.a
                    val references = l21.h
                    // The added keys are referenced first. The removed keys go through g before
                    // their references are dropped.
                    for (key in targetChange.c) {
                        val reference = t5.b_2(key as u5.i_2, targetId)
                        // The same reference is added to both a and b, so the two stay in step.
                        references.a = references.a.b(reference)
                        references.b = references.b.b(reference)
                    }
                    val d = targetChange.d
                    for (key in d) {
                        l21.a.e().g(key as u5.i_2)
                    }
                    for (key in d) {
                        val reference = t5.b_2(key as u5.i_2, targetId)
                        references.a = references.a.d(reference)
                        references.b = references.b.d(reference)
                    }
                    if (!targetChange.b) {
                        // The assertion makes a target id missing from j fail here, before the !!
                        // below.
                        val targetData = l21.j[targetId] as t5.e0_2?
                        y5.a_2.b(
                            targetData != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId
                        )
                        // same target data, with its snapshot version also stored as the limbo-free one
                        val snapshotVersion = targetData!!.e
                        val newTargetData = t5.e0_2(
                            targetData.a, targetData.b, targetData.c, targetData.d,
                            snapshotVersion, snapshotVersion, targetData.g, targetData.h
                        )
                        l21.j.put(targetId, newTargetData)

                        // The new data is passed on to i only when d reports a difference from the
                        // old data.
                        if (t5.l_2.d(targetData, newTargetData, null)) {
                            l21.i.c(newTargetData)
                        }
                    }
                }
            }
            22 -> {
                val activity = receiver as MultiplayerLevelActivity
                val instrText = argument as String?
                try {
                    activity.dismissProgressDialog()
                    val builder = E.q_2(activity)
                    val inflater = activity.layoutInflater
                    val serverDataI = inflater.inflate(R.layout.cubber_data_i, null)
                    (builder.c as i.e_2).i = serverDataI
                    val text = serverDataI.findViewById<TextView>(R.id.multiplayer_waiting_data)
                    // The result is the message, a period, a space and instrText. A null instrText
                    // is appended as the text "null".
                    text.text = (StringResources.getString(R.string.waiting_for_other_player) + ".") + (" " + instrText)
                    activity.progressDialog = builder.c()
                    activity.progressDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val sprogressDialog = activity.progressDialog
                    sprogressDialog?.setCanceledOnTouchOutside(false)
                    val sprogressDialog2 = activity.progressDialog
                    sprogressDialog2?.setCancelable(true)
                    val sprogressDialog3 = activity.progressDialog
                    sprogressDialog3?.setOnCancelListener(DialogCancelListener(activity, 9))
                    serverDataI.findViewById<View>(R.id.close).setOnClickListener(MultiplayerDialogClickListener(activity, 6))
                    val sprogressDialog4 = activity.progressDialog
                    sprogressDialog4?.setOnCancelListener(DialogCancelListener(activity, 10))
                    val progressDialog = activity.progressDialog
                    progressDialog?.show()
                } catch (ex: Throwable) {
                    // ignore in case of errors
                }
            }
            // Passing false asks the system not to reschedule the job.
            23 -> (receiver as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            24 -> {
                val binding = receiver as p2.g_2
                val streamItem = binding.c as x5.c_2
                y5.q_2.b(1, streamItem.javaClass.getSimpleName(),
                        "(%x) Stream received: %s", System.identityHashCode(streamItem), argument)
                // The item is logged before it is handed to the stream.
                streamItem.e(argument as com.google.protobuf.b_2?)
            }
            25 -> {
                val binding = receiver as p2.g_2
                val messageHeaders: MutableMap<String, String?> = HashMap()
                val metadata = argument as v6.D0_2
                val headerNames: Set<String>
                // A count of zero skips decoding. Otherwise each name is decoded from its bytes as
                // ISO-8859-1.
                if (metadata.b == 0) {
                    headerNames = Collections.emptySet()
                } else {
                    val names = HashSet<String>(metadata.b)
                    for (index in 0 until metadata.b) {
                        val bytes = metadata.e(index)
                        names.add(String(bytes, Charsets.ISO_8859_1))
                    }
                    headerNames = Collections.unmodifiableSet(names)
                }
                for (headerName in headerNames) {
                    // Names are matched in lowercase with a fixed locale, so the result does not
                    // depend on the device language. Only matching headers are kept.
                    if (x5.i_2.e.contains(headerName.lowercase(Locale.ENGLISH))) {
                        messageHeaders[headerName] = metadata.c(v6.y0_2(headerName, v6.D0_2.d)) as String?
                    }
                }
                // Nothing is logged when no header matched.
                if (!messageHeaders.isEmpty()) {
                    val stream = binding.c as x5.c_2
                    y5.q_2.b(1, stream.javaClass.getSimpleName(),
                            "(%x) Stream received headers: %s",
                            System.identityHashCode(stream),
                            messageHeaders)
                }
            }
            26 -> {
                val binding = receiver as p2.g_2
                val status = argument as v6.e1_2
                val okay = status.f()
                val stream = binding.c as x5.c_2
                if (okay) {
                    y5.q_2.a(stream.javaClass.getSimpleName(), "(%x) Stream closed.", System.identityHashCode(stream))
                } else {
                    y5.q_2.c(stream.javaClass.getSimpleName(),
                            "(%x) Stream closed with status: %s.",
                            System.identityHashCode(stream),
                            status)
                }
                // The close is logged before this check. A stream whose d() is false fails the
                // assertion, and a() is not reached.
                y5.a_2.b(stream.d(), "Can't handle server close on non-started stream!")
                // The stream is passed Error together with the status even when the status is OK.
                stream.a(x5.u_2.Error, status)
            }
            27 -> {
                val remoteStore = receiver as K5.m_2
                val networkStatus = argument as x5.h_2
                val networkBecameReachable = networkStatus == x5.h_2.REACHABLE
                val targetState = remoteStore.f as x5.q_2
                // A restart is skipped when the status is REACHABLE and b(targetState.a, 2) holds,
                // or UNREACHABLE and b(targetState.a, 3) holds. A restart always requires
                // remoteStore.a.
                if ((!networkBecameReachable || !A.d0_2.b(targetState.a, 2))
                    && (networkStatus != x5.h_2.UNREACHABLE || !A.d0_2.b(targetState.a, 3))
                    && remoteStore.a
                ) {
                    y5.q_2.b(1, "RemoteStore", "Restarting streams for network reachability change.")
                    remoteStore.m()
                }
            }
            28 -> {
                val tcs = receiver as TaskCompletionSource<Any>
                try {
                    tcs.setResult((argument as Callable<Any>).call())
                } catch (ex: Exception) {
                    // Unlike kind 8, the failure is both set on the task and rethrown wrapped, so
                    // the executing thread sees it too.
                    tcs.setException(ex)
                    throw RuntimeException(ex)
                }
            }
            else -> {
                val queue = receiver as y5.h_2
                (argument as Runnable).run()
                // release() is reached only when the runnable returns normally. A throw propagates
                // out of run() and skips it, unlike kind 17.
                queue.a.release()
            }
        }
    }

}
