/*
 * Extracts each entry of the zip file under the target folder and creates folders as needed.
 * FileOutputStream overwrites files of the same name, and unzip logs an IOException and returns
 * false instead of throwing it.
 */
package com.zenvevia.amp.lib.map.tiled;

import com.zenvevia.amp.lib.util.LOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder, keeping the entries' folders. Entries that would land outside
 * the folder are skipped.
 */
public class Decompress {
    private final String zipFile;
    private final String location;

    public Decompress(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    /** False when the zip could not be read; what was unpacked until then stays. */
    public boolean unzip() {
        File target = new File(location);
        try {
            // The trailing separator keeps the prefix check exact: with a target of /data/maps, an
            // entry resolving to /data/maps2/x does not start with "/data/maps/" and is skipped.
            String targetPath = target.getCanonicalPath() + File.separator;
            InputStream fin = new FileInputStream(zipFile);
            ZipInputStream zin = new ZipInputStream(fin);
            try {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zin.getNextEntry()) != null) {
                    File out = new File(target, entry.getName());
                    // Canonical paths resolve ".." parts, so a name like "../x" fails here, and so
                    // does an entry that resolves to the folder itself.
                    if (!out.getCanonicalPath().startsWith(targetPath)) {
                        LOG.INSTANCE.d("skipping zip entry outside the folder: " + entry.getName());
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // A file entry may come before any entry for its folder, so its parent folders
                    // are created here.
                    out.getParentFile().mkdirs();
                    OutputStream fout = new FileOutputStream(out);
                    try {
                        int n;
                        // This loop reads until the end of the current entry, not the end of the
                        // whole zip.
                        while ((n = zin.read(buffer)) > 0) {
                            fout.write(buffer, 0, n);
                        }
                    } finally {
                        fout.close();
                    }
                    zin.closeEntry();
                }
            } finally {
                zin.close();
            }
            return true;
        } catch (IOException e) {
            LOG.INSTANCE.e("unzip failed", e);
            return false;
        }
    }
}
