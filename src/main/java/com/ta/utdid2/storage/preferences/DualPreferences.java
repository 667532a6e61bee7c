/*
 * Keeps one set of key-value preferences in two copies: the app-private SharedPreferences and a
 * file-backed FilePreferences store in a directory on external storage. The constructor reads a
 * timestamp key ("t", or "t2" in the second mode) from each copy, picks a direction, and copies
 * every entry across by clearing the target first. It then reopens whichever store it overwrote.
 * putString and remove create editors for both copies on first use through prepareEditors, and
 * commit persists the edits, stamps "t" in the first mode and reopens both stores; getString reads
 * the local copy first and falls back to the external one.
 */
package com.ta.utdid2.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.common.utils.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * 本地SharedPreferences与外部存储副本同步保存的偏好设置
 */
public class DualPreferences {
    /**
     * Names both the SharedPreferences file and the FilePreferences store; each copy is reopened
     * under this name after it is overwritten.
     */
    private String prefName = "";
    private String externalDirName = "";
    private boolean enabled = false;
    /**
     * Set once in the constructor from the storage state; readable alone is enough to open the
     * external copy there.
     */
    private boolean externalReadable = false;
    /**
     * Only gates creation of externalEditor in prepareEditors, so a store opened while read-only
     * gets no editor there.
     */
    private boolean externalWritable = false;
    private SharedPreferences prefs = null;
    private FilePreferences externalStore = null;
    /**
     * Created lazily by prepareEditors and reused for every later edit, including edits after a
     * commit.
     */
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Created by prepareEditors when storage was writable at construction, or by commit when the
     * external store is first opened there.
     */
    private FilePreferences.Editor externalEditor = null;
    /**
     * 调用应用的Context
     */
    private Context mContext = null;
    /**
     * Cached by getExternalStore and used to reopen the external store after copies and in commit.
     */
    private FilePreferencesDirectory externalPrefsDirectory = null;

    /**
     * Selects the key that decides sync direction ("t" when false, "t2" when true); when true,
     * commit never writes "t".
     */
    private boolean useTimestamp2 = false;
    /**
     * 外部存储设备的预设定存储目录，即${SDCARD}/{externalDirName}
     */
    public DualPreferences(Context context, String externalDirName, String prefName, boolean useDefaultEnabled,
                           boolean useTimestamp2) {
        this.enabled = useDefaultEnabled;
        this.useTimestamp2 = useTimestamp2;
        this.prefName = prefName;
        this.externalDirName = externalDirName;
        this.mContext = context;

        // Zero marks a copy with no timestamp in the comparisons below.
        long localDataTimestamp = 0;
        long externalTimestamp = 0;
        // With a null context prefs stays null, and every later local read, copy or stamp is
        // skipped.
        if (mContext != null) {
            prefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            localDataTimestamp = prefs.getLong("t", 0);
        }
        String externalStorageState = null;
        try {
            // The query may throw; a null state then falls through to "not available" below.
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MEDIA_MOUNTED gives read and write, MEDIA_MOUNTED_READ_ONLY gives read only, and any
        // other or empty state gives neither.
        if (!StringUtils.isEmpty(externalStorageState)) {
            if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
                externalWritable = true;
                externalReadable = true;
            } else {
                if (externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                    externalReadable = true;
                    externalWritable = false;
                } else {
                    externalWritable = false;
                    externalReadable = false;
                }
            }
        } else {
            externalWritable = false;
            externalReadable = false;
        }

        // The external copy is opened only with readable storage, a context and a non-empty
        // directory name; otherwise externalTimestamp stays 0.
        if ((externalReadable || externalWritable) && mContext != null && !StringUtils.isEmpty(externalDirName)) {
            externalPrefsDirectory = getExternalStore(externalDirName);
            if (externalPrefsDirectory != null) {
                try {
                    externalStore = externalPrefsDirectory.getPreferences(prefName, Context.MODE_PRIVATE);
                    externalTimestamp = externalStore.getLong("t", 0);

                    // First mode compares "t". Example: local 2000 and external 1500 copies local
                    // out; local 1000 and external 1500 copies external in; equal values,
                    // including both 0, copy local out.
                    if (!useTimestamp2) {
                        if (localDataTimestamp > externalTimestamp) {
                            // 将已更新的内容同步到外部
                            copyPrefsToExternal(prefs, externalStore);
                            // The copy committed through an editor of the old instance, so the
                            // store is reopened to read the written data; the same holds after
                            // each copy below.
                            externalStore = externalPrefsDirectory.getPreferences(prefName, Context.MODE_PRIVATE);
                        } else if (localDataTimestamp < externalTimestamp) {
                            // 将外部更新同步到本机
                            copyExternalToPrefs(externalStore, prefs);
                            prefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if (localDataTimestamp == externalTimestamp) {
                            copyPrefsToExternal(prefs, externalStore);
                            externalStore = externalPrefsDirectory.getPreferences(prefName, Context.MODE_PRIVATE);
                        }
                    } else {
                        // 改用t2进行比较
                        localDataTimestamp = prefs.getLong("t2", 0);
                        externalTimestamp = externalStore.getLong("t2", 0);
                        // Second mode compares "t2". Example: local 100 and external 200 copies
                        // local out; local 300 and external 200 copies external in; local 0 and
                        // external 200 copies in; external 0 and local 100 copies out; equal
                        // values copy local out.
                        if (localDataTimestamp < externalTimestamp && localDataTimestamp > 0) {
                            // 将本机内容同步到外部
                            copyPrefsToExternal(prefs, externalStore);
                            externalStore = externalPrefsDirectory.getPreferences(prefName, Context.MODE_PRIVATE);
                        } else if (localDataTimestamp > externalTimestamp && externalTimestamp > 0) {
                            // 将外部内容同步到本机
                            copyExternalToPrefs(externalStore, prefs);
                            prefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if (localDataTimestamp == 0 && externalTimestamp > 0) {
                            copyExternalToPrefs(externalStore, prefs);
                            prefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                        } else if (externalTimestamp == 0 && localDataTimestamp > 0) {
                            copyPrefsToExternal(prefs, externalStore);
                            externalStore = externalPrefsDirectory.getPreferences(prefName, Context.MODE_PRIVATE);
                        } else if (localDataTimestamp == externalTimestamp) { // 默认以prefs为准
                            copyPrefsToExternal(prefs, externalStore);
                            externalStore = externalPrefsDirectory.getPreferences(prefName, Context.MODE_PRIVATE);
                        }
                    }

                } catch (Exception e) {
                }
            }
        }

        // Nothing is stamped when both values are equal and non-zero. Otherwise both copies get
        // "t2" = now, but in the second mode only when both values are 0. Example: first mode,
        // local t 2000 and external t 1500, so both get t2. In the second mode the values are the
        // "t2" values only if the external store opened; otherwise they are the local "t" and 0.
        if (localDataTimestamp == externalTimestamp && (localDataTimestamp != 0 || externalTimestamp != 0)) {
            // 相等，忽略
        } else {
            // 时间戳不一致或均未设置时写入t2
            long currentTime = System.currentTimeMillis();
            if (!useTimestamp2 || (useTimestamp2 && localDataTimestamp == 0 && externalTimestamp == 0)) {
                if (prefs != null) {
                    // A local editor, separate from the prefsEditor field, committed at once so no
                    // edit is left pending.
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putLong("t2", currentTime);
                    prefsEditor.commit();
                }

                // A failure writing the external stamp is swallowed, leaving only the local stamp.
                try {
                    if (externalStore != null) {
                        FilePreferences.Editor externalStoreEditor = externalStore.edit();
                        externalStoreEditor.putLong("t2", currentTime);
                        externalStoreEditor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Also caches the directory in externalPrefsDirectory, which commit later uses to reopen the
     * store.
     */
    private FilePreferencesDirectory getExternalStore(String externalDirName) {
        // Returns null when no directory is available; the cached externalPrefsDirectory is then
        // left as it was.
        File externalStoreDir = ensureExternalDir(externalDirName);
        FilePreferencesDirectory external = null;
        if (externalStoreDir != null) {
            externalPrefsDirectory = new FilePreferencesDirectory(externalStoreDir.getAbsolutePath());
            external = externalPrefsDirectory;
        }
        return external;
    }

    /**
     *
     * @param externalDirName 工作目录
     * @return 工作目录，外部存储不可用时为null
     */
    private File ensureExternalDir(String externalDirName) {
        File externalStorage = Environment.getExternalStorageDirectory();
        File workingDir = null;
        if (externalStorage != null) {
            // Builds storage root, separator and name; a root of /x and a name of d give /x/d,
            // which is created with its parents if missing.
            workingDir = new File(String.format("%s%s%s", externalStorage.getAbsolutePath(), File.separator,
                    externalDirName));
            if (!workingDir.exists()) {
                workingDir.mkdirs();
            }
        }
        return workingDir;
    }

    /**
     * 将SharedPreferences中的内容复制到指定外部storage
     *
     * @param prefs         SharedPreferences
     * @param externalPrefs FilePreferences
     */
    private void copyPrefsToExternal(SharedPreferences prefs, FilePreferences externalPrefs) {
        if (prefs != null && externalPrefs != null) {
            FilePreferences.Editor externalPrefsEditor = externalPrefs.edit();
            // The target is cleared first so keys missing from the source vanish. Only String,
            // Integer, Long, Float and Boolean values are copied, and the "t" and "t2" keys come
            // along, so both copies end with the source's timestamps.
            if (externalPrefsEditor != null) {
                // 清空
                externalPrefsEditor.clear();
                // 将prefs的内容同步到externalPrefsEditor中
                Map<String, ?> keyValues = prefs.getAll();
                for (Map.Entry<String, ?> entry : keyValues.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        externalPrefsEditor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        externalPrefsEditor.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        externalPrefsEditor.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        externalPrefsEditor.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        externalPrefsEditor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }

                // A single commit applies the clear and all the puts together.
                externalPrefsEditor.commit();
            }
        }
    }

    /**
     * 将指定的externalPrefs内容复制到SharedPreferences中
     *
     * @param externalPrefs FilePreferences
     * @param prefs         SharedPreferences
     */
    private void copyExternalToPrefs(FilePreferences externalPrefs, SharedPreferences prefs) {
        if (externalPrefs != null && prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // Mirror of copyPrefsToExternal in the other direction, with the same clearing,
            // supported types and timestamp keys.
            if (prefsEditor != null) {
                // 清空原有内容
                prefsEditor.clear();
                Map<String, ?> keyValues = externalPrefs.getAll();
                for (Map.Entry<String, ?> entry : keyValues.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        prefsEditor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        prefsEditor.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        prefsEditor.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        prefsEditor.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        prefsEditor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }
                prefsEditor.commit();
            }
        }
    }

    /**
     * 检查外部存储，检查失败时重新提交
     *
     * @return 外部存储的检查结果
     */
    private boolean syncExternal() {
        // Returns false when there is no external store. When checkFile fails, commit rewrites the
        // pending edits and reopens the stores, but checkFile's false result is still what is
        // returned.
        boolean bRet = false;
        if (externalStore != null) {
            bRet = externalStore.checkFile();
            if (!bRet) {
                commit();
            }
        }
        return bRet;
    }

    /**
     * Runs before each edit, so the external file is checked every time while the editors are
     * built only once.
     */
    private void prepareEditors() {
        if (prefsEditor == null && prefs != null) {
            prefsEditor = prefs.edit();
        }

        if (externalWritable && externalEditor == null && externalStore != null) {
            externalEditor = externalStore.edit();
        }
        syncExternal();
    }

    /**
     * 保存字符串
     *
     * @param key   不能是t，这是一个系统保留项标识数据同步点
     * @param value 键值
     */
    public void putString(String key, String value) {
        // An empty key or "t" is ignored without notice, because "t" is the sync marker that
        // commit writes; the value reaches both editors but is stored only by commit.
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            prepareEditors();
            if (prefsEditor != null)
                prefsEditor.putString(key, value);
            if (externalEditor != null)
                externalEditor.putString(key, value);
        }
    }

    /**
     * 删除指定项
     *
     * @param key 键名
     */
    public void remove(String key) {
        // Same key rule as putString; the removal is stored only when commit runs.
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            prepareEditors();

            if (prefsEditor != null)
                prefsEditor.remove(key);
            if (externalEditor != null)
                externalEditor.remove(key);
        }
    }

    /**
     * 提交持久化数据修改
     *
     * @return 是否成功
     */
    public boolean commit() {
        // One clock value per call, so the stamp matches the moment of this commit.
        long currentTimeMillis = System.currentTimeMillis();
        boolean bRet = true;
        if (prefsEditor != null) {
            // Only the local batch gets the new "t". External edits carry none, so at the next
            // construction the local "t" is larger and the local copy is pushed out.
            if (!useTimestamp2 && prefs != null) {
                prefsEditor.putLong("t", currentTimeMillis);
            }

            // A failed commit sets the result to false, but the external part still runs.
            if (!prefsEditor.commit()) {
                bRet = false;
            }
        }

        if (prefs != null && mContext != null) {
            prefs = mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }

        String externalStorageState = null;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(externalStorageState)) {
            if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
                // The external store was not open and storage is now mounted, so it is opened and
                // synced: the first mode copies local out, the second copies external in. Only
                // later edits then reach the new editor.
                if (externalStore == null) {
                    FilePreferencesDirectory externalStoreProvider = getExternalStore(externalDirName);
                    if (externalStoreProvider != null) {
                        externalStore = externalStoreProvider.getPreferences(prefName, Context.MODE_PRIVATE);

                        if (!useTimestamp2) {
                            copyPrefsToExternal(prefs, externalStore);
                        } else {
                            copyExternalToPrefs(externalStore, prefs);
                        }
                        externalEditor = externalStore.edit();
                    }
                } else {
                    // A missing editor, as when storage was read-only at construction, counts as
                    // success.
                    if (externalEditor != null && !externalEditor.commit()) {
                        bRet = false;
                    }
                }
            }

            // Reopens the external store so reads see what was just committed; failures are
            // swallowed and keep the old instance.
            if (externalStorageState.equals(Environment.MEDIA_MOUNTED)
                    || (externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && externalStore != null)) {
                try {
                    if (externalPrefsDirectory != null) {
                        externalStore = externalPrefsDirectory.getPreferences(prefName, Context.MODE_PRIVATE);
                    }

                } catch (Exception e) {
                }
            }
        }

        return bRet;
    }

    /**
     * 读取指定key的字符串数据
     *
     * @param key 键名
     * @return 键值
     */
    public String getString(String key) {
        // A non-empty local value wins. An empty or missing local value falls back to the external
        // copy, and "" is returned when neither has it, so a stored empty string looks the same as
        // an absent key.
        String ret = "";
        syncExternal();
        if (prefs != null) {
            ret = prefs.getString(key, "");
            if (!StringUtils.isEmpty(ret)) {
                return ret;
            }
        }
        if (externalStore != null) {
            ret = externalStore.getString(key, "");
        }
        return ret;
    }

}
