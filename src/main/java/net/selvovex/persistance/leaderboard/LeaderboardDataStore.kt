/*
 * Stores and loads leaderboard entries in Firestore for the signed-in user: per-level scores
 * (all-time and per month), multiplayer victories (all-time and per month), and bulb counts. Each
 * operation wraps a Firestore task in an RxJava Completable or Single built with create, so
 * nothing touches Firestore until subscription. The task's success, failure and cancel listeners
 * forward to the emitter. Reads page with an optional limit and a cursor held in lastOneAllTime or
 * lastOneThisMonth. Every read in that group moves the cursor, and a read reuses it only when it
 * came from the same collection. Converters turn entities into field maps, and maps back into
 * entities, and the sort helpers reorder each page on the client.
 */
package net.selvovex.persistance.leaderboard

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import net.selvovex.business.application.repository.auth.AuthRepository

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels

import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories as Victories


import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository


/**
 * Every write takes the user id, name and photo URL from authRepository at the moment the task is
 * built, and that id is also the document id. Each user therefore has at most one document per
 * board, and a later write merges into it.
 */
class LeaderboardDataStore(private val authRepository: AuthRepository) : LeaderboardRepository {

    /**
     * Taken once at construction. Every collection path below is built from this instance.
     */
    val db = FirebaseFirestore.getInstance()

    /**
     * Path segments and field keys shared by the writes and the reads. Renaming one moves where
     * data is written, and entries stored under the old name are no longer read.
     */
    companion object {
        // Root collection for the all-time boards. Its documents LEVEL_PROGRESS, MULTIPLAYER and
        // LIGHT_BULBS each hold per-user subcollections.
        const val LEADERBOARD = "leaderboard"
        // Root collection for the monthly boards, with one document per month string and the same
        // kind of subcollections beneath it.
        const val LEADERBOARD_MONTH = "leaderboard_month"
        const val VICTORIES = "victories"
        const val VICTORIES_MONTH = "victories_month"
        // Under this document each level has its own subcollection, named by
        // Levels.getIdTextForLevel(categoryId, levelId).
        const val LEVEL_PROGRESS = "levels"
        const val TIMESTAMP_FIELD = "timestamp"
        const val MONTH_FIELD = "month"
        const val MULTIPLAYER = "multiplayer"
        // Used twice in the bulbs path, as the document under LEADERBOARD and again as the
        // subcollection beneath it.
        const val LIGHT_BULBS = "lightbulbs"
        // The bulbs query orders by this key, while fromLeaderboardBulbsToMap writes the literal
        // "greenBulbs". The two strings must stay equal or the ordering finds no field.
        const val GREEN_BULBS = "greenBulbs"
        // getOrderBy and getGreaterThanField return these two keys. They must match the literal
        // "bestTime" and "bestAccuracy" keys written by the map converters.
        const val BEST_TIME_FIELD = "bestTime"
        const val BEST_ACCURACY_FIELD = "bestAccuracy"

        // The names the older emitter lambdas (DataStoreAction, DataStoreTimedAction, ResultDispatcher) run the
        // store's queries under: each hands the built query's result to the emitter.
        @JvmStatic
        fun queryScores(store: LeaderboardDataStore, categoryId: Int, levelId: Int, loadMore: Boolean, limit: Long, emitter: SingleEmitter<List<LeaderboardScore>>) =
            emitter.setDisposable(store.getLeaderboardScores(categoryId, levelId, loadMore, limit).subscribe(emitter::onSuccess, emitter::onError))

        // setDisposable hands the inner subscription to the outer emitter, so disposing the outer
        // Single also disposes the inner query subscription.
        @JvmStatic
        fun queryThisMonthScores(store: LeaderboardDataStore, categoryId: Int, levelId: Int, loadMore: Boolean, limit: Long, emitter: SingleEmitter<List<LeaderboardThisMonth>>) =
            emitter.setDisposable(store.getLeaderboardScoresThisMonth(categoryId, levelId, loadMore, limit).subscribe(emitter::onSuccess, emitter::onError))

        // Shares the lastOneAllTime cursor with the bulbs and all-time score reads.
        @JvmStatic
        fun queryVictories(store: LeaderboardDataStore, loadMore: Boolean, limit: Long, emitter: SingleEmitter<List<Victories>>) =
            emitter.setDisposable(store.getLeaderboardMultiplayerVictories(loadMore, limit).subscribe(emitter::onSuccess, emitter::onError))

        // Shares the lastOneThisMonth cursor with the monthly score read.
        @JvmStatic
        fun queryThisMonthVictories(store: LeaderboardDataStore, loadMore: Boolean, limit: Long, emitter: SingleEmitter<List<Victories>>) =
            emitter.setDisposable(store.getLeaderboardThisMonthMultiplayerVictories(loadMore, limit).subscribe(emitter::onSuccess, emitter::onError))

        // The list it emits is already sorted by sortLeaderboardBulbs.
        @JvmStatic
        fun queryBulbs(store: LeaderboardDataStore, loadMore: Boolean, limit: Long, emitter: SingleEmitter<List<LeaderboardBulbs>>) =
            emitter.setDisposable(store.getLeaderboardBulbs(loadMore, limit).subscribe(emitter::onSuccess, emitter::onError))

        // saveValue: the store's other one-number write beside setVictories, this month's victories.
        @JvmStatic
        fun saveValue(victories: Int, emitter: CompletableEmitter, store: LeaderboardDataStore) =
            emitter.setDisposable(store.setLeaderboardThisMonthMultiplayerVictories(victories).subscribe(emitter::onComplete, emitter::onError))

        // Completes when the all-time merge write succeeds. A zero count is written too, unlike
        // the monthly write behind saveValue.
        @JvmStatic
        fun setVictories(victories: Int, emitter: CompletableEmitter, store: LeaderboardDataStore) =
            emitter.setDisposable(store.setLeaderboardMultiplayerVictories(victories).subscribe(emitter::onComplete, emitter::onError))

        // The bulbs list's sort keys (sortLeaderboardBulbs' compareBy selectors: most green bulbs first, then the
        // earliest timestamp), under the names the older selector lambdas (app.categories.LeaderboardCallback) call.
        @JvmStatic
        fun bulbsSortKey(bulbs: LeaderboardBulbs): Comparable<*>? = -bulbs.greenBulbs

        // Kotlin's compareBy places a null timestamp before any non-null one, so entries without a
        // timestamp come first among equal green counts.
        @JvmStatic
        fun bulbsTiebreakKey(bulbs: LeaderboardBulbs): Comparable<*>? = bulbs.timestamp
    }

    /**
     * Writes to leaderboard/multiplayer/victories/{uid}. The given count replaces the stored
     * number rather than being added to it. Merge mode keeps any stored fields missing from the
     * map.
     */
    override fun setLeaderboardMultiplayerVictories(victories: Int): Completable {
        // Each subscription builds and sends a fresh write, so subscribing twice writes twice.
        return Completable.create { emitter ->
            val refDocument = db.collection(LEADERBOARD).document(MULTIPLAYER).collection(VICTORIES).document(authRepository.getUID())
            refDocument.set(fromVictoriesToMap(Victories(authRepository.getUID(), authRepository.getName(),
                authRepository.getPhotoUrl(), victories)), SetOptions.merge())
                .addOnSuccessListener {
                    // Once the subscriber has disposed, the outcome is dropped. The surrounding
                    // try catches anything thrown by the emitter, so nothing propagates back into
                    // the Firestore listener.
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onComplete()
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        // Passes the Firestore exception through unchanged when the subscriber is
                        // still attached.
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            // A cancelled task reaches the subscriber as an error with the message
                            // "On canceled", so callers cannot tell it apart from a failure by
                            // type.
                            completableEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Writes to leaderboard_month/{current month}/victories/{uid}, with the same merge and
     * server-timestamp behaviour as the all-time write.
     */
    override fun setLeaderboardThisMonthMultiplayerVictories(victories: Int): Completable {
        return Completable.create { emitter ->
            // Nothing to store when there is no victory this month
            if (victories == 0) {
                (emitter as CompletableEmitter).onComplete()
                return@create
            }
            // Levels.getThisMonth() is read at subscription time, not when the Completable was
            // built. A subscription made after the month changes writes to the new month's
            // document.
            val refDocument = db.collection(LEADERBOARD_MONTH).document(Levels.getThisMonth()).collection(VICTORIES)
                .document(authRepository.getUID())
            refDocument.set(fromVictoriesToMap(Victories(authRepository.getUID(), authRepository.getName(),
                authRepository.getPhotoUrl(), victories)), SetOptions.merge())
                .addOnSuccessListener {
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onComplete()
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    override fun addLeaderboardScore(levelProgressData: LevelProgressData): Completable {
        // isLoggedIn().blockingGet() runs inside the create lambda, so the subscribing thread
        // blocks until the login Single emits.
        return Completable.create { emitter ->
            if (authRepository.isLoggedIn().blockingGet() && levelProgressData.categoryId != 11) {
                // Target is leaderboard/levels/{level id text}/{uid}. The map carries bestTime and
                // bestAccuracy from the progress data, plus a server timestamp.
                db.collection(LEADERBOARD).document(LEVEL_PROGRESS)
                    .collection(Levels.getIdTextForLevel(levelProgressData.categoryId, levelProgressData.levelId))
                    .document(authRepository.getUID())
                    .set(fromLevelProgressToMap(fromLevelProgressToLeaderboardScore(levelProgressData)), SetOptions.merge())
                    .addOnSuccessListener {
                        try {
                            val completableEmitter = emitter as CompletableEmitter
                            if (!completableEmitter.isDisposed) {
                                completableEmitter.onComplete()
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    .addOnFailureListener { exception ->
                        try {
                            val completableEmitter = emitter as CompletableEmitter
                            if (!completableEmitter.isDisposed) {
                                completableEmitter.onError(exception)
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    .addOnCanceledListener {
                        try {
                            val completableEmitter = emitter as CompletableEmitter
                            if (!completableEmitter.isDisposed) {
                                completableEmitter.onError(Exception("On canceled"))
                            }
                        } catch (e: Throwable) {
                        }
                    }
            } else {
                // Reached both when the user is logged out and when categoryId is 11. Both cases
                // report the same "Not logged in" error.
                try {
                    val completableEmitter = emitter as CompletableEmitter
                    if (!completableEmitter.isDisposed) {
                        completableEmitter.onError(Exception("Not logged in"))
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Unlike addLeaderboardScore, there is no category check. Any level is written once the user
     * is logged in.
     */
    override fun addLeaderboardScoreThisMonth(leaderboardThisMonth: LeaderboardThisMonth): Completable {
        return Completable.create { emitter ->
            if (authRepository.isLoggedIn().blockingGet()) {
                // The month comes from the object passed in, while the this-month reads use
                // Levels.getThisMonth(). An entry only shows on that board when the two
                // match.
                val refDocument = db.collection(LEADERBOARD_MONTH).document(leaderboardThisMonth.month)
                    .collection(Levels.getIdTextForLevel(leaderboardThisMonth.categoryId, leaderboardThisMonth.levelId))
                    .document(authRepository.getUID())
                // The caller's object is changed in place: its user fields are overwritten with
                // the current user's before the map is built.
                leaderboardThisMonth.userId = authRepository.getUID()
                leaderboardThisMonth.userName = authRepository.getName()
                leaderboardThisMonth.photoUrl = authRepository.getPhotoUrl()
                // Merge write to leaderboard_month/{month}/{level id text}/{uid}, stamped with a
                // server timestamp.
                refDocument.set(fromThisMonthProgressToMap(leaderboardThisMonth), SetOptions.merge())
                    .addOnSuccessListener {
                        try {
                            val completableEmitter = emitter as CompletableEmitter
                            if (!completableEmitter.isDisposed) {
                                completableEmitter.onComplete()
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    .addOnFailureListener { exception ->
                        try {
                            val completableEmitter = emitter as CompletableEmitter
                            if (!completableEmitter.isDisposed) {
                                completableEmitter.onError(exception)
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    .addOnCanceledListener {
                        try {
                            val completableEmitter = emitter as CompletableEmitter
                            if (!completableEmitter.isDisposed) {
                                completableEmitter.onError(Exception("On canceled"))
                            }
                        } catch (e: Throwable) {
                        }
                    }
            } else {
                // A logged-out user gets an error, not a silent completion.
                try {
                    val completableEmitter = emitter as CompletableEmitter
                    if (!completableEmitter.isDisposed) {
                        completableEmitter.onError(Exception("Not logged in"))
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * No login check is made here. The document id and user fields come straight from
     * authRepository, and all three counts replace the stored ones.
     */
    override fun addLeaderboardBulbs(greenBulbs: Int, orangeBulbs: Int, redBulbs: Int): Completable {
        return Completable.create { emitter ->
            db.collection(LEADERBOARD).document(LIGHT_BULBS).collection(LIGHT_BULBS)
                .document(authRepository.getUID())
                .set(fromLeaderboardBulbsToMap(
                    LeaderboardBulbs(authRepository.getUID(), authRepository.getName(), authRepository.getPhotoUrl(),
                        greenBulbs, orangeBulbs, redBulbs)), SetOptions.merge())
                .addOnSuccessListener {
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onComplete()
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val completableEmitter = emitter as CompletableEmitter
                        if (!completableEmitter.isDisposed) {
                            completableEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * The page is ordered by greenBulbs descending on the server. Ties on green bulbs are then
     * ordered by timestamp on the client, but only within the fetched page.
     */
    override fun getLeaderboardBulbs(loadMore: Boolean, limit: Long): Single<List<LeaderboardBulbs>> {
        return Single.create<List<LeaderboardBulbs>> { emitter ->
            val list = ArrayList<LeaderboardBulbs>()
            var query: Query = db.collection(LEADERBOARD).document(LIGHT_BULBS).collection(LIGHT_BULBS).orderBy(GREEN_BULBS, Query.Direction.DESCENDING)
            // The next page starts after the last document already loaded
            if (loadMore) {
                // Copied into a local so the null check and the path check act on one value, even
                // if another read moves the property meanwhile.
                val lastOne = lastOneAllTime
                // Continues only from a cursor left by an earlier bulbs read. A cursor from the
                // scores or victories reads would point into another collection, so the query then
                // starts from the top.
                if (lastOne != null && lastOne.reference.parent.path == db.collection(LEADERBOARD).document(LIGHT_BULBS).collection(LIGHT_BULBS).path) {
                    query = query.startAfter(lastOne)
                }
            }

            (if (limit > 0L) query.limit(limit) else query).get()
                .addOnSuccessListener { querySnapshot ->
                    try {
                        // An empty snapshot yields an empty list, not an error.
                        if (!querySnapshot.isEmpty()) {
                            for (document in querySnapshot.documents) {
                                // After the loop the cursor rests on the page's last document. An
                                // empty page leaves it where it was, so the next loadMore asks for
                                // the same position again.
                                lastOneAllTime = document
                                // A document with a null map converts to null and is skipped, so
                                // the page can hold fewer entries than the limit.
                                val leaderboard = fromMapToLeaderboardBulbs(document.data)
                                if (leaderboard != null) {
                                    list.add(leaderboard)
                                }
                            }
                        }
                        val singleEmitter = emitter as SingleEmitter<List<LeaderboardBulbs>>
                        if (!singleEmitter.isDisposed) {
                            // Emits the sorted copy, not the list built above.
                            singleEmitter.onSuccess(sortLeaderboardBulbs(list))
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<LeaderboardBulbs>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<LeaderboardBulbs>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Fetches one level's all-time board, with the query shape chosen by the level. For a
     * time-based level it orders by bestTime ascending with bestTime > 0; otherwise it orders by
     * bestAccuracy descending with bestAccuracy > 0.
     */
    override fun getLeaderboardScores(categoryId: Int, levelId: Int, loadMore: Boolean, limit: Long): Single<List<LeaderboardScore>> {
        return Single.create<List<LeaderboardScore>> { emitter ->
            val list = ArrayList<LeaderboardScore>()
            val refDocument = db.collection(LEADERBOARD).document(LEVEL_PROGRESS)

            // The inequality filter and the first orderBy use the same field, which Firestore
            // requires for a range filter combined with ordering. Entries whose value is 0 are
            // left out.
            var query: Query = refDocument.collection(Levels.getIdTextForLevel(categoryId, levelId))
                .orderBy(getOrderBy(levelId), getDirection(levelId))
                .whereGreaterThan(getGreaterThanField(levelId), 0)
            if (loadMore) {
                // lastOneAllTime is also moved by getLeaderboardBulbs and
                // getLeaderboardMultiplayerVictories, so it is only used when it comes from this
                // level's collection.
                val lastOne = lastOneAllTime
                if (lastOne != null && lastOne.reference.parent.path == refDocument.collection(Levels.getIdTextForLevel(categoryId, levelId)).path) {
                    query = query.startAfter(lastOne)
                }
            }

            (if (limit > 0L) query.limit(limit) else query).get()
                .addOnSuccessListener { querySnapshot ->
                    try {
                        if (!querySnapshot.isEmpty()) {
                            for (document in querySnapshot.documents) {
                                // Moves the shared all-time cursor, so a later bulbs or victories
                                // read with loadMore no longer finds a cursor from its own
                                // collection.
                                lastOneAllTime = document
                                val leaderboard = fromMapToLeaderboardScore(document.data)
                                if (leaderboard != null) {
                                    list.add(leaderboard)
                                }
                            }
                        }
                        // Sorts in place. For example, on a time-based level, entries (4000 ms,
                        // t2) and (4000 ms, t1) come out as t1 then t2.
                        this.sortList(list, levelId)
                        (emitter as SingleEmitter<List<LeaderboardScore>>).onSuccess(list)
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<LeaderboardScore>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<LeaderboardScore>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Same as getLeaderboardScores but for the current month's board. No greater-than-zero filter
     * is applied here, so zero entries are included.
     */
    override fun getLeaderboardScoresThisMonth(categoryId: Int, levelId: Int, loadMore: Boolean, limit: Long): Single<List<LeaderboardThisMonth>> {
        return Single.create<List<LeaderboardThisMonth>> { emitter ->
            val list = ArrayList<LeaderboardThisMonth>()
            val refCollection = db.collection(LEADERBOARD_MONTH)

            // The month document comes from Levels.getThisMonth() at subscription time.
            var query: Query = refCollection.document(Levels.getThisMonth())
                .collection(Levels.getIdTextForLevel(categoryId, levelId))
                .orderBy(getOrderBy(levelId), getDirection(levelId))
            if (loadMore) {
                // lastOneThisMonth is shared with getLeaderboardThisMonthMultiplayerVictories, which
                // also moves it, so it is only used when it comes from this level's collection.
                val lastOne = lastOneThisMonth
                if (lastOne != null && lastOne.reference.parent.path == refCollection.document(Levels.getThisMonth()).collection(Levels.getIdTextForLevel(categoryId, levelId)).path) {
                    query = query.startAfter(lastOne)
                }
            }

            (if (limit > 0L) query.limit(limit) else query).get()
                .addOnSuccessListener { querySnapshot ->
                    try {
                        if (!querySnapshot.isEmpty()) {
                            for (document in querySnapshot.documents) {
                                // Moves the monthly cursor, which
                                // getLeaderboardThisMonthMultiplayerVictories also reads.
                                lastOneThisMonth = document
                                val leaderboard = fromMapToLeaderboardScoreThisMonth(document.data)
                                if (leaderboard != null) {
                                    list.add(leaderboard)
                                }
                            }
                        }
                        // Same ordering rules as sortList, applied to the monthly entries.
                        this.sortThisMonthList(list, levelId)
                        (emitter as SingleEmitter<List<LeaderboardThisMonth>>).onSuccess(list)
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<LeaderboardThisMonth>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<LeaderboardThisMonth>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * All-time victories, ordered by count descending, with no client-side re-sort.
     */
    override fun getLeaderboardMultiplayerVictories(loadMore: Boolean, limit: Long): Single<List<Victories>> {
        return Single.create<List<Victories>> { emitter ->
            val list = ArrayList<Victories>()
            val refCollection = this.db.collection(LEADERBOARD).document(MULTIPLAYER).collection(VICTORIES)

            // Orders by the literal "victories" key, the one fromVictoriesToMap writes.
            var query: Query = refCollection.orderBy("victories", Query.Direction.DESCENDING)
            if (loadMore) {
                // Reuses lastOneAllTime only when it points into the victories collection.
                val lastOne = lastOneAllTime
                if (lastOne != null && lastOne.reference.parent.path == refCollection.path) {
                    query = query.startAfter(lastOne)
                }
            }

            (if (limit > 0L) query.limit(limit) else query).get()
                .addOnSuccessListener { querySnapshot ->
                    try {
                        if (!querySnapshot.isEmpty()) {
                            for (document in querySnapshot.documents) {
                                // Moves the all-time cursor that the bulbs and score reads also
                                // use.
                                lastOneAllTime = document
                                val leaderboard = fromMapToVictories(document.data)
                                if (leaderboard != null) {
                                    list.add(leaderboard)
                                }
                            }
                        }
                        (emitter as SingleEmitter<List<Victories>>).onSuccess(list)
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<Victories>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<Victories>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Looks up the current user's monthly count by matching the stored userId field, not by
     * document id.
     */
    override fun getUserThisMonthMultiplayerVictories(): Single<Int> {
        return Single.create<Int> { emitter ->
            val refCollection = db.collection(LEADERBOARD_MONTH).document(Levels.getThisMonth()).collection(VICTORIES)
            val userId = authRepository.getUID()
            // The user id is read once, before the query, and used only for the match.
            refCollection.whereEqualTo("userId", userId).get()
                .addOnSuccessListener { querySnapshot ->
                    try {
                        var userVictories: Victories? = null
                        if (!querySnapshot.isEmpty()) {
                            for (document in querySnapshot.documents) {
                                // If several documents match, the last one wins.
                                userVictories = fromMapToVictories(document.data)
                            }
                        }
                        // No match gives 0, so a user with no monthly entry reads as zero
                        // victories.
                        val count = if (userVictories != null) userVictories.victories else 0
                        (emitter as SingleEmitter<Int>).onSuccess(count)
                    } catch (e1: Throwable) {
                        // Any failure while converting, such as a stored field of an unexpected
                        // type, reaches the subscriber as "No victories", and the original
                        // exception is not passed on.
                        val e2 = Exception("No victories")
                        (emitter as SingleEmitter<Int>).onError(e2)
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val singleEmitter = emitter as SingleEmitter<Int>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val singleEmitter = emitter as SingleEmitter<Int>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Current month's victories, ordered by count descending.
     */
    override fun getLeaderboardThisMonthMultiplayerVictories(loadMore: Boolean, limit: Long): Single<List<Victories>> {
        return Single.create<List<Victories>> { emitter ->
            val list = ArrayList<Victories>()
            val refCollection = this.db.collection(LEADERBOARD_MONTH).document(Levels.getThisMonth()).collection(VICTORIES)

            var query: Query = refCollection.orderBy("victories", Query.Direction.DESCENDING)
            if (loadMore) {
                // Shares lastOneThisMonth with the monthly score read, so the path check decides
                // whether the cursor applies here.
                val lastOne = lastOneThisMonth
                if (lastOne != null && lastOne.reference.parent.path == refCollection.path) {
                    query = query.startAfter(lastOne)
                }
            }

            (if (limit > 0L) query.limit(limit) else query).get()
                .addOnSuccessListener { querySnapshot ->
                    try {
                        if (!querySnapshot.isEmpty()) {
                            for (document in querySnapshot.documents) {
                                // After the loop the monthly cursor rests on this page's last
                                // document.
                                lastOneThisMonth = document
                                val leaderboard = fromMapToVictories(document.data)
                                if (leaderboard != null) {
                                    list.add(leaderboard)
                                }
                            }
                        }
                        val singleEmitter = emitter as SingleEmitter<List<Victories>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onSuccess(list)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { exception ->
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<Victories>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(exception)
                        }
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        val singleEmitter = emitter as SingleEmitter<List<Victories>>
                        if (!singleEmitter.isDisposed) {
                            singleEmitter.onError(Exception("On canceled"))
                        }
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Passes through to authRepository without caching.
     */
    override fun isLoggedIn(): Single<Boolean> {
        return authRepository.isLoggedIn()
    }

    /**
     * Completes as soon as the request is enqueued. The upload itself runs later in
     * UploadProgressDataWorker, so completion does not mean the data has been sent.
     */
    override fun startPublishToLeaderboard(): Completable {
        // Hands the upload of the progress data to UploadProgressDataWorker through WorkManager
        return Completable.fromCallable {
            // The work runs only while a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(UploadProgressDataWorker::class.java)
                .setConstraints(constraints)
                .build()
            // cancelAllWork cancels every unfinished request known to this WorkManager, not only
            // earlier upload requests.
            val workManager = WorkManager.getInstance()
            // Earlier uploads still waiting are cancelled before the new one is enqueued.
            workManager.cancelAllWork()
            val enqueueManager = WorkManager.getInstance()
            // Enqueues a list of one request. getInstance() returns the same process-wide instance
            // that was used for the cancel.
            enqueueManager.enqueue(Collections.singletonList(workRequest))
        }
    }

    /**
     * Paging cursor for the monthly reads. It is only ever set, never cleared, so it lasts for the
     * lifetime of this instance.
     */
    var lastOneThisMonth: DocumentSnapshot? = null
    /**
     * Paging cursor shared by the three all-time list reads (bulbs, scores and victories).
     */
    var lastOneAllTime: DocumentSnapshot? = null

    /**
     * Returns a new list, ordered by most green bulbs first and then earlier timestamp. For
     * example, (5, t2), (7, t9), (5, t1) becomes (7, t9), (5, t1), (5, t2). If sorting throws, the
     * unsorted input is returned.
     */
    private fun sortLeaderboardBulbs(list: ArrayList<LeaderboardBulbs>): List<LeaderboardBulbs> {
        var sortedList: List<LeaderboardBulbs> = list
        try {
            sortedList = list.sortedWith(compareBy({ -it.greenBulbs }, { it.timestamp }))
        } catch (e1: Throwable) {
        }

        return sortedList
    }

    /**
     * Time-based levels sort by bestTime ascending, other levels by bestAccuracy descending (p1 is
     * compared to p0). Equal values are ordered by earlier timestamp only when both timestamps are
     * present. Otherwise the main comparison returns 0 and the original order is kept, because
     * sortWith is stable.
     */
    private fun sortList(list: ArrayList<LeaderboardScore>, levelId: Int) {
        list.sortWith(if (Levels.isBasedOnTimestamp(levelId)) Comparator { p0, p1 ->
            if (p0.bestTime == p1.bestTime && p0.timestamp != null && p1.timestamp != null) {
                p0.timestamp!!.compareTo(p1.timestamp!!)
            } else {
                p0.bestTime.compareTo(p1.bestTime)
            }
        } else Comparator { p0, p1 ->
            if (p0.bestAccuracy == p1.bestAccuracy && p0.timestamp != null && p1.timestamp != null) {
                p0.timestamp!!.compareTo(p1.timestamp!!)
            } else {
                p1.bestAccuracy.compareTo(p0.bestAccuracy)
            }
        })
    }

    /**
     * Same comparators as sortList, for the monthly entry type.
     */
    private fun sortThisMonthList(list: ArrayList<LeaderboardThisMonth>, levelId: Int) {
        list.sortWith(if (Levels.isBasedOnTimestamp(levelId)) Comparator { p0, p1 ->
            if (p0.bestTime == p1.bestTime && p0.timestamp != null && p1.timestamp != null) {
                p0.timestamp!!.compareTo(p1.timestamp!!)
            } else {
                p0.bestTime.compareTo(p1.bestTime)
            }
        } else Comparator { p0, p1 ->
            if (p0.bestAccuracy == p1.bestAccuracy && p0.timestamp != null && p1.timestamp != null) {
                p0.timestamp!!.compareTo(p1.timestamp!!)
            } else {
                p1.bestAccuracy.compareTo(p0.bestAccuracy)
            }
        })
    }

    /**
     * Orders bulbs by greenBulbs ascending, which is the opposite direction from
     * sortLeaderboardBulbs. Ties are ordered by earlier timestamp when both timestamps are
     * present.
     */
    private fun sortList(list: ArrayList<LeaderboardBulbs>) {
        list.sortWith(Comparator { p0, p1 ->
            if (p0.greenBulbs == p1.greenBulbs && p0.timestamp != null && p1.timestamp != null) {
                p0.timestamp!!.compareTo(p1.timestamp!!)
            } else {
                p0.greenBulbs.compareTo(p1.greenBulbs)
            }
        })
    }

    /**
     * Combines the current user's identity with the level, best time and best accuracy from the
     * progress data. No timestamp is set; the server timestamp is added later by
     * fromLevelProgressToMap.
     */
    fun fromLevelProgressToLeaderboardScore(levelProgressData: LevelProgressData): LeaderboardScore {
        return LeaderboardScore(authRepository.getUID(), authRepository.getName(), authRepository.getPhotoUrl(),
            levelProgressData.categoryId, levelProgressData.levelId, levelProgressData.bestTime, levelProgressData.bestAccuracy)
    }

    /**
     * Starts from defaults and fills in each known key, ignoring unknown keys; missing keys keep
     * their defaults. Firestore returns whole numbers as Long and decimals as Double, so ints are
     * narrowed with toInt. A value of any other type throws ClassCastException.
     */
    fun fromMapToLeaderboardScore(map: Map<String, Any?>?): LeaderboardScore? {
        if (map == null) {
            return null
        } else {
            var leaderboardPair = LeaderboardScore("", "", "", 0, 0, 0L, 0.0)
            for ((key, value) in map) {
                when (key) {
                    "categoryId" -> leaderboardPair.categoryId = (value as Long).toInt()
                    "userId" -> leaderboardPair.userId = value as String
                    "userName" -> leaderboardPair.userName = value as String
                    "photoUrl" -> leaderboardPair.photoUrl = value as String
                    "levelId" -> leaderboardPair.levelId = (value as Long).toInt()
                    "bestTime" -> leaderboardPair.bestTime = value as Long
                    "bestAccuracy" -> leaderboardPair.bestAccuracy = value as Double
                    // A stored null is accepted and leaves timestamp null. Otherwise the Firestore
                    // Timestamp is converted to a java.util.Date.
                    TIMESTAMP_FIELD -> {
                        val timestamp = value as Timestamp?
                        leaderboardPair.timestamp = timestamp?.toDate()
                    }
                }
            }
            return leaderboardPair
        }
    }

    /**
     * Same decoding as fromMapToLeaderboardScore, plus the month string.
     */
    fun fromMapToLeaderboardScoreThisMonth(map: Map<String, Any?>?): LeaderboardThisMonth? {
        if (map == null) {
            return null
        } else {
            var leaderboardPair = LeaderboardThisMonth("", "", "", 0, 0, 0L, 0.0)
            for ((key, value) in map) {
                when (key) {
                    "categoryId" -> leaderboardPair.categoryId = (value as Long).toInt()
                    "userId" -> leaderboardPair.userId = value as String
                    "userName" -> leaderboardPair.userName = value as String
                    "photoUrl" -> leaderboardPair.photoUrl = value as String
                    "levelId" -> leaderboardPair.levelId = (value as Long).toInt()
                    "bestTime" -> leaderboardPair.bestTime = value as Long
                    "bestAccuracy" -> leaderboardPair.bestAccuracy = value as Double
                    "month" -> leaderboardPair.month = value as String
                    TIMESTAMP_FIELD -> {
                        val timestamp = value as Timestamp?
                        leaderboardPair.timestamp = timestamp?.toDate()
                    }
                }
            }
            return leaderboardPair
        }
    }

    /**
     * The count arrives as a Long and is narrowed to Int.
     */
    fun fromMapToVictories(map: Map<String, Any?>?): Victories? {
        if (map == null) {
            return null
        } else {
            var victoriesPair = Victories("", "", "", 0)
            for ((key, value) in map) {
                when (key) {
                    "userId" -> victoriesPair.userId = value as String
                    "userName" -> victoriesPair.userName = value as String
                    "photoUrl" -> victoriesPair.photoUrl = value as String
                    "victories" -> victoriesPair.victories = (value as Long).toInt()
                    TIMESTAMP_FIELD -> {
                        val timestamp = value as Timestamp?
                        victoriesPair.timestamp = timestamp?.toDate()
                    }
                }
            }
            return victoriesPair
        }
    }

    /**
     * A null input gives an empty map. Because the server timestamp is set on every write, the
     * timestamp tie-break reflects each user's latest write, not their first.
     */
    fun fromLeaderboardBulbsToMap(pair: LeaderboardBulbs?): Map<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        if (pair == null) {
            return hashMap
        } else {
            hashMap["userId"] = pair.userId
            hashMap["userName"] = pair.userName
            hashMap["photoUrl"] = pair.photoUrl
            hashMap["greenBulbs"] = pair.greenBulbs
            hashMap["orangeBulbs"] = pair.orangeBulbs
            hashMap["redBulbs"] = pair.redBulbs
            hashMap[TIMESTAMP_FIELD] = FieldValue.serverTimestamp()
        }
        return hashMap
    }

    /**
     * The three bulb counts are stored as Long and narrowed to Int. Keys that are absent stay 0.
     */
    fun fromMapToLeaderboardBulbs(map: Map<String, Any?>?): LeaderboardBulbs? {
        if (map == null) {
            return null
        } else {
            var leaderboardBulbs = LeaderboardBulbs("", "", "", 0, 0, 0)
            for ((key, value) in map) {
                when (key) {
                    "userId" -> leaderboardBulbs.userId = value as String
                    "userName" -> leaderboardBulbs.userName = value as String
                    "photoUrl" -> leaderboardBulbs.photoUrl = value as String
                    "greenBulbs" -> leaderboardBulbs.greenBulbs = (value as Long).toInt()
                    "orangeBulbs" -> leaderboardBulbs.orangeBulbs = (value as Long).toInt()
                    "redBulbs" -> leaderboardBulbs.redBulbs = (value as Long).toInt()
                    TIMESTAMP_FIELD -> {
                        val timestamp = value as Timestamp?
                        leaderboardBulbs.timestamp = timestamp?.toDate()
                    }
                }
            }
            return leaderboardBulbs
        }
    }

    /**
     * The map holds only identity, the count and a server timestamp; merge mode keeps any other
     * stored fields.
     */
    fun fromVictoriesToMap(pair: Victories?): Map<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        if (pair == null) {
            return hashMap
        } else {
            hashMap["userId"] = pair.userId
            hashMap["userName"] = pair.userName
            hashMap["photoUrl"] = pair.photoUrl
            hashMap["victories"] = pair.victories
            hashMap[TIMESTAMP_FIELD] = FieldValue.serverTimestamp()
        }
        return hashMap
    }

    /**
     * Includes the month field, unlike fromLevelProgressToMap. fromMapToLeaderboardScoreThisMonth
     * reads it back.
     */
    fun fromThisMonthProgressToMap(pair: LeaderboardThisMonth?): Map<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        if (pair == null) {
            return hashMap
        } else {
            hashMap["userId"] = pair.userId
            hashMap["userName"] = pair.userName
            hashMap["photoUrl"] = pair.photoUrl
            hashMap["categoryId"] = pair.categoryId
            hashMap["levelId"] = pair.levelId
            hashMap["bestTime"] = pair.bestTime
            hashMap["bestAccuracy"] = pair.bestAccuracy
            hashMap[MONTH_FIELD] = pair.month
            hashMap[TIMESTAMP_FIELD] = FieldValue.serverTimestamp()
        }
        return hashMap
    }

    /**
     * The keys written here are the ones fromMapToLeaderboardScore decodes and the score queries
     * order and filter on.
     */
    fun fromLevelProgressToMap(pair: LeaderboardScore?): Map<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        if (pair == null) {
            return hashMap
        } else {
            hashMap["userId"] = pair.userId
            hashMap["userName"] = pair.userName
            hashMap["photoUrl"] = pair.photoUrl
            hashMap["categoryId"] = pair.categoryId
            hashMap["levelId"] = pair.levelId
            hashMap["bestTime"] = pair.bestTime
            hashMap["bestAccuracy"] = pair.bestAccuracy
            hashMap[TIMESTAMP_FIELD] = FieldValue.serverTimestamp()
        }

        return hashMap
    }

    /**
     * Ascending for time-based levels, where a smaller best time ranks higher, and descending for
     * accuracy levels.
     */
    fun getDirection(levelId: Int): Query.Direction {
        if (Levels.isBasedOnTimestamp(levelId))
            return Query.Direction.ASCENDING
        else
            return Query.Direction.DESCENDING
    }

    /**
     * Chooses the same field as getGreaterThanField for every level, which keeps the score query's
     * filter and ordering on one field.
     */
    fun getOrderBy(levelId: Int): String {
        if (Levels.isBasedOnTimestamp(levelId))
            return BEST_TIME_FIELD
        else
            return BEST_ACCURACY_FIELD
    }

    /**
     * Field that the all-time score query requires to be greater than zero, mirroring getOrderBy.
     */
    fun getGreaterThanField(levelId: Int): String {
        if (Levels.isBasedOnTimestamp(levelId))
            return BEST_TIME_FIELD
        else
            return BEST_ACCURACY_FIELD
    }

}
