package com.zenvevia.amp.lib;

import android.graphics.Bitmap;

import com.zenvevia.amp.lib.util.LOG;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads streams into text and saves downloaded content into the app's files directory, where the
 * web pages, css and cached images are looked up by name.
 */
public class FileService {
    private static final String ENCODING = "UTF-8";
    private static final int BUFFER_SIZE = 8192;
    private static final int PHOTO_QUALITY = 90;

    private FileService() {
    }

    /**
     * Reads the whole stream as UTF-8 and closes it. Returns null for a null stream or when
     * reading fails.
     */
    public static String getStringForInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(inputStream, out);
            return out.toString(ENCODING);
        } catch (IOException e) {
            LOG.INSTANCE.e("getStringForInputStream", e);
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Writes the stream to fileName inside the files directory, replacing an older copy, and closes
     * the stream. Returns false when there is no stream or the write fails.
     */
    public static boolean save(InputStream inputStream, String fileName) {
        if (inputStream == null) {
            LOG.INSTANCE.d("nothing to save for " + fileName);
            return false;
        }
        File file = new File(LibraryApplication.context.getFilesDir(), fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            copy(inputStream, out);
            return true;
        } catch (IOException e) {
            LOG.INSTANCE.e("could not save " + fileName, e);
            file.delete();
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(out);
        }
    }

    /**
     * Writes the bitmap to outFile, as PNG when the name ends in ".png" and as JPEG otherwise.
     */
    public static boolean savePhoto(Bitmap bitmap, File outFile) {
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = outFile.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            return bitmap.compress(format, PHOTO_QUALITY, out);
        } catch (IOException e) {
            LOG.INSTANCE.e("could not save photo " + outFile, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.INSTANCE.e("close", e);
            }
        }
    }
}
