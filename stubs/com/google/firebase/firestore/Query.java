// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore, not served). A filtered, ordered, limited read of one collection's documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> equalFields;
    private final List<Object> equalValues;
    private final List<String> greaterFields;
    private final List<Object> greaterValues;
    /** For each range filter: 1 when the field must be greater than the value, -1 when less. */
    private final List<Integer> rangeSigns;
    private final String orderField;
    private final Direction direction;
    private final long limit;
    private final String startAfterId;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> equalFields, List<Object> equalValues,
          List<String> greaterFields, List<Object> greaterValues, List<Integer> rangeSigns, String orderField,
          Direction direction, long limit, String startAfterId) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.equalFields = equalFields;
        this.equalValues = equalValues;
        this.greaterFields = greaterFields;
        this.greaterValues = greaterValues;
        this.rangeSigns = rangeSigns;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
        this.startAfterId = startAfterId;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> fields = new ArrayList<>(equalFields);
        List<Object> values = new ArrayList<>(equalValues);
        fields.add(field);
        values.add(FirebaseFirestore.normalize(value));
        return new Query(firestore, collectionPath, fields, values, greaterFields, greaterValues, rangeSigns, orderField, direction, limit, startAfterId);
    }

    public Query whereGreaterThan(String field, Object value) {
        return whereRange(field, value, 1);
    }

    public Query whereLessThan(String field, Object value) {
        return whereRange(field, value, -1);
    }

    private Query whereRange(String field, Object value, int sign) {
        List<String> fields = new ArrayList<>(greaterFields);
        List<Object> values = new ArrayList<>(greaterValues);
        List<Integer> signs = new ArrayList<>(rangeSigns);
        fields.add(field);
        values.add(FirebaseFirestore.normalize(value));
        signs.add(sign);
        return new Query(firestore, collectionPath, equalFields, equalValues, fields, values, signs, orderField, direction, limit, startAfterId);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collectionPath, equalFields, equalValues, greaterFields, greaterValues, rangeSigns, field, direction, limit, startAfterId);
    }

    /**
     * Any value is taken here; Cloud Firestore throws for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, equalFields, equalValues, greaterFields, greaterValues, rangeSigns, orderField, direction, limit, startAfterId);
    }

    /** The results after the given document (a page after the one that ended with it). */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, equalFields, equalValues, greaterFields, greaterValues, rangeSigns, orderField, direction, limit, snapshot.getId());
    }

    /**
     * The task is complete at once, unlike Cloud Firestore, whose read finishes later.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    /**
     * The source is ignored here; Cloud Firestore serves CACHE only from the local cache and
     * SERVER only from the server.
     */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    QuerySnapshot run() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documentsOf(collectionPath).entrySet()) {
            Map<String, Object> data = entry.getValue();
            boolean matches = true;
            for (int i = 0; i < equalFields.size(); i++) {
                if (!Objects.equals(data.get(equalFields.get(i)), equalValues.get(i))) {
                    matches = false;
                    break;
                }
            }
            for (int i = 0; matches && i < greaterFields.size(); i++) {
                Object field = data.get(greaterFields.get(i));
                Object value = greaterValues.get(i);
                // A range filter only matches values of the same kind (numbers with numbers).
                boolean sameKind = field != null && value != null && (field instanceof Number && value instanceof Number
                        || field.getClass() == value.getClass());
                if (!sameKind || Integer.signum(compare(field, value)) != rangeSigns.get(i)) {
                    matches = false;
                }
            }
            if (matches) {
                DocumentReference reference = new DocumentReference(firestore, collectionPath + "/" + entry.getKey());
                found.add(new QueryDocumentSnapshot(reference, data));
            }
        }
        // Without orderBy the store's order stays, where Cloud Firestore sorts by document id; a
        // document lacking the order field is kept and sorted first, where Cloud Firestore leaves
        // it out.
        if (orderField != null) {
            Comparator<QueryDocumentSnapshot> comparator = (a, b) -> compare(a.get(orderField), b.get(orderField));
            found.sort(direction == Direction.DESCENDING ? comparator.reversed() : comparator);
        }
        // Nothing is skipped when the cursor's id is not in this result; Cloud Firestore places
        // the cursor by the snapshot's order-field values instead.
        if (startAfterId != null) {
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).getId().equals(startAfterId)) {
                    found = new ArrayList<>(found.subList(i + 1, found.size()));
                    break;
                }
            }
        }
        if (limit >= 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return new QuerySnapshot(found);
    }

    /** Missing values sort first; numbers compare by value, other values by their own order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object x, Object y) {
        if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x.getClass() != y.getClass()) return x.getClass().getName().compareTo(y.getClass().getName());
        return ((Comparable) x).compareTo(y);
    }
}
