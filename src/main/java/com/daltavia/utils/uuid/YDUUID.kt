/*
 * Returns a stable device identifier by trying, in turn, the in-memory value, a shared preference,
 * an encrypted file at the root of external storage, a UUID derived from the MAC address, and
 * finally a random UUID. A value found in a later source is written back to whichever of the
 * preference and the file it was not read from, so later calls stop at an earlier check. The file
 * stores the UUID through Encrypt.encryptDES under KEY, and reading it decrypts and parses it
 * back.
 */
package com.daltavia.utils.uuid

import android.content.Context
import android.os.Environment
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.PrefUtils
import com.daltavia.utils.MacAddressUtils
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.OutputStreamWriter
import java.util.UUID

class YDUUID {
    /**
     * False after any failed write, so the in-memory path retries the file write on the next call.
     */
    private var saveToSDSuccess: Boolean = false
    private var uuid: String? = null
    private val DEVICE_UUID_FILE_NAME = ".me.daltavia.uuid.txt"
    private val DEVICE_UUID_PREF_KEY = "e.daltavia.uuid"
    private val KEY = "key_0000"

    fun getUUID(context: Context): String {
        // 先查询内存
        if (uuid != null) {
            if (!saveToSDSuccess) {
                //保存到SD卡
                saveDeviceUuidToSD(uuid!!)
            }
            println("uuid-rom:" + uuid!!)
            return uuid!!
        }

        //  但在查询 Preference
        val prefUUID = PrefUtils.getString(context, DEVICE_UUID_PREF_KEY)
        if (!TextUtils.isEmpty(prefUUID)) {
            saveDeviceUuidToSD(prefUUID)
            uuid = prefUUID
            println("uuid-pref:" + uuid!!)
            return prefUUID
        }

        // 若内存和Preference均不存在，则查询 SD 卡
        val sdUUID = recoverDeviceUuidFromSD()
        // recoverDeviceUuidFromSD yields null when the file is absent or doesn't decrypt to a
        // valid UUID, and the chain then falls through to the MAC address.
        if (!TextUtils.isEmpty(sdUUID)) {
            PrefUtils.putString(context, DEVICE_UUID_PREF_KEY, sdUUID)
            uuid = sdUUID
            println("uuid-sd:" + uuid!!)
            return sdUUID!!
        }

        // 若以上三处都不存在，则查询 Mac 设备地址
        val macAddr = MacAddressUtils.getMacAddress()
        if (!TextUtils.isEmpty(macAddr)) {
            try {
                println("uuid-macaddr:$macAddr")
                // nameUUIDFromBytes gives a version 3 UUID from an MD5 hash, so the same MAC
                // always yields the same id, even after both stores are wiped.
                uuid = UUID.nameUUIDFromBytes(macAddr!!.toByteArray(Charsets.UTF_8)).toString()
                PrefUtils.putString(context, DEVICE_UUID_PREF_KEY, uuid!!)
                // 存入SD卡
                saveDeviceUuidToSD(uuid!!)
                println("uuid-mac:" + uuid!!)
                return uuid!!
            } catch (e: Exception) {
            }

        }

        // 若以上都不存在，则随机生成一个
        uuid = UUID.randomUUID().toString()
        // A random id can't be rebuilt, so only the preference and the file keep it.
        PrefUtils.putString(context, DEVICE_UUID_PREF_KEY, uuid)
        // 存入SD卡
        saveDeviceUuidToSD(uuid!!)
        println("uuid-random:" + uuid!!)
        return uuid!!
    }

    private fun saveDeviceUuidToSD(uuid: String) {
        saveToSDSuccess = false
        val targetFile = File(Environment.getExternalStorageDirectory().getAbsolutePath(), DEVICE_UUID_FILE_NAME)
        try {
            val osw = OutputStreamWriter(
                    FileOutputStream(targetFile), "utf-8"
            )

            // FileOutputStream without append replaces any earlier content with the new
            // ciphertext.
            osw.write(Encrypt.encryptDES(uuid,KEY))
            osw.flush()
            osw.close()
            saveToSDSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
            saveToSDSuccess = false
        }

    }

    private fun recoverDeviceUuidFromSD(): String? {
        var uuidStr: String? = null
        try {
            val dir = File(Environment.getExternalStorageDirectory().getAbsolutePath())
            val uuidFile = File(dir, DEVICE_UUID_FILE_NAME)
            if (dir.exists() && uuidFile.exists()) {
                val fr = FileReader(uuidFile)
                val sb = StringBuilder()
                val buffer = CharArray(100)
                var len = fr.read(buffer)
                // read returns -1 at end of file, which ends the loop; each pass appends up to 100
                // chars.
                while (len > 0) {
                    sb.append(buffer, 0, len)
                    len = fr.read(buffer)
                }
                // UUID.fromString throws on text that isn't a UUID, and the catch then leaves the
                // result null.
                uuidStr = UUID.fromString(Encrypt.decryptDES(sb.toString(), KEY)).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return uuidStr
    }

    companion object {

        /**
         * One shared instance keeps the cached uuid and the flag across callers.
         */
        val instance = YDUUID()
    }

}
