package com.sdk.imp.cache;

import com.sdk.impression.SdkUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A size-bounded store of files in one folder: entry KEY holds the values KEY.0 .. KEY.(n-1).
 * Entries are kept in least-recently-used order (on open, the files' modification times give it)
 * and the least recently used go once the total size passes the maximum. An edit writes .tmp
 * files that become the entry's values on commit.
 */
public final class LruStore {
    private final File directory;
    private final int valueCount;
    private long maxSize;
    private long size;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();

    private LruStore(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static LruStore open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        LruStore store = new LruStore(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(".tmp")) {
                f.delete();
            } else if (name.indexOf('.') > 0) {
                String key = name.substring(0, name.indexOf('.'));
                Long old = store.entries.get(key);
                store.entries.put(key, (old == null ? 0 : old) + f.length());
                store.size += f.length();
            }
        }
        store.trimToSize();
        return store;
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void setMaxSize(long maxSize) throws IOException {
        this.maxSize = maxSize;
        trimToSize();
    }

    /**
     * Null when the entry is absent or one of its values is missing.
     */
    public synchronized Snapshot get(String key) {
        if (!entries.containsKey(key)) {
            return null;
        }
        entries.get(key);
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(file(key, i, ""));
            }
        } catch (FileNotFoundException e) {
            new Snapshot(ins).close();
            return null;
        }
        return new Snapshot(ins);
    }

    /**
     * Null while another edit of the key is open.
     */
    public synchronized Editor edit(String key) {
        return editing.add(key) ? new Editor(key) : null;
    }

    public synchronized boolean remove(String key) throws IOException {
        Long length = entries.remove(key);
        if (length == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File f = file(key, i, "");
            if (f.exists() && !f.delete()) {
                throw new IOException("cannot delete " + f);
            }
        }
        size -= length;
        return true;
    }

    /**
     * Values are written straight to their files, so nothing is held back.
     */
    public void flush() {
    }

    private void trimToSize() throws IOException {
        while (size > maxSize && !entries.isEmpty()) {
            remove(entries.keySet().iterator().next());
        }
    }

    private File file(String key, int index, String suffix) {
        return new File(directory, key + "." + index + suffix);
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream newInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                SdkUtils.closeQuietly(in);
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(file(key, index, ".tmp"));
        }

        /**
         * Every value must have been written in this edit or be there from before.
         */
        public void commit() throws IOException {
            synchronized (LruStore.this) {
                long length = 0;
                for (int i = 0; i < valueCount; i++) {
                    File tmp = file(key, i, ".tmp");
                    File value = file(key, i, "");
                    if (tmp.exists() && (value.exists() && !value.delete() || !tmp.renameTo(value)) || !value.exists()) {
                        abort();
                        throw new IOException("value " + i + " of " + key + " not written");
                    }
                    length += value.length();
                }
                Long old = entries.put(key, length);
                size += length - (old == null ? 0 : old);
                editing.remove(key);
                trimToSize();
            }
        }

        public void abort() throws IOException {
            synchronized (LruStore.this) {
                for (int i = 0; i < valueCount; i++) {
                    file(key, i, ".tmp").delete();
                }
                editing.remove(key);
            }
        }
    }
}
