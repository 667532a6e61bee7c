package com.daltavia.utils

import android.content.Context
import me.daltavia.R

/**
 * Puts the regions database shipped in res/raw into the app's database folder, where Province and
 * City open it as "regions.db".
 */
class RegionsTool {
    companion object {
        private const val DB_NAME = "regions.db"

        /**
         * Copies only when the file is missing or its size differs from the shipped one, so a newer
         * app version replaces an old copy.
         */
        fun copyDBfromRaw(context: Context) {
            val target = context.getDatabasePath(DB_NAME)
            try {
                // The whole resource is read into memory first, because its length drives the skip
                // check and the same bytes are then written.
                val data = context.resources.openRawResource(R.raw.regions).use { it.readBytes() }
                // An existing copy is kept when it has exactly as many bytes as the raw resource.
                if (target.exists() && target.length() == data.size.toLong()) return
                target.parentFile?.mkdirs()
                target.writeBytes(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
