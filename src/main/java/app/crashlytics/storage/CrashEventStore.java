/*
 * Stores crash report events as UTF-8 text files, one directory per session, and lists the stored
 * sessions and files. writeEvent encodes an event, names it from an instance-wide atomic counter
 * and writes it through FileStore.getFile. It then sorts the session's matching files and deletes
 * from the front until no more than the configured maximum remain. The listing methods read the
 * FileStore's directories and turn null listings into empty lists; readFile, writeFile and
 * deleteFiles are static helpers.
 */
package app.crashlytics.storage;

import app.dispatch.HideCardsAction;
import app.dispatch.SortComparator;
import app.dispatch3.EventSerializer;

import installation.BarLevelHost;
import installation.Companion;

import report.ReportEvent;

import settings.SettingsProvider;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashEventStore {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int MAX_SESSION_FILES = 15;
    // "event" plus the ten-digit counter of an event file name.
    public static final int NAME_PREFIX_LENGTH = 15;

    public static final EventSerializer SERIALIZER = new EventSerializer();

    /** To avoid filename collisions, we must weight each event going to the same session */
    public final AtomicInteger counter = new AtomicInteger(0);

    public final FileStore fileStore;

    public final Companion sink;

    public final SettingsProvider config;

    public static final SortComparator fileComparator = new SortComparator(17);
    public static final BarLevelHost fileFilter = new BarLevelHost(2);

    public CrashEventStore(FileStore fileStore, SettingsProvider config, Companion sink) {
        this.fileStore = fileStore;
        this.config = config;
        this.sink = sink;
    }

    public static void deleteFiles(List files) {
        for (Object file : files) {
            ((File)file).delete();
        }
    }

    public static String readFile(File f) throws IOException {
        // Reads in 8 KB chunks until read returns -1 at end of file (or 0). Decoding waits until
        // all bytes are gathered, so a multi-byte UTF-8 character split across chunks still
        // decodes correctly.
        final byte[] chars = new byte[8192];
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (FileInputStream input = new FileInputStream(f)) {
            for (;;) {
                int read = input.read(chars);
                if (read > 0) {
                    output.write(chars, 0, read);
                } else {
                    break;
                }
            }
        }
        return new String(output.toByteArray(), UTF_8);
    }

    public static void writeFile(File file, String stringData) throws IOException {
        // FileOutputStream without append truncates an existing file, and try-with-resources
        // flushes and closes the writer even if write throws.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(stringData);
        }
    }

    /** @return the session IDs, in descending order. */
    public final NavigableSet listSessionIds() {
        // Names are compared as strings, so "b", "a10" and "a9" come out as b, a9, a10; a null
        // listing yields an empty set.
        return new TreeSet(FileStore.asList(((File) fileStore.baseDir).list())).descendingSet();
    }

    /**
     * Persist a Crashlytics event as a file.
     *
     * @param event The Crashlytics Event Data
     * @param sessionId The session the event belongs to
     * @param includeLogs Whether the event file name gets a trailing underscore
     */
    public final void writeEvent(ReportEvent event, String sessionId,
                           boolean includeLogs) {

        // The limit is read before writing and applies to the count after the new file exists.
        int maxEventFiles = config.getSettings().limits.maxEvents;

        // Create the event.
        String eventStringifiedBuilder = EventSerializer.encoder.encode(event);
        // Zero-padding keeps names in counter order under string sorting; counter 42 with
        // includeLogs gives event0000000042_.
        final int eventNumber = counter.getAndIncrement();
        final String eventFileName =
                HideCardsAction.concat(
                        "event", String.format(Locale.US, "%010d", eventNumber), includeLogs ? "_" : "");

        // A failed write is only logged, so the trimming below still runs.
        try {
            FileStore fileStore2 = fileStore;
            writeFile(fileStore2.getFile(sessionId, eventFileName), eventStringifiedBuilder);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }

        File sessionDirectory = new File((File) fileStore.baseDir, sessionId);
        sessionDirectory.mkdirs();
        final List sessionEventFiles =
                FileStore.asList(
                        sessionDirectory.listFiles(new BarLevelHost(3)));

        Collections.sort(
                sessionEventFiles,
                new SortComparator(18));

        // Trim the session's event files down to the configured limit.
        int remaining = sessionEventFiles.size();
        // With 12 files and a limit of 10, the first two in sorted order are deleted and the rest
        // are kept; deleteRecursively also removes directory entries.
        for (Object sessionEventFile : sessionEventFiles) {
            if (remaining <= maxEventFiles) {
                break;
            }

            FileStore.deleteRecursively((File)sessionEventFile);
            --remaining;
        }
    }

    /**
     * @return the sorted files of the listeners and pending-flush directories, followed by the
     *     sorted files of the flush-state directory.
     */
    public final ArrayList listAllFiles() {

        // Flush-state files are sorted on their own and appended last, so they never mix with the
        // others.
        ArrayList path = new ArrayList();

        FileStore fileStore = this.fileStore;

        path.addAll(FileStore.asList(((File) fileStore.listeners).listFiles()));
        path.addAll(FileStore.asList(((File) fileStore.pendingFlush).listFiles()));

        Collections.sort(path, fileComparator);

        List sessionFiles = FileStore.asList(((File) fileStore.flushState).listFiles());
        Collections.sort(sessionFiles, fileComparator);
        path.addAll(sessionFiles);
        return path;
    }
}
