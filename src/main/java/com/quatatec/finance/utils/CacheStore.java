package com.quatatec.finance.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in a cache file (banners, feedback, read news ids).
 */
public class CacheStore {

    /**
     * Reads the object saved in the file; null when the file is missing or unreadable.
     */
    public static Object read(String path) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            // Every failure returns null: a missing file, a truncated file or a class that no
            // longer matches. Callers treat null as an empty cache.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes the object over the file; returns false when it could not be written.
     */
    public static boolean write(Object obj, String path) {
        ObjectOutputStream out = null;
        try {
            // Opening the stream truncates the file. If the write then fails, the next read fails
            // and returns null.
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            // Only the path is logged; the exception is not passed on.
            Logger.error("CacheStore", "write failed: " + path);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
