/*
 * Saves and reads a signed-in user's profile in Firestore, under the UID that authRepository
 * gives. There is one profile document per user, which holds the light bulb and multiplayer
 * victory counters as fields, and a levelprogress subcollection that holds one document per level.
 * Each method wraps a single Firestore task in an RxJava Single, Completable or Maybe and passes
 * the task's success, failure or cancel callback on to the emitter. Reads ask the server directly,
 * and writes use the instance set up in init. Level documents come back as maps, and
 * fromMapToLevelProgress turns them into LevelProgressData.
 */
package net.selvovex.persistance.clouduserprofile

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels

class CloudUserProfileDataStore constructor(private val authRepository: AuthRepository) : CloudUserProfileRepository {

    /**
     * These names build the paths profile/{uid} and profile/{uid}/levelprogress/{levelIdText} and
     * the field names inside the profile document.
     */
    companion object {
        private const val PROFILE = "profile"
        private const val LEVEL_PROGRESS = "levelprogress"
        private const val LIGHT_BULBS = "lightbulbs"
        private const val MULTIPLAYER_VICTORIES = "multiplayervictories"
    }

    /**
     * Assigned once in init, so the settings are applied before this class makes any read or
     * write.
     */
    private val db: FirebaseFirestore

    init {
        db = FirebaseFirestore.getInstance()
        // Firestore accepts settings only before the instance is first used, so they are set here
        // in the constructor.
        val settings = FirebaseFirestoreSettings.Builder().setPersistenceEnabled(true).build()
        db.firestoreSettings = settings
    }

    /**
     * An empty or absent subcollection still emits an empty list, not an error or an empty
     * completion.
     */
    override fun getLevels(): Single<List<LevelProgressData>> {
        return Single.create { emitter ->
            val list = ArrayList<LevelProgressData>()
            // Because this runs inside the create lambda, getUID is read on each subscription, not
            // when the Single is built.
            val ref = db.collection(PROFILE).document(authRepository.getUID()).collection(
                LEVEL_PROGRESS
            )
            // Source.SERVER skips the local cache, so when the server can't be reached the failure
            // listener fires instead of returning cached documents.
            ref.get(Source.SERVER).addOnSuccessListener { queryDocumentSnapshots ->
                if (!queryDocumentSnapshots.isEmpty) {
                    val docs = queryDocumentSnapshots.documents
                    for (d in docs) {
                        val result = fromMapToLevelProgress(d.data)
                        if (result.levelId == 8) {
                            list.add(result)
                        } else if (result.levelId != 8) {
                            list.add(result)
                        }
                    }
                }
                // Each emitter call is wrapped so that an exception thrown from it does not escape
                // into the Firestore listener.
                try {
                    emitter.onSuccess(list)
                } catch (e: Throwable) {
                }
            }.addOnFailureListener {
                try {
                    // The Firestore cause is replaced by a generic message here, while the other
                    // methods pass the original throwable on.
                    emitter.onError(Exception("Something went wrong"))
                } catch (e: Throwable) {
                }
            }.addOnCanceledListener {
                try {
                    emitter.onError(Exception("On canceled"))
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * The document id comes from Levels.getIdTextForLevel(categoryId, levelId), so saving the same
     * level again replaces its earlier document.
     */
    override fun addLevel(level: LevelProgressData): Completable {
        return Completable.create { emitter ->
            val ref = db.collection(PROFILE)
                .document(authRepository.getUID())
                .collection(LEVEL_PROGRESS)
                .document(Levels.getIdTextForLevel(level.categoryId, level.levelId))
            // Without SetOptions.merge the whole document is overwritten by the object's
            // properties, and fromMapToLevelProgress later reads back those property names as
            // keys.
            ref.set(level).addOnSuccessListener {
                try {
                    emitter.onComplete()
                } catch (e: Throwable) {
                }
            }
                .addOnFailureListener { t ->
                    try {
                        emitter.onError(t)
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        emitter.onError(Exception("On canceled"))
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * The merge writes only the lightbulbs field and creates the profile document if it is
     * missing, so multiplayervictories in the same document stays untouched.
     */
    override fun setLightBulbs(l: Long): Completable {
        return Completable.create { emitter ->
            val map = HashMap<String, Any>()
            map[LIGHT_BULBS] = l
            db.collection(PROFILE)
                .document(authRepository.getUID())
                .set(map, SetOptions.merge())
                .addOnSuccessListener {
                    try {
                        emitter.onComplete()
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { t ->
                    try {
                        emitter.onError(t)
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        emitter.onError(Exception("On canceled"))
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Completes without a value when the document is missing or has no lightbulbs field. For
     * example, a document holding only {multiplayervictories: 3} gives an empty Maybe, and
     * {lightbulbs: 12} emits 12.
     */
    override fun getLightBulbs(): Maybe<Long> {
        return Maybe.create { emitter ->
            val ref = db.collection(PROFILE).document(authRepository.getUID())
            ref.get(Source.SERVER).addOnSuccessListener { ds ->
                try {
                    if (ds.exists()) {
                        // getLong returns null for an absent field and throws for a non-numeric
                        // one; the catch below turns that throw into onError.
                        val value = ds.getLong(LIGHT_BULBS)
                        if (value == null) {
                            emitter.onComplete()
                        } else {
                            emitter.onSuccess(value)
                        }
                    } else {
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }.addOnFailureListener { t ->
                try {
                    emitter.onError(t)
                } catch (e: Throwable) {
                }
            }
                .addOnCanceledListener {
                    try {
                        emitter.onError(Exception("On canceled"))
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Works like setLightBulbs on the same profile document, but with its own field, so the two
     * counters never overwrite each other.
     */
    override fun setMultiplayerVictories(l: Long): Completable {
        return Completable.create { emitter ->
            val map = HashMap<String, Any>()
            map[MULTIPLAYER_VICTORIES] = l
            db.collection(PROFILE)
                .document(authRepository.getUID())
                .set(map, SetOptions.merge())
                .addOnSuccessListener {
                    try {
                        emitter.onComplete()
                    } catch (e: Throwable) {
                    }
                }
                .addOnFailureListener { t ->
                    try {
                        emitter.onError(t)
                    } catch (e: Throwable) {
                    }
                }
                .addOnCanceledListener {
                    try {
                        emitter.onError(Exception("On canceled"))
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Same shape as getLightBulbs, but it reads the multiplayervictories field.
     */
    override fun getMultiplayerVictories(): Maybe<Long> {
        return Maybe.create { emitter ->
            val ref = db.collection(PROFILE).document(authRepository.getUID())
            ref.get(Source.SERVER).addOnSuccessListener { ds ->
                try {
                    if (ds.exists()) {
                        val value = ds.getLong(MULTIPLAYER_VICTORIES)
                        if (value == null) {
                            emitter.onComplete()
                        } else {
                            emitter.onSuccess(value)
                        }
                    } else {
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }.addOnFailureListener { t ->
                try {
                    emitter.onError(t)
                } catch (e: Throwable) {
                }
            }
                .addOnCanceledListener {
                    try {
                        emitter.onError(Exception("On canceled"))
                    } catch (e: Throwable) {
                    }
                }
        }
    }

    /**
     * Starts from an empty progress object and overwrites only the keys present in the map,
     * ignoring unknown keys. Firestore returns whole numbers as Long and decimals as Double, so
     * the int fields are narrowed with toInt. For example, a "levelId" of 8L sets levelId to 8.
     */
    fun fromMapToLevelProgress(map: Map<String, Any>?): LevelProgressData {

        val data = Levels.provideEmptyLevelProgressData(0)

        // A document with no data gives the empty progress unchanged.
        if(map == null){
            return data
        }

        for ((key, value) in map)  {
            when (key) {
                "categoryId" -> data.categoryId = (value as Long).toInt()
                "lightBulbs" -> data.lightBulbs = (value as Long).toInt()
                "bestTime" -> data.bestTime = value as Long
                "bestAccuracy" -> data.bestAccuracy = value as Double
                "countPlayed" -> data.countPlayed = value as Long
                "levelId" -> data.levelId = (value as Long).toInt()
                "shouldUpload" -> data.shouldUpload = value as Boolean
                "unlocked" -> data.unlocked = value as Boolean
            }
        }

        // Set after the loop, so a stored shouldUpload of true never survives being read back from
        // the cloud.
        data.shouldUpload = false

        return data
    }


}
