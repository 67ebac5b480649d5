package app.game.levels

import actions.CancelListener
import backfill.BackfillResult
import backfill.CollectionBackfiller
import backfill.DocumentsView
import backfill.IndexStore
import app.game.base2.AbstractLevelPresenter
import cursors.CursorCallback
import delayedlevels.DelayedInputPresenter
import delayedlevels.DelayedRevealPresenter
import delayedlevels.DelayedStartPresenter
import documents.DocumentRecord
import documents.OffsetFactory
import documents.ReadOffset
import eventstore.EventStore
import java.util.Collections
import app.eldenia.NotEnoughBulbsPresenter
import eldenia.PageSelector
import mappers.RowMappers
import metrics.DropReason
import metrics.MetricsSnapshot
import metrics.MetricsSnapshotBuilder
import net.selvovex.smarter.presentation.game.eldenia.EldeNiaActivity
import net.selvovex.smarter.presentation.game.eldenia.NotEnoughBulbsToUnlockFragment
import overlays.PatchChange
import overlays.PendingOverlay
import pager.LevelPager
import sequencelevels.PatternPresenter
import sequencelevels.SequencePresenter
import sync.Runnable2
import game.level.TimedLevelPresenter
import timerlevels.TimerLevelPresenter
import transport.TransportTarget
import upload.UploadRescheduler
import upload.Uploader
import net.selvovex.business.application.repository.logger.Logger as Logger2
import util.ValueSupplier

/** Runs one of several small jobs on [payload], selected by [mode]. */
class BackgroundTask(
    val payload: Any,
    val mode: Int
) : CancelListener, ValueSupplier, Runnable2 {

    /**
     * Modes 9, 10 and 11 use the store payloads. Any other mode treats the payload as an
     * UploadRescheduler.
     */
    override fun perform(): Any? {
        val payload = this.payload
        return when (mode) {
            9 -> {
                val store = payload as EventStore
                val builder = MetricsSnapshotBuilder()
                val map = HashMap<Any, Any>()
                val database = store.database()
                // The read runs inside a transaction so the snapshot sees one consistent state of
                // the dropped-event table.
                database.beginTransaction()
                val snapshot = try {
                    val result = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorCallback(store, map, builder, 16)
                    ) as MetricsSnapshot
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                snapshot
            }

            10 -> {
                val store = payload as EventStore
                // With now = 1,000,000 ms and a max age of 600,000 ms, events stamped before
                // 400,000 are removed.
                val cutoff = store.clock.now() - store.config.maxEventAge()
                val database = store.database()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // Per-transport counts are recorded as MESSAGE_TOO_OLD drops before the
                    // delete. Both steps share one transaction, so the recorded counts match the
                    // rows removed.
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The same args reuse the cutoff from the count query, so both statements
                    // select the same rows.
                    val count = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                }
                deleted
            }

            11 -> {
                val store = (payload as Uploader).eventStore as EventStore
                val database = store.database()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping the upload time commit together, or
                    // neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                val rescheduler = payload as UploadRescheduler
                val database = (rescheduler.eventStore as EventStore).database()
                database.beginTransaction()
                val targets = try {
                    val result = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ),
                        RowMappers(2)
                    ) as List<*>
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Scheduling happens after the transaction has ended, so the database is not held
                // during the scheduler calls.
                for (target in targets) {
                    rescheduler.scheduler.schedule(target as TransportTarget, 1, false)
                }
                null
            }
        }
    }

    /**
     * Backfills index entries across collection groups, spending at most documentLimit documents.
     * It returns the number written. With a limit of 50 and groups writing 30 and then 20,
     * remaining reaches 0 and the result is 50.
     */
    override fun get(): Any? {
        val backfiller = payload as CollectionBackfiller
        val storeSupplier = backfiller.indexStoreSupplier
        val indexStore = storeSupplier.get() as IndexStore
        val processedGroups = HashSet<String>()
        var remaining = backfiller.documentLimit
        val initial = remaining
        while (remaining > 0) {
            val group = indexStore.nextCollectionGroup()
            // stop when nothing is left or a group comes round again
            if (group == null || processedGroups.contains(group)) {
                break
            }
            Logger2.log(1, "IndexBackfiller", "Processing collection: %s", group)
            val groupStore = storeSupplier.get() as IndexStore
            val documentsView = backfiller.documentsViewSupplier.get() as DocumentsView
            val currentOffset = groupStore.offsetFor(group)
            val documents = documentsView.documentCache.getAll(group, currentOffset, remaining)
            // Overlays fill only the room the documents left. With a budget of 50 and 40 documents
            // fetched, at most 10 overlays after the current batch are read.
            val overlays: Map<*, *> = if (remaining - documents.size > 0) {
                val batchId = currentOffset.batchId
                val count = remaining - documents.size
                documentsView.overlayCache.overlaysAfter(batchId, count, group)
            } else {
                HashMap<Any, Any>()
            }
            var maxBatchId = -1
            for (overlay in overlays.values as Collection<PendingOverlay>) {
                // Documents already fetched win over overlays. A patch needs the cached document
                // as its base, while other mutations start from an empty record.
                if (!documents.containsKey(overlay.mutation().key)) {
                    val key = overlay.mutation().key
                    val lookupKey = overlay.mutation().key
                    documents[key] = if (overlay.mutation() is PatchChange) {
                        documentsView.documentCache.get(lookupKey)
                    } else {
                        DocumentRecord.emptyFor(lookupKey)
                    }
                }
                // maxBatchId stays -1 when there are no overlays. The later max with the stored
                // batch id then keeps the old one.
                maxBatchId = Math.max(maxBatchId, overlay.batchId())
            }
            documentsView.fillMissing(overlays, documents.keys)
            val result = BackfillResult.create(
                maxBatchId,
                documentsView.computeViews(documents, overlays, Collections.emptySet<Any>())
            )
            val changedDocuments = result.documents
            groupStore.updateEntries(changedDocuments)
            // keep the highest offset among the written documents
            val iterator = changedDocuments.iterator()
            var latestOffset = currentOffset
            while (iterator.hasNext()) {
                val candidate = OffsetFactory.fromDocument(
                    (iterator.next() as Map.Entry<*, *>).value as DocumentRecord
                )
                if (candidate.compareTo(latestOffset) > 0) {
                    latestOffset = candidate
                }
            }
            val readTime = latestOffset.readTime
            val batchId = currentOffset.batchId
            // The batch id never moves backwards, and the read time and key come from the newest
            // written document.
            val newOffset = ReadOffset(readTime, latestOffset.documentKey, Math.max(result.batchId, batchId))
            Logger2.log(1, "IndexBackfiller", "Updating offset: %s", newOffset)
            groupStore.updateOffset(group, newOffset)
            remaining -= changedDocuments.size()
            // A group seen once ends the loop if nextCollectionGroup returns it again.
            processedGroups.add(group)
        }
        return initial - remaining
    }

    override fun run() {
        when (mode) {
            0 -> ((payload as PendingLevelPresenter).view as PendingLevelView).update()
            1 -> (payload as TimedLevelPresenter).advance()
            3 -> {
                val presenter: AbstractLevelPresenter = payload as TimerLevelPresenter
                // The timeout does nothing while isUiActive is true.
                if (!presenter.isUiActive) {
                    if (presenter.isSolved()) {
                        presenter.onComplete()
                    } else {
                        presenter.showFailure()
                        presenter.cancelTimeout()
                    }
                }
            }

            4 -> (payload as DelayedStartPresenter).delayElapsed = true
            5 -> (payload as DelayedRevealPresenter).delayElapsed = true
            6 -> (payload as DelayedInputPresenter).delayElapsed = true
            7 -> {
                val presenter = payload as SequencePresenter
                // The started flag makes start run at most once, and never after the presenter
                // stops.
                if (!presenter.isStopped && !presenter.started) {
                    presenter.started = true
                    presenter.start()
                }
            }

            8 -> {
                val presenter = payload as PatternPresenter
                // The same once-only guard applies here as for the sequence presenter.
                if (!presenter.isStopped && !presenter.started) {
                    presenter.started = true
                    presenter.start()
                }
            }

            14 -> {
                val selector = payload as PageSelector
                val pager = selector.pager
                val pageIndex = selector.pageIndex
                (pager as LevelPager).selectPage(pageIndex, true)
            }

            else -> {
                val fragment = (payload as NotEnoughBulbsPresenter).view as NotEnoughBulbsToUnlockFragment
                // The dialog is dismissed only when the fragment is hosted by EldeNiaActivity;
                // otherwise nothing happens.
                if (fragment.activity is EldeNiaActivity) {
                    (fragment.activity as EldeNiaActivity).dismissNotEnoughBulbs()
                }
            }
        }
    }
}
