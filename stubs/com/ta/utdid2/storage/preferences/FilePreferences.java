// Stand-in for the UTDID library's FilePreferences (not served on Maven Central): typed values kept in one serialized file.
package com.ta.utdid2.storage.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FilePreferences {
    private final File file;
    private final HashMap<String, Object> values = new HashMap<>();

    FilePreferences(File file) {
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values.putAll((Map<String, Object>) in.readObject());
            } catch (Exception ignored) {
            }
        }
    }

    public boolean checkFile() {
        return file.exists() ? file.canRead() && file.canWrite() : file.getParentFile() != null && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
    }

    public Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    public long getLong(String key, long def) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : def;
    }

    public String getString(String key, String def) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : def;
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        private final HashMap<String, Object> pending = new HashMap<>(values);

        public Editor putString(String key, String value) {
            pending.put(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            pending.put(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            pending.put(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            pending.put(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            pending.put(key, value);
            return this;
        }

        public Editor remove(String key) {
            pending.remove(key);
            return this;
        }

        public Editor clear() {
            pending.clear();
            return this;
        }

        public boolean commit() {
            if (!checkFile()) return false;
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(pending);
            } catch (Exception e) {
                return false;
            }
            values.clear();
            values.putAll(pending);
            return true;
        }
    }
}
