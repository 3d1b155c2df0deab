/*
 * Keeps a size-bounded LRU store of files and serialized objects on app storage, keyed by the MD5
 * of a caller string. init first deletes week-old files from the cache folders, then opens the
 * store on external storage when it is mounted and falls back to the internal files directory,
 * with openCache sizing it from free space. Stream reads, writes and removals are queued on one
 * background worker and report through StreamCallback or ResultCallback. All methods share the
 * static store, its directory and the temp directory, and they do nothing or report failure until
 * init has opened a store.
 */
package com.sdk.imp.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.sdk.api.AdSdk;
import com.sdk.impression.SdkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DiskCache {
   /**
    * Set only by openCache; null means no store is open, and each public method checks it before
    * touching the store.
    */
   private static LruStore cache;
   /**
    * Directory the store was opened in; getTmpDir builds the sibling temp folder from its parent.
    */
   private static File lruFile;
   private static File tmpDir;
   private static Executor executor;
   /**
    * Public flag; when it is set, init returns true without doing anything.
    */
   public static boolean initialized = false;

   static {
      // With core size 0, maximum 1 and an unbounded queue, the pool starts a single worker only
      // when none is running, so queued tasks run one at a time in submission order; an idle
      // worker exits after 60 ms.
      executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
   }

   public DiskCache() {
      super();
   }

   /**
    * Builds the path from the hashed key plus ".0" without checking that the file exists; returns
    * null before a store is open.
    */
   public static String getFilePath(String key) {
      if(DiskCache.cache == null) {
         return null;
      }
      return DiskCache.cache.getDirectory() + File.separator + SdkUtils.md5(key) + ".0";
   }

   /**
    * Runs on the caller's thread, unlike get; any exception counts as not found, and the snapshot
    * is closed in finally so no handle stays open.
    */
   public static boolean contains(String key) {
      if(DiskCache.cache == null) {
         return false;
      }
      LruStore.Snapshot snapshot = null;
      boolean found;
      try {
         snapshot = DiskCache.cache.get(SdkUtils.md5(key));
         found = snapshot != null;
      }
      catch(Exception e) {
         found = false;
      }
      finally {
         if(snapshot != null) {
            snapshot.close();
         }
      }
      return found;
   }

   /**
    * Queued behind any earlier writes, so it runs after them; IO failures are ignored and nothing
    * reports the outcome.
    */
   public static void remove(final String key) {
      if(DiskCache.cache == null) {
         return;
      }
      executor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               DiskCache.cache.remove(SdkUtils.md5(key));
            }
            catch(IOException ex) {
            }
         }
      });
   }

   // Deletes cached files older than seven days.
   private static void cleanExpired(String dir) {
      // 604800000 ms is 7 × 24 × 3600 × 1000. Folder names are appended directly, so dir must end
      // with a separator, as cleanExpiredCaches passes it.
      SdkUtils.deleteOldFiles(new File(dir + "VAST_CACHE"), 604800000L);
      SdkUtils.deleteOldFiles(new File(dir + "VIDEO_DOWNLOAD_TMP"), 604800000L);
      SdkUtils.deleteOldFiles(new File(dir + "VastVideo"), 604800000L);
      SdkUtils.deleteOldFiles(new File(dir + "BRAND_SPLASH_CACHE"), 604800000L);
      SdkUtils.deleteOldFiles(new File(dir + "BRAND_SPLASH_CACHE_TMP"), 604800000L);
   }

   public static boolean init(Context context) {
      if(DiskCache.initialized) {
         return true;
      }
      if(context == null) {
         return false;
      }
      try {
         if(DiskCache.cache == null) {
            cleanExpiredCaches();
            // If opening on external storage fails, for example because the directory is null or
            // space is short, the internal files directory is tried next.
            if("mounted".equals(Environment.getExternalStorageState())) {
               if(!openCache(context.getExternalFilesDir(null))) {
                  if(!openCache(context.getFilesDir())) {
                     return false;
                  }
               }
               return true;
            }
            return openCache(context.getFilesDir());
         }
      }
      catch(Exception e) {
         return false;
      }
      // Reached only when a store was already open on entry; the branches above return without
      // setting the flag.
      DiskCache.initialized = true;
      return true;
   }

   // Result codes: 1 on success, 2 on failure.
   private static void notifyResult(ResultCallback onResultCallback, String key, int errorCode) {
      if(onResultCallback != null) {
         onResultCallback.onResult(key, errorCode);
      }
   }

   /**
    * With no store, the callback runs at once on the caller's thread with a null stream; otherwise
    * it runs on the worker. The stream is closed as soon as onStream returns, so the callback must
    * read it fully before returning.
    */
   public static void get(final String key, final StreamCallback onStreamCallback) {
      if(DiskCache.cache == null) {
         onStreamCallback.onStream(key, null);
         return;
      }
      executor.execute(new Runnable() {
         @Override
         public void run() {
            InputStream stream = null;
            LruStore.Snapshot snapshot = null;
            try {
               snapshot = DiskCache.cache.get(SdkUtils.md5(key));
               if(snapshot == null) {
                  onStreamCallback.onStream(key, null);
               }
               else {
                  // Slot 0 is the same slot that putFile and putObject write.
                  stream = snapshot.newInputStream(0);
                  onStreamCallback.onStream(key, stream);
               }
            }
            catch(Exception ex) {
               onStreamCallback.onStream(key, null);
            }
            finally {
               if(stream != null) {
                  try {
                     stream.close();
                  }
                  catch(IOException ex2) {
                  }
               }
               if(snapshot != null) {
                  snapshot.close();
               }
            }
         }
      });
   }

   public static void putFile(final String key, final File file, final ResultCallback onResultCallback) {
      // Bad arguments are reported as failure on the caller's thread; the source-file check and
      // the copy happen later on the worker.
      if(DiskCache.cache != null && !TextUtils.isEmpty(key) && file != null) {
         executor.execute(new Runnable() {
            @Override
            public void run() {
               LruStore.Editor editor = null;
               FileInputStream input = null;
               OutputStream output = null;
               if(!file.exists() || file.isDirectory()) {
                  notifyResult(onResultCallback, key, 2);
                  return;
               }
               try {
                  editor = DiskCache.cache.edit(SdkUtils.md5(key));
                  // A null editor is reported as failure without touching the file.
                  if(editor == null) {
                     notifyResult(onResultCallback, key, 2);
                     return;
                  }
                  input = new FileInputStream(file);
                  output = editor.newOutputStream(0);
                  SdkUtils.copyStream(input, output);
                  // The copy is flushed to the store and committed before success is reported; any
                  // exception aborts the edit and reports code 2.
                  DiskCache.cache.flush();
                  editor.commit();
                  notifyResult(onResultCallback, key, 1);
               }
               catch(Exception e) {
                  try {
                     if(editor != null) {
                        editor.abort();
                     }
                  }
                  catch(IOException ex) {
                  }
                  notifyResult(onResultCallback, key, 2);
               }
               finally {
                  SdkUtils.closeQuietly(input);
                  SdkUtils.closeQuietly(output);
               }
            }
         });
      }
      else {
         notifyResult(onResultCallback, key, 2);
      }
   }

   public static void putObject(final String key, final Serializable object, final ResultCallback onResultCallback) {
      // Same flow as putFile, but the payload is Java-serialized into the entry instead of copied
      // from a file.
      if(DiskCache.cache != null && !TextUtils.isEmpty(key) && object != null) {
         executor.execute(new Runnable() {
            @Override
            public void run() {
               LruStore.Editor editor = null;
               OutputStream output = null;
               try {
                  editor = DiskCache.cache.edit(SdkUtils.md5(key));
                  if(editor != null) {
                     output = editor.newOutputStream(0);
                     // writeObject closes output itself; the closeQuietly in finally covers paths
                     // where it was never reached.
                     if(!writeObject(object, output)) {
                        throw new IOException("object not written");
                     }
                     DiskCache.cache.flush();
                     editor.commit();
                     notifyResult(onResultCallback, key, 1);
                     return;
                  }
                  notifyResult(onResultCallback, key, 2);
               }
               catch(Exception e) {
                  try {
                     if(editor != null) {
                        editor.abort();
                     }
                  }
                  catch(IOException ex) {
                  }
                  notifyResult(onResultCallback, key, 2);
               }
               finally {
                  SdkUtils.closeQuietly(output);
               }
            }
         });
      }
      else {
         notifyResult(onResultCallback, key, 2);
      }
   }

   /**
    * Returns false on any exception, such as a non-serializable nested field, and closes both
    * streams either way, so the caller can't write more to outputStream afterwards.
    */
   public static boolean writeObject(Object o, OutputStream outputStream) {
      ObjectOutputStream stream = null;
      boolean result = false;
      try {
         stream = new ObjectOutputStream(outputStream);
         stream.writeObject(o);
         stream.flush();
         result = true;
      }
      catch(Exception e) {
         result = false;
      }
      finally {
         try {
            if(stream != null) {
               stream.close();
            }
            if(outputStream != null) {
               outputStream.close();
            }
         }
         catch(Exception ex) {
         }
      }
      return result;
   }

   /**
    * Creates VIDEO_DOWNLOAD_TMP beside the store folder on first use, deleting a plain file of
    * that name first, and reuses the result afterwards. Returns null if no store is open or the
    * folder can't be made.
    */
   public static File getTmpDir() {
      if(DiskCache.tmpDir != null) {
         return DiskCache.tmpDir;
      }
      if(DiskCache.lruFile == null) {
         return null;
      }
      File tmpDir = new File(DiskCache.lruFile.getParentFile().getAbsolutePath() + File.separator + "VIDEO_DOWNLOAD_TMP");
      if(tmpDir.isFile() && !tmpDir.delete()) {
         return null;
      }
      if(!tmpDir.exists() && !tmpDir.mkdirs()) {
         return null;
      }
      DiskCache.tmpDir = tmpDir;
      return DiskCache.tmpDir;
   }

   private static void cleanExpiredCaches() {
      // Uses the SDK-wide context, not the one passed to init, and cleans both the external and
      // the internal roots whichever one holds the store.
      Context ctx = AdSdk.getContext();
      if(ctx == null) {
         return;
      }
      File f = null;
      if("mounted".equals(Environment.getExternalStorageState())) {
         f = ctx.getExternalFilesDir(null);
         if(f != null) {
            cleanExpired(f.getAbsolutePath() + File.separator);
         }
      }
      f = ctx.getFilesDir();
      if(f != null) {
         cleanExpired(f.getAbsolutePath() + File.separator);
      }
   }

   // Opens the LRU store under the given directory; its maximum size is the current
   // store size plus free space minus 100 MB, capped at 150 MB and at least 65 MB.
   private static boolean openCache(File dir) {
      if(dir == null) {
         return false;
      }
      File lruDir;
      try {
         lruDir = new File(dir.getAbsolutePath() + File.separator + "VAST_CACHE");
         if(lruDir.isFile() && !lruDir.delete()) {
            return false;
         }
         // Opened with a 65 MB limit first, because the real limit needs the store's current size.
         LruStore store = LruStore.open(lruDir, 1, 1, 65 * 1024 * 1024L);
         long lruSize = store.size();
         long availableBytes = SdkUtils.getAvailableBytes(lruDir);
         // Example: a 10 MB store with 200 MB free gives 10 + 200 − 100 = 110 MB, which is kept.
         // An empty store with 120 MB free gives 20 MB, below 65, so this directory is rejected.
         // With 1 GB free the limit is capped at 150 MB.
         long freeSize = lruSize + availableBytes - 100 * 1024 * 1024;
         if(freeSize < 65 * 1024 * 1024L) {
            return false;
         }
         freeSize = Math.min(freeSize, 150 * 1024 * 1024);
         store.setMaxSize(freeSize);
         DiskCache.lruFile = lruDir;
         DiskCache.cache = store;
         return true;
      }
      catch(Exception e) {
         new StringBuilder("Lru initialize error:").append(e.getMessage());
         return false;
      }
   }

   public interface ResultCallback {
      /**
       * Called on the caller's thread when the arguments are rejected up front, otherwise on the
       * worker.
       */
      void onResult(String key, int result);
   }

   public interface StreamCallback {
      /**
       * stream is null when the key is missing, no store is open, or the read fails.
       */
      void onStream(String key, InputStream stream);
   }
}
