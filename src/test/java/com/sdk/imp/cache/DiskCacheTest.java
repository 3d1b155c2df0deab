/*
 * Tests the SDK's disk cache and its LRU store. It covers storing, finding, reading and removing
 * files by key through DiskCache's callback API, the result code of rejected puts, and eviction of
 * the least recently used entry. openDiskCache is shared with the ad tests so that each starts
 * with a fresh cache.
 */
package com.sdk.imp.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sdk.impression.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    /**
     * Opens the SDK's disk cache afresh in this test's app folders, with room to spare on them.
     */
    public static void openDiskCache(Context context) {
        // Registers 200000 blocks, 100000 of them free and available, for the VAST_CACHE folder
        // under both the external and the internal files folder. A missing external folder is
        // skipped.
        for (File dir : new File[]{context.getExternalFilesDir(null), context.getFilesDir()}) {
            if (dir != null) {
                ShadowStatFs.registerStats(new File(dir, "VAST_CACHE"), 200000, 100000, 100000);
            }
        }
        // Clearing these static fields and the initialized flag lets init set up again in this
        // context instead of keeping an earlier test's cache.
        for (String field : new String[]{"cache", "lruFile", "tmpDir"}) {
            ReflectionHelpers.setStaticField(DiskCache.class, field, null);
        }
        DiskCache.initialized = false;
        assertTrue(DiskCache.init(context));
    }

    /**
     * Writes the bytes to a temp file, hands it to putFile and waits up to five seconds for the
     * callback, then returns its result code. The one-element array carries the result out of the
     * lambda.
     */
    private static int put(String key, byte[] data) throws Exception {
        File f = File.createTempFile("value", null);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        final int[] result = new int[1];
        final CountDownLatch done = new CountDownLatch(1);
        DiskCache.putFile(key, f, (k, r) -> {
            result[0] = r;
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void storesFindsReadsAndRemovesFilesByKey() throws Exception {
        openDiskCache(RuntimeEnvironment.getApplication());
        String key = "http://127.0.0.1/files/video-1.mp4";
        assertFalse(DiskCache.contains(key));
        // A stored file gives 1; the entry is then found, and its path exists on disk.
        assertEquals(1, put(key, new byte[]{1, 2, 3}));
        assertTrue(DiskCache.contains(key));
        assertTrue(SdkUtils.fileExists(DiskCache.getFilePath(key)));

        final byte[][] read = new byte[1][];
        final CountDownLatch done = new CountDownLatch(1);
        // get answers through a callback with a stream. Its bytes are copied out and compared once
        // the latch opens.
        DiskCache.get(key, (k, in) -> {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                SdkUtils.copyStream(in, out);
                read[0] = out.toByteArray();
            } catch (Exception ignored) {
            }
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[]{1, 2, 3}, read[0]);

        DiskCache.remove(key);
        // An empty key is rejected with 2.
        assertEquals(2, put("", new byte[]{1}));
        // remove runs on the cache's one worker, before the put of a missing file answers
        assertEquals(2, putMissing());
        // The removed key is gone by now.
        assertFalse(DiskCache.contains(key));

        // a list holding a plain Object cannot be written, so nothing is kept
        ArrayList<Object> list = new ArrayList<>();
        list.add(new Object());
        final int[] result = new int[1];
        final CountDownLatch written = new CountDownLatch(1);
        DiskCache.putObject("list", list, (k, r) -> {
            result[0] = r;
            written.countDown();
        });
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // The result 2 and the missing key together show that a failed write leaves no entry.
        assertEquals(2, result[0]);
        assertFalse(DiskCache.contains("list"));
    }

    /**
     * Asks putFile to store a path that does not exist, and returns the callback's result code.
     */
    private static int putMissing() throws Exception {
        final int[] result = new int[1];
        final CountDownLatch done = new CountDownLatch(1);
        DiskCache.putFile("missing", new File("/nonexistent/file"), (k, r) -> {
            result[0] = r;
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void evictsTheLeastRecentlyUsedEntryPastItsSize() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru");
        // Every entry written below holds four bytes.
        LruStore store = LruStore.open(dir, 1, 1, 10);
        for (String key : new String[]{"a", "b", "c"}) {
            LruStore.Editor editor = store.edit(key);
            try (OutputStream out = editor.newOutputStream(0)) {
                out.write(new byte[4]);
            }
            editor.commit();
            // Reading a after b is written makes a more recently used than b, so b is the entry
            // evicted when c is added.
            if (key.equals("b")) {
                store.get("a").close();
            }
        }
        assertNotNull(store.get("a"));
        assertNull(store.get("b"));
        assertNotNull(store.get("c"));
        // Two four-byte entries remain, 8 bytes in all.
        assertEquals(8, store.size());
        // a reopened store keeps what is on disk
        assertEquals(8, LruStore.open(dir, 1, 1, 10).size());
    }
}
