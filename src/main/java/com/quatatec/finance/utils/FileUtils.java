package com.quatatec.finance.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写、复制、删除的工具类
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String CHARSET = "UTF-8";
    private static final int BUFFER_SIZE = 4096;

    /**
     * The part after the last '/', e.g. the file name of a download url.
     */
    public static String getFileName(String path) {
        if (path == null)
            return null;
        // Without a '/', lastIndexOf gives -1, so the whole string is returned. A trailing '/'
        // gives "", e.g. "a/b.apk" gives "b.apk" and "a/" gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null)
            return false;
        File file = new File(path);
        // Returns false both when the file is missing and when delete fails. delete removes a
        // directory only if it is empty.
        return file.exists() && file.delete();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists())
            return false;
        // listFiles returns null for a plain file (and for an unreadable directory), which ends
        // the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A child that could not be deleted leaves the directory non-empty, so this delete and the
        // result are false.
        return file.delete();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(new File(srcPath), new File(destPath));
    }

    /**
     * Overwrites the destination, creating its parent directories.
     */
    public static boolean copyFile(File src, File dest) {
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            return writeStream(in, dest, false);
        } catch (IOException e) {
            Logger.error(TAG, "copyFile " + src + " -> " + dest, e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean verifyFileMd5(String path, String md5) {
        if (md5 == null || !fileExists(path))
            return false;
        try {
            // The comparison ignores case, so upper- and lower-case digests match.
            return md5.equalsIgnoreCase(DigestUtil.hashFile(new File(path)));
        } catch (IOException e) {
            Logger.error(TAG, "verifyFileMd5 " + path, e);
            return false;
        }
    }

    /**
     * Reads a text file from the app's assets; null when it cannot be read.
     */
    public static String readString(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            // The whole asset is read into memory and decoded as UTF-8.
            return new String(readBytes(in), CHARSET);
        } catch (IOException e) {
            Logger.error(TAG, "readString " + assetPath, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The file's text, or null when it is missing or cannot be read.
     */
    public static String readTextFile(File file) {
        if (file == null || !file.exists())
            return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readBytes(in), CHARSET);
        } catch (IOException e) {
            Logger.error(TAG, "readTextFile " + file, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeTextToFile(String text, String path, boolean append) {
        try {
            // getBytes with a charset name declares UnsupportedEncodingException, an IOException.
            // Null text passes null bytes, so the file is created empty, or left unchanged when
            // appending.
            return writeBytesToFile(text == null ? null : text.getBytes(CHARSET), path, append);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the file and its parent directories; null bytes leave it empty (or unchanged when
     * appending).
     */
    public static boolean writeBytesToFile(byte[] bytes, String path, boolean append) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            // mkdirs' result is not checked; if it fails, the FileOutputStream below throws and
            // the method returns false.
            if (parent != null && !parent.exists())
                parent.mkdirs();
            // Without append, an existing file is truncated first.
            out = new FileOutputStream(file, append);
            if (bytes != null)
                out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeBytesToFile " + path, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Closes only the output; the caller owns and closes the input.
     */
    private static boolean writeStream(InputStream in, File dest, boolean append) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        OutputStream out = new FileOutputStream(dest, append);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // read may fill only part of the buffer, so exactly n bytes are written.
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } finally {
            closeQuietly(out);
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Used in finally blocks, so a close failure never replaces the result or an exception already
     * thrown.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
