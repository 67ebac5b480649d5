/*
 * Wraps a Firestore document snapshot that comes from a query result, where the document always
 * has data. Both data getters run the base getDataMap and hard-assert the result is non-null
 * before returning it. getData goes through getDataMap, so both checks and both assertions apply
 * on that path too.
 */
package firestore

import app.animation2.Assert
import checks.Preconditions
import com.google.firebase.firestore.FirebaseFirestore
import model.SnapshotDocument
import model.SnapshotKey

public class FirestoreQueryDocumentSnapshot public constructor(
    firestore: FirebaseFirestore,
    key: SnapshotKey,
    document: SnapshotDocument,
    fromCache: Boolean,
    hasPendingWrites: Boolean
) : FirestoreDocumentSnapshot(firestore, key, document, fromCache, hasPendingWrites) {

    override fun getDataMap(): HashMap<String, Any>? {
        // Checks the precondition before any data is read.
        Preconditions.checkNotNull(kotlin.jvm.internal.s_2.a, "Provided serverTimestampBehavior value must not be null.")
        val data = super.getDataMap()
        // The return type stays nullable, but a null here fails the assertion.
        Assert.hardAssert(data != null, "Data in a QueryDocumentSnapshot should be non-null")
        return data
    }

    override fun getData(): MutableMap<String, Any>? {
        // Reuses getDataMap and returns the same map typed as MutableMap, asserting non-null
        // again.
        val data = getDataMap()
        Assert.hardAssert(data != null, "Data in a QueryDocumentSnapshot should be non-null")
        return data
    }
}
