// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served). There is no Firestore server here: documents are kept in memory on this machine for the life of the process, and every read and write completes at once. Snapshot listeners of a document hear it on the main thread, first as it is, then after each change.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path to fields. */
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    /** Document path to the snapshot listeners registered on it. */
    private final Map<String, List<SnapshotRegistration>> listeners = new HashMap<>();

    private Handler mainThread;

    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    /** Set only by a test (writesFailForTest): the backend is out of reach and writes fail. */
    private boolean writesFail;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public synchronized FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public synchronized void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Test hook: while true, every document write fails as with the backend out of reach. */
    public synchronized void writesFailForTest(boolean fail) {
        writesFail = fail;
    }

    /** Test hook: an empty store, as on a fresh backend, with writes working. */
    public synchronized void clearForTest() {
        documents.clear();
        listeners.clear();
        writesFail = false;
        MultiplayerServer.resetForTest();
    }

    /** The failure of a write while writesFailForTest holds, else null. */
    synchronized Exception writeFailure() {
        return writesFail ? new FirebaseFirestoreException("The backend is out of reach", FirebaseFirestoreException.Code.UNAVAILABLE) : null;
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new HashMap<>(data);
    }

    synchronized void write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> before = read(path);
        Map<String, Object> target = merge && documents.containsKey(path) ? documents.get(path) : new HashMap<>();
        target.putAll(data);
        documents.put(path, target);
        changed(path, before);
        MultiplayerServer.written(this, path);
    }

    synchronized void remove(String path) {
        Map<String, Object> before = read(path);
        documents.remove(path);
        changed(path, before);
        MultiplayerServer.written(this, path);
    }

    /** Removes the documents at once, as one write. */
    synchronized void removeAll(List<String> paths) {
        for (String path : paths) remove(path);
    }

    synchronized ListenerRegistration listen(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
        SnapshotRegistration registration = new SnapshotRegistration(reference, listener);
        List<SnapshotRegistration> registered = listeners.get(reference.getPath());
        if (registered == null) {
            registered = new ArrayList<>();
            listeners.put(reference.getPath(), registered);
        }
        registered.add(registration);
        registration.deliver(read(reference.getPath()));
        return registration;
    }

    /** Tells the document's listeners of its new state, if the write changed it. */
    private void changed(String path, Map<String, Object> before) {
        Map<String, Object> after = read(path);
        List<SnapshotRegistration> registered = listeners.get(path);
        if (registered == null || Objects.equals(before, after)) return;
        for (SnapshotRegistration registration : new ArrayList<>(registered)) {
            registration.deliver(after);
        }
    }

    private synchronized Handler mainThread() {
        if (mainThread == null) mainThread = new Handler(Looper.getMainLooper());
        return mainThread;
    }

    /** One snapshot listener; its events are posted to the main thread in the order of the writes. */
    private final class SnapshotRegistration implements ListenerRegistration {
        private final DocumentReference reference;
        private final EventListener<DocumentSnapshot> listener;
        private volatile boolean active = true;

        SnapshotRegistration(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
            this.reference = reference;
            this.listener = listener;
        }

        void deliver(Map<String, Object> data) {
            DocumentSnapshot snapshot = new DocumentSnapshot(reference, data);
            mainThread().post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                List<SnapshotRegistration> registered = listeners.get(reference.getPath());
                if (registered != null) registered.remove(this);
            }
        }
    }

    /** The documents directly inside the collection, by id. */
    synchronized Map<String, Map<String, Object>> documentsOf(String collectionPath) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                found.put(key.substring(prefix.length()), new HashMap<>(entry.getValue()));
            }
        }
        return found;
    }

    /** Stores numbers the way Firestore returns them: whole numbers as Long, others as Double. */
    static Object normalize(Object value) {
        if (value instanceof FieldValue) {
            return com.google.firebase.Timestamp.now();
        }
        if (value instanceof java.util.Date) {
            return new com.google.firebase.Timestamp((java.util.Date) value);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            return toMap(value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(normalize(item));
            return list;
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof com.google.firebase.Timestamp) {
            return value;
        }
        return toMap(value);
    }

    /** A map as is, or an object's bean properties (getX / isX) as fields. */
    static Map<String, Object> toMap(Object data) {
        Map<String, Object> map = new HashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        for (Method method : data.getClass().getMethods()) {
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            String field;
            if (name.startsWith("get") && name.length() > 3) {
                field = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                field = name.substring(2);
            } else {
                continue;
            }
            field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
            try {
                Object value = method.invoke(data);
                // A null field marked @ServerTimestamp gets the time of the write.
                if (value == null && isServerTimestamp(data.getClass(), field, method)) {
                    value = FieldValue.serverTimestamp();
                }
                map.put(field, normalize(value));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + name + " of " + data.getClass().getName(), e);
            }
        }
        return map;
    }

    private static boolean isServerTimestamp(Class<?> type, String field, Method getter) {
        if (getter.isAnnotationPresent(ServerTimestamp.class)) return true;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field declared : c.getDeclaredFields()) {
                if (declared.getName().equals(field)) return declared.isAnnotationPresent(ServerTimestamp.class);
            }
        }
        return false;
    }
}
