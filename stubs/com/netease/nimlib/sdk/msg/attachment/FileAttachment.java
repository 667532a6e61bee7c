// Stand-in for the NIM SDK's FileAttachment (not served on Maven Central): a local file that sending copies to the in-process store.
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileAttachment implements MsgAttachment {
    private String path;
    private String url;

    public FileAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    /** Copies the file into the store (the temp folder), so the sender may delete its own copy. */
    public void upload() throws IOException {
        File stored = File.createTempFile("nim", new File(path).getName());
        Files.copy(new File(path).toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
        path = stored.getPath();
        url = Uri.fromFile(stored).toString();
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
