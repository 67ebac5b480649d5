/*
 * Runs a deferred action on an untyped target. The integer kind picks both the branch and the type
 * the target is cast to, so the creator must pair them or a ClassCastException follows. Kinds 0 to
 * 19 each have a branch, and any other kind loads an emoji font. Kinds 7 and 8 schedule a new
 * runnable of their own kind each time they run, so they keep repeating. Kind 17 always throws.
 * The others update a view, a dialog, a stream or a local store once and return.
 */
package app.callbacks3

import android.os.Trace
import android.view.View
import androidx.compose.material.ripple.RippleHostView
import app.animation2.Assert
import net.selvovex.business.application.repository.logger.Logger as Logger2
import app.animation2.Scheduler
import app.animation2.TimerKind
import app.dexterity.DialogCancelListener
import success.DialogClickListener
import app.game.levels.BackgroundTask
import app.ui.grid.GridLevelView2
import app.util.DataHolder
import auth.UserCredentials
import channel.WatchTarget
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import dialogs.DialogParams
import emoji.AdLoadCallback
import fontload.ClickHandler
import fontload.MetadataReader
import fontutil.FontFileReader
import fontutil.TypefaceBuilder
import inputs.InputCallbacks
import inputs.InputField
import java.util.HashSet
import java.util.concurrent.ScheduledFuture
import leaderboard.LeaderboardDao
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.wheel.RWheelLayout
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel23Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel35Fragment
import net.selvovex.smarter.presentation.rewarded.RewardedActivity
import net.selvovex.smarter.presentation.skills.MyProfileFragment
import pager.DotsPagerBinding
import queue.TaskQueue
import sheet.SheetTask
import store.CollectGarbageCallback
import store.IndexBackfiller
import store.LocalStore
import store.LocalWriteTask
import store.MigrationRowReader
import store.StoreDb
import store.TargetState
import stream.ConnectionStateTracker
import stream.Stream
import stream.StreamCallback
import stream.StreamState
import sync.SyncTask
import tasks.GarbageCollectionTask
import views.GridLevelView
import views.VerticalBarsView
import watch.StreamWrapper
import watch.WatchStream

// Runs one of several deferred tasks on [target], chosen by [kind].
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as RewardedActivity
                // The activity's stored dialog type picks which result dialog to show, and TIMER
                // shows nothing here.
                when (activity.dialogType) {
                    RewardedDialogType.TIMER -> {
                    }

                    // SUCCESS passes the light bulbs, reward and allow-again values kept on the
                    // activity.
                    RewardedDialogType.SUCCESS -> activity.showSuccess(activity.lightBulbs, activity.rewardShowToUser, activity.allowAgain)
                    RewardedDialogType.CANCELLED -> activity.showCancelled()
                    RewardedDialogType.NO_INTERNET_CONNECTION -> activity.showNoInternetError()
                    RewardedDialogType.ERROR -> activity.showGeneralError(0)
                }
            }

            1 -> {
                val fragment = target as MyProfileFragment
                // Any failure in building or wiring the dialog, including a null host activity
                // hitting the !!, is swallowed and no dialog appears.
                try {
                    val dialogBuilder = DataHolder(fragment.activity!!)
                    val view = fragment.layoutInflater.inflate(R.layout.dialog_generic, null)
                    (dialogBuilder.params as DialogParams).view = view
                    // The inflated view goes into the builder params before build(), so the built
                    // dialog uses that layout.
                    val dialog = dialogBuilder.build()
                    val w = dialog.getWindow()
                    if (w != null) {
                        // Transparent background for the dialog window
                        w.setBackgroundDrawableResource(android.R.color.transparent)
                    }
                    dialog.show()
                    // Touching outside does not cancel, but cancelling stays allowed and routes to
                    // DialogCancelListener kind 4.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(true)
                    dialog.setOnCancelListener(DialogCancelListener(fragment, 4))
                    // The yes and no buttons share the dialog and fragment and differ only by the
                    // kind, 0 or 1.
                    val yesButton = view.findViewById<View>(R.id.yes)
                    yesButton.setOnClickListener(
                        DialogClickListener(
                            dialog,
                            fragment,
                            0,
                        ),
                    )
                    val noButton = view.findViewById<View>(R.id.no)
                    noButton.setOnClickListener(DialogClickListener(dialog, fragment, 1))
                } catch (ignored: Throwable) {
                }
            }

            2 -> {
                val sideSheetTask = target as SheetTask
                sideSheetTask.pending = false
                val sheetPeekHeight = sideSheetTask.sheet as SideSheetBehavior<*>
                val helper = sheetPeekHeight.B
                // While the behavior's helper is settling, the value goes through commit.
                // Otherwise it is passed to x only when A_3 equals 2, and any other A_3 leaves the
                // sheet unchanged.
                if (helper != null && helper.isSettling()) {
                    sideSheetTask.commit(sideSheetTask.value)
                } else if (sheetPeekHeight.A_3 == 2) {
                    sheetPeekHeight.x(sideSheetTask.value)
                }
            }

            3 -> {
                val wheelLayout = target as RWheelLayout
                // An exception from the scroller update, including a null scroller, is swallowed,
                // and both paths return at once.
                try {
                    wheelLayout.scroller!!.update()
                    return
                } catch (ignored: Throwable) {
                    return
                }
            }

            4 -> {
                (target as InputField).updateState(true)
            }

            5 -> {
                val cb = target as InputCallbacks
                // The popup state is read once and used both for the update and as
                // wasPopupShowing, so the remembered value matches the applied one.
                val isPopupShowing = cb.dropdown.isPopupShowing
                cb.updateState(isPopupShowing)
                cb.wasPopupShowing = isPopupShowing
            }

            6 -> {
                (target as TextInputLayout).d.requestLayout()
            }

            7 -> {
                val kt = target as DotsPagerBinding
                val indexBackfillerKt = kt.owner as IndexBackfiller
                // The transaction result is cast to Int and logged as the count of documents
                // written.
                val bo = indexBackfillerKt.persistence.runTransaction(
                    "Backfill Indexes",
                    BackgroundTask(indexBackfillerKt, 2),
                ) as Int
                Logger2.log(1, "IndexBackfiller", "Documents written: %s", bo)
                // A new kind 7 runnable for the same binding is scheduled after regularDelay, so
                // each run queues the next.
                val schedulerKt = kt.handler as Scheduler
                schedulerKt.schedule(
                    TimerKind.INDEX_BACKFILL,
                    IndexBackfiller.regularDelay,
                    DispatchRunnable(kt, 7),
                )
            }

            8 -> {
                val kt = target as GarbageCollectionTask
                val localStoreKt = kt.localStore as LocalStore
                // Garbage collection runs inside a persistence transaction through
                // CollectGarbageCallback kind 1.
                localStoreKt.persistence.runTransaction(
                    "Collect garbage",
                    CollectGarbageCallback(
                        1,
                        localStoreKt,
                        kt.targetState as TargetState,
                    ),
                )
                // started is set after the first collection. Then kind 8 reschedules itself after
                // collectionDelay, the same self-repeating pattern as kind 7.
                kt.started = true
                (kt.scheduler as Scheduler).schedule(
                    TimerKind.GARBAGE_COLLECTION,
                    TargetState.collectionDelay,
                    DispatchRunnable(kt, 8),
                )
            }

            9 -> {
                val sqliteLocalStore = (target as GridLevelView).database as StoreDb
                // A one-element array lets MigrationRowReader set the flag from inside the row
                // iteration. It stays false unless a row sets it.
                val bs = arrayOf(false)
                sqliteLocalStore.rawQuery("SELECT migration_name FROM data_migrations")
                    .forEach(MigrationRowReader(bs, 1))
                // Overlays are rebuilt for every user with queued mutations only when that flag is
                // set.
                if (bs[0]) {
                    val uids = HashSet<String?>()
                    val cursor = sqliteLocalStore.rawQuery("SELECT DISTINCT uid FROM mutation_queues").openCursor()
                    // On a read error the cursor is closed, any close failure is added as
                    // suppressed, and the original error is rethrown. On success the cursor is
                    // closed after the loop.
                    try {
                        while (cursor.moveToNext()) {
                            uids.add(cursor.getString(0))
                        }
                    } catch (error: Throwable) {
                        try {
                            cursor.close()
                        } catch (closeError: Throwable) {
                            error.addSuppressed(closeError)
                        }
                        throw error
                    }
                    cursor.close()
                    val iter = uids.iterator()
                    while (iter.hasNext()) {
                        // For each user, the keys of every batch in the mutation queue are merged
                        // into one set. The overlays of those documents are then recalculated from
                        // the remote documents.
                        val uid = UserCredentials(iter.next())
                        val mutationQueue = sqliteLocalStore.mutationQueue(uid, sqliteLocalStore.indexManager(uid))
                        val hashSet = HashSet<Any?>()
                        for (it in (mutationQueue as GridLevelView2).allBatches()) {
                            hashSet.addAll(it.keys())
                        }
                        LocalWriteTask(sqliteLocalStore.remoteDocuments, mutationQueue, sqliteLocalStore.overlayCache(uid), sqliteLocalStore.indexManager(uid))
                            .recalculateOverlays(sqliteLocalStore.remoteDocuments.getAll(hashSet))
                    }
                    // The delete runs only after every user's overlays are rebuilt, so an
                    // exception earlier leaves the migration row in place.
                    sqliteLocalStore.execute(
                        "DELETE FROM data_migrations WHERE migration_name = ?",
                        "BUILD_OVERLAYS",
                    )
                }
            }

            // Both accuracy fragments reset their progress bar to 0.
            10 -> {
                (target as MultiplayerAccuracyLevel23Fragment).getAc23ProgressBar().setProgress(0)
            }

            11 -> {
                (target as net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel35Fragment).getAc23ProgressBar().setProgress(0)
            }

            12 -> {
                // The sync work is not run here. It is posted onto the task's queue as
                // BackgroundTask kind 12.
                val syncTask = target as SyncTask
                (syncTask.queue as TaskQueue).post(BackgroundTask(syncTask, 12))
            }

            13 -> {
                val stream = (target as DotsPagerBinding).owner as Stream
                Logger2.debug(
                    stream.javaClass.simpleName,
                    "(%x) Stream is open",
                    System.identityHashCode(stream),
                )
                // The stream is marked open and its backoff reset. A health check is scheduled
                // only when none is pending, so repeated opens do not stack timers.
                stream.state = StreamState.Open
                stream.backoff.reset()
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.scheduler.schedule(
                        stream.timerKind,
                        Stream.healthCheckDelay,
                        StreamCallback(stream, 1),
                    )
                }
            }

            14 -> {
                val targetState = target as ConnectionStateTracker
                // The timer has fired, so its handle is cleared. The assert requires the tracker
                // to still be in state 1, because leaving that state should have canceled the
                // timer. The error is recorded before the move to state 3.
                targetState.timer = null
                val state = targetState.state
                val predicate = state == 1
                Assert.check(predicate, "Timer should be canceled if we transitioned to a different state.")
                targetState.recordError("Backend didn't respond within 10 seconds\n")
                targetState.transitionTo(3)
            }

            15 -> {
                val watchStream = target as WatchStream
                val webChannel = watchStream.channel
                // The channel is closed only if it exists and its handler has neither started nor
                // closed. The pending task reference is cleared in every case.
                if (webChannel != null) {
                    val webChannelHandle = webChannel.handler as WatchTarget
                    if (!webChannelHandle.started && !webChannelHandle.closed) {
                        webChannel.close()
                    }
                }
                watchStream.pendingTask = null
            }

            16 -> {
                val streamWrapper = target as StreamWrapper
                (streamWrapper.state.stream as WatchStream)
                    .start(
                        VerticalBarsView(streamWrapper.state, 18),
                    )
            }

            17 -> {
                val throwable = target as Throwable
                // An OutOfMemoryError is rethrown as a new OutOfMemoryError with advice and the
                // original as cause, so the error type is kept. Anything else is wrapped in a
                // RuntimeException.
                if (throwable is OutOfMemoryError) {
                    val error = OutOfMemoryError(
                        "Firestore (25.0.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.",
                    )
                    error.initCause(throwable)
                    throw error
                } else {
                    throw RuntimeException("Internal error in Cloud Firestore (25.0.0).", throwable)
                }
            }

            18 -> {
                val leaderboardDao = target as LeaderboardDao
                (leaderboardDao.scheduler as Scheduler).cancel()
                if ((leaderboardDao.future as ScheduledFuture<*>?) != null) {
                    leaderboardDao.clear()
                    (leaderboardDao.action as Runnable).run()
                }
            }

            19 -> {
                RippleHostView.a(target as RippleHostView)
            }

            else -> {
                val k = target as ClickHandler
                // With no registered callback there is nobody to notify, so loading is skipped.
                // The lock guards every read of callback.
                if (synchronized(k.lock) { k.callback } == null) return
                try {
                    val resultKt = k.loadFont()
                    val status = resultKt.statusCode
                    if (status == 2) {
                        synchronized(k.lock) {
                        }
                    }
                    // Any status other than 0 lands in the catch below, which reports the failure
                    // to the callback.
                    if (status != 0) {
                        val fetchableSetKt = "fetchFonts result is not OK. ($status)"
                        throw RuntimeException(fetchableSetKt)
                    }
                    // Two nested trace sections wrap typeface and metadata creation. Each finally
                    // ends one, so the sections stay balanced even when building throws.
                    val typeface = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val face = TypefaceBuilder.impl.build(k.context, arrayOf(resultKt), 0)
                        val f = FontFileReader.mapFile(k.context, resultKt.fileId)
                        // A null typeface or an unmapped file aborts before any metadata is read.
                        if (f == null || face == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The AdLoadCallback built from the face and its metadata is the value
                            // of both try blocks, so it is what onLoaded receives.
                            AdLoadCallback(face, MetadataReader.read(f))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(k.lock) {
                        // The callback is read again under the lock, so one cleared during loading
                        // is skipped by the safe call.
                        val cb = k.callback
                        cb?.onLoaded(typeface)
                    }
                    k.release()
                } catch (th2: Throwable) {
                    synchronized(k.lock) {
                        val cb = k.callback
                        cb?.onFailed(th2)
                    }
                    // Success and failure both end with release(), after the callback has been
                    // notified.
                    k.release()
                }
            }
        }
    }
}
