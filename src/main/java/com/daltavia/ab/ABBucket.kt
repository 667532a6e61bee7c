/*
 * Holds one experiment's settings as a JSON object and reads typed values from it, falling back to
 * the given default when a key is absent; update swaps in a whole new object and clear empties it.
 */
package com.daltavia.ab

import org.json.JSONObject

/**
 * ABTest的人群类
 */
open class ABBucket(val name: String) {

    var settings: JSONObject = JSONObject()

    fun clear() {
        settings = JSONObject()
    }

    fun update(settings: Map<String, Any>?) {
        try {
            // If the map cannot be converted, the exception is printed and the previous settings
            // stay in place.
            this.settings = JSONObject(settings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stringValue(name: String, defaultVal: String): String {
        return settings.optString(name, defaultVal)
    }

    fun intValue(name: String, defaultVal: Int): Int {
        return settings.optInt(name, defaultVal)
    }

    fun booleanValue(name: String, defaultVal: Boolean): Boolean {
        return settings.optBoolean(name, defaultVal)
    }


}
