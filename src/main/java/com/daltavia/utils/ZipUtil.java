/*
 * Packs a list of files and folders into one zip archive, walking each folder recursively so that
 * its files keep their paths relative to that folder. zipFiles opens the archive once, and the
 * recursive zip writes every regular file into it as its own entry.
 */
package com.daltavia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Zips the given files and folders (folders with their content) into targetPath.
     */
    public static void zipFiles(List<String> paths, String targetPath) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(targetPath))) {
            for (String path : paths) {
                File file = new File(path);
                zip(out, file, file.getName());
            }
        }
    }

    private static void zip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Entry names use "/" and start at the top item's own name; for example,
                    // folder "logs" holding "a.txt" becomes entry "logs/a.txt".
                    zip(out, child, name + "/" + child.getName());
                }
            }
            // A folder gets no entry of its own, so an empty folder leaves nothing in the archive.
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copying stops when read returns -1 at end of file.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
        out.closeEntry();
    }
}
