// Stand-in for the UTDID library's FilePreferencesDirectory (not served on Maven Central): a folder of preference files.
package com.ta.utdid2.storage.preferences;

import java.io.File;

public class FilePreferencesDirectory {
    private final File dir;

    public FilePreferencesDirectory(String path) {
        dir = new File(path);
    }

    public FilePreferences getPreferences(String name, int mode) {
        return new FilePreferences(new File(dir, name + ".prefs"));
    }
}
