/*
 * Loads a page of cached text from a file named key_page in a folder. The public load starts a
 * CacheLoadThread with the callback and arguments, and the package-level load does the read. That
 * read returns null when the file is absent or reading fails, and otherwise returns the whole file
 * as a string.
 */
package app.image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a cached page ("key_page" under a folder) off the main thread and hands the text to a
 * LoadCallback.
 */
public class CacheLoader {

    public interface LoadCallback {
        void onStart();

        /**
         * The cached text, or null when nothing is cached.
         */
        void onLoaded(Object data);
    }

    /**
     * Starts a thread that reads the page and calls back on that thread.
     */
    public void load(String key, int page, String path, LoadCallback callback) {
        new CacheLoadThread(this, callback, key, page, path).start();
    }

    Object load(String key, int page, String path) {
        File file = new File(path, key + "_" + page);
        // A missing path and a directory with that name both count as no cache.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so a UTF-8 character that is split
            // across two 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally on both the success and the error path, and a close
            // failure is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
