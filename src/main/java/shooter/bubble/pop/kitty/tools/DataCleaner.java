/*
 * Lazily created singleton that measures the app's cache directory recursively. Above 20 MiB it
 * deletes everything inside the directory but keeps the directory itself. It reads the directory
 * through BubbleShooterOriginal._activity.
 */
package shooter.bubble.pop.kitty.tools;

import com.nortarix.monetization.Logger;

import java.io.File;

import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;

public class DataCleaner {
    private static final String TAG = "DataCleaner";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, and only a size strictly above this triggers clearing.
     */
    private static final long CACHE_LIMIT = 20 * 1024 * 1024;
    private static DataCleaner sInstance;

    public static DataCleaner getInstance() {
        if (sInstance == null) {
            sInstance = new DataCleaner();
        }
        return sInstance;
    }

    public void checkCacheSize() {
        File cacheDir = BubbleShooterOriginal._activity.getCacheDir();
        long size = sizeOf(cacheDir);
        Logger.logmsg(TAG, "Cache size is " + size + " bytes");
        // The whole cache is emptied rather than trimmed, so 25 MiB goes to 0, not to 20.
        if (size > CACHE_LIMIT) {
            for (File file : cacheDir.listFiles()) {
                delete(file);
            }
            Logger.logmsg(TAG, "Cache cleared");
        }
    }

    /**
     * A directory's size is the sum of its files' lengths, so the directory entries themselves
     * count as zero.
     */
    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Its result is
     * ignored, so files that cannot be removed stay without notice.
     */
    private static void delete(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                delete(child);
            }
        }
        file.delete();
    }
}
