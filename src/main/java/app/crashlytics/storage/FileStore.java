/*
 * Holds the objects that crash report storage works through, plus static file helpers. The fields
 * are typed Object and cast at each use to what that use needs: File for directory paths,
 * KeyMapHolder for flushState and BackgroundWorkers for reporter. scheduleFlush updates a shared
 * value store under a lock on flushState. It then publishes one pending task through a
 * compare-and-set, so while a task is pending, further calls submit nothing.
 */
package app.crashlytics.storage;

import app.memory.levels.ShowCardsRunnable;
import app.util.DataHolder;

import background.BackgroundWorkers;

import metadata.ChangeSink;
import metadata.ValueStore;

import keys.KeyMapHolder;

import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class FileStore {

    public Object reporter;
    public Object baseDir;
    public Object flushState;
    public Object listeners;
    public Object pendingFlush;
    public Object rootName;
    public Object rootDir;

    public FileStore(String rootName, FileStore baseDirectoryProvider, BackgroundWorkers reporter) {
        baseDir = new KeyMapHolder(this, false);
        flushState = new KeyMapHolder(this, true);
        listeners = new DataHolder();
        pendingFlush = new AtomicMarkableReference(null, false);
        this.rootName = rootName;

        ChangeSink sharedPrefs = new ChangeSink(baseDirectoryProvider);
        rootDir = sharedPrefs;
        this.reporter = reporter;
    }

    /**
     * Synchronized on the class, so concurrent callers cannot interleave the delete and mkdirs
     * steps. A plain file in the way is deleted, and a failed mkdirs is only logged, not thrown;
     * level 3 is Log.DEBUG.
     */
    public static synchronized void ensureDirectory(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                return;
            }
            String msg = "Unexpected non-directory file: " + dir + "; deleting file and creating new directory.";

            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                android.util.Log.d("FirebaseCrashlytics", msg, null);
            }
            dir.delete();
        }
        if (!dir.mkdirs()) {
            Log.e(
                    "FirebaseCrashlytics",
                    "Could not create Crashlytics-specific directory: " + dir, null);
        }
    }

    public static boolean deleteRecursively(File fileOrDirectory) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because a directory must be empty to be deleted, and the result reflects only the
        // top-level delete.
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Null becomes an immutable empty list; otherwise the result is a fixed-size list backed by
     * the array, which sorting may reorder but not resize.
     */
    public static List asList(Object[] array) {
        if (array == null) {
            return Collections.emptyList();
        } else {
            return Arrays.asList(array);
        }
    }

    public void deleteLegacyDirectory(String sessionId) {

        File legacyDirectory = new File((File)rootDir, sessionId);
        // Logs only when the directory existed and was fully removed.
        if (legacyDirectory.exists() && deleteRecursively(legacyDirectory)) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                String message = "Deleted previous Crashlytics file system: " + legacyDirectory.getPath();
                android.util.Log.d("FirebaseCrashlytics", message, null);
            }
        }
    }

    public File getFile(String sessionId, String fileName) {

        File file = new File((File) baseDir, sessionId);
        // Creates the session directory as a side effect; the returned file itself is not created.
        file.mkdirs();
        return new File(file, fileName);
    }

    public void scheduleFlush(String sessionId) {
        KeyMapHolder asyncReportDeliveryReady = (KeyMapHolder) this.flushState;
        synchronized (asyncReportDeliveryReady) {
            boolean fileAvailable = ((ValueStore) ((AtomicMarkableReference) asyncReportDeliveryReady.current).getReference()).update(sessionId);
            // When update returns false, nothing is marked or scheduled.
            if (!fileAvailable) {
                return;
            }
            // Mark the stored values as changed.
            ((AtomicMarkableReference) asyncReportDeliveryReady.current).set((ValueStore) ((AtomicMarkableReference) asyncReportDeliveryReady.current).getReference(), true);
        }

        ShowCardsRunnable r = new ShowCardsRunnable(asyncReportDeliveryReady, 13);
        AtomicReference reference = (AtomicReference) asyncReportDeliveryReady.pendingTask;
        // Retries only when the compare-and-set failed but the slot is empty again.
        while (true) {
            if (reference.compareAndSet(null, r)) {
                // Hand the task to the background worker.
                BackgroundWorkers sessionReportingCoordinator = (BackgroundWorkers) ((FileStore) asyncReportDeliveryReady.owner).reporter;
                sessionReportingCoordinator.worker.submit(r);
                break;
            } else if (reference.get() != null) {
                // Someone else just set the work.
                break;
            }
        }
    }

    /**
     * Leaves every field null.
     */
    public FileStore() {}
}
