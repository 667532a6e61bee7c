/*
 * Reads a two-level region hierarchy from the app-private SQLite database regions.db, in which
 * top-level rows have parent_id 0 and child rows point to their province's id. Each query opens
 * the database, runs one select, builds Option subclasses from the id and name columns, and closes
 * cursor and database in finally. On any exception the stack trace is printed and the query
 * returns what it built so far: an empty or partial list, or null. citiesMap combines queryAll
 * with the private cities lookup into one ordered map.
 */
package com.daltavia.model.region

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.elvavik.model.Option

import java.util.LinkedHashMap

open class Province(value: Int, text: String?) : Option(value, text) {

    /**
     * Loads rows whose parent_id equals this province's value, in code order, each linked back to
     * this province; the list is mutable so citiesMap can prepend to it.
     */
    private fun cities(context: Context): MutableList<City> {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        val cities = arrayListOf<City>()

        try {
            db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
            cursor = db!!.rawQuery("select id, name from regions where parent_id = $value order by code asc", null)

            // moveToFirst is false for an empty result, so the loop is skipped and an empty list
            // comes back.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val city = City(this, cursor.getInt(0), cursor.getString(1))
                    cities.add(city)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Close errors are swallowed so the finally block never throws over the return.
            try {
                cursor?.close()
                db?.close()
            } catch (ignore: Exception) {

            }

        }

        return cities
    }

    companion object {
        /**
         * Returns every top-level row, where parent_id is 0, as a Province ordered by code.
         */
        fun queryAll(context: Context): List<Province> {
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            val provinces = arrayListOf<Province>()

            try {
                db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
                cursor = db!!.rawQuery("select id, name from regions where parent_id = 0 order by code asc", null)

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val province = Province(cursor.getInt(0), cursor.getString(1))
                        provinces.add(province)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (ignore: Exception) {

                }

            }

            return provinces
        }

        /**
         * Matches the exact name across all rows regardless of parent, and attaches the given
         * province to the first row found; returns null when nothing matches or the query fails.
         */
        fun queryCity(context: Context, province: Province, cityName: String): City? {
            var city: City? = null
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null

            try {
                db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
                cursor = db!!.rawQuery("select id, name from regions where name = ?", arrayOf(cityName))

                if (cursor != null && cursor.moveToFirst()) {
                    city = City(province, cursor.getInt(0), cursor.getString(1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (ignore: Exception) {

                }

            }

            return city
        }

        /**
         * Substring match among top-level rows only; when several names match, the first row the
         * cursor yields wins, since no order is given.
         */
        fun queryProvinceByVague(context: Context, vagueProvinceName: String): Province? {
            var province: Province? = null
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null

            try {
                db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
                // The % on both sides lets the text match anywhere in the name; any % or _ inside
                // the input also act as wildcards.
                cursor = db!!.rawQuery("select id, name from regions where parent_id = 0 and name like ?", arrayOf("%$vagueProvinceName%"))

                if (cursor != null && cursor.moveToFirst()) {
                    province = Province(cursor.getInt(0), cursor.getString(1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (ignore: Exception) {

                }

            }

            return province
        }

        /**
         * Searches every row with a nonzero parent, not only the given province's children, and
         * returns the first hit with the given province set as its parent.
         */
        fun queryCityByVague(context: Context, province: Province, vagueCityName: String): City? {
            var city: City? = null
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null

            try {
                db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
                cursor = db!!.rawQuery("select id, name from regions where parent_id > 0 and name like ?", arrayOf("%$vagueCityName%"))

                if (cursor != null && cursor.moveToFirst()) {
                    city = City(province, cursor.getInt(0), cursor.getString(1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (ignore: Exception) {

                }

            }

            return city
        }

        fun citiesMap(context: Context): LinkedHashMap<String, List<Option>> {
            // key: provinceName, value; provinceCities
            val cm = linkedMapOf<String, List<Option>>()

            // set provinces at key
            val provinces = queryAll(context)

            // Added in code with value 0 rather than read from the database, so it is always the
            // first key.
            val allProvince = Province(0, "全国")

            val allCity = City(allProvince, 0, "不限")

            // If the database also holds a province named 全国, that later put replaces this value
            // but keeps the first position.
            cm[allProvince.text!!] = listOf(allCity)

            // set cities at value
            provinces.forEach { province ->
                val allCityOption = City(province, 0, "不限")
                // The database is reopened once per province; a failed query leaves only the 不限
                // entry in the list.
                val cityOptions = province.cities(context)
                // Index 0 puts the value-0 entry ahead of the real cities, so a province with
                // cities X and Y maps to [不限, X, Y].
                cityOptions.add(0, allCityOption)

                cm[province.text!!] = cityOptions
            }

            return cm
        }
    }
}
