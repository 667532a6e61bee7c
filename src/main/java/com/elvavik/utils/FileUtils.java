package com.elvavik.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local files of picked and shot pictures: their paths, compression and removal.
 */
public class FileUtils {

    /**
     * The file system path behind a picked picture's URI, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids look like "type:rest", e.g. "primary:DCIM/a.jpg" or "image:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume maps to a path; other volumes give null.
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            // The second part is the media row id, looked up in the images table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Plain content URIs read the DATA column; any other scheme gives null.
        return "content".equalsIgnoreCase(uri.getScheme()) ? dataColumn(context, uri, null, null) : null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor; query failures are logged and give null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.w("FileUtils", "getPath :: " + e.getMessage());
        }
        return null;
    }

    /**
     * Decodes the picture at srcPath no larger than needed for the screen (1280 px wide without a
     * context) and writes it as a JPEG at the given quality. destPath is the file to write, or,
     * when it does not end in ".jpg", the folder to write a new time-named file into. Returns the
     * written file, or the source file when it cannot be decoded or written.
     */
    public static File compressFile(Context context, String srcPath, String destPath, int quality) {
        File src = new File(srcPath);
        // The ".jpg" test is case-sensitive, so "a.JPG" is treated as a folder.
        File dest = destPath.endsWith(".jpg") ? new File(destPath) : new File(destPath, System.currentTimeMillis() + ".jpg");
        int maxSide = context == null ? 1280 : Math.max(PrefUtils.getScreenWidth(context), PrefUtils.getScreenHeight(context));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = 1;
        // Doubles while the halved long side still reaches maxSide, e.g. 4000 px with 1280 gives
        // sample 2 and a 2000 px bitmap; an unreadable file keeps 1.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An undecodable source is returned unchanged.
        if (bitmap == null) {
            return src;
        }
        // Creates the target folder in both the file and folder cases.
        dest.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return dest;
        } catch (IOException e) {
            Logger.w("FileUtils", "compressFile :: " + e.getMessage());
            return src;
        } finally {
            // Recycled whether or not the write succeeded, after compress has finished with it.
            bitmap.recycle();
        }
    }

    public static void delFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            // Only plain files are removed; folders are left alone.
            file.delete();
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file, which ends the recursion; children go first because
        // only an empty folder can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
