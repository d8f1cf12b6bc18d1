package com.ma.chefchilli.utils;

import android.content.Context;

import java.io.File;

public class FileCache {
	
    private File cacheDir;
    
    /**
     * Instantiate Catch Directory. 
     * Uses external storage as the cache directory if available.
     *
     * @param context the context
     */
    public FileCache (Context context)
    {
        // Uses external storage as the cache directory if available
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // Each URL maps to one file by hash code. Equal hashes share a file, and negative
            // hashes give names like "-123".
            cacheDir = new File(
                    android.os.Environment.getExternalStorageDirectory(),
                    "LazyList");
        } else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Gets the cache file.
     *
     * @param url the url
     * @return the cache file
     */
    public File getCacheFile(String url) {
        String filename = String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }

    /**
     * Clears the cache.
     */
    public void clearCache() {
        // listFiles returns null when the directory is missing or unreadable.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Only entries that delete removes directly are cleared; a failed delete is ignored.
            f.delete();
        }
    }
}
