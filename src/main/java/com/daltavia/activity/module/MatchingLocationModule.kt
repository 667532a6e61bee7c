/*
 * Gets a one-time position from the Baidu location utility, uploads it through MiApi and stores
 * the returned ClientLocation on the signed-in member. The GPS callback loads the current member
 * into a shared field. The upload response then updates that member, saves it to preferences and
 * passes the location to the registered listener. A separate path compares a given province and
 * city with the member's stored ones by their first two characters, looks up region records and
 * shows a dialog that either sends new region ids to the member-update API or opens the profile
 * editor. All requests are enqueued, and the upload callbacks act only while AppUtils.contextExist
 * reports the context present.
 */
package com.daltavia.activity.module

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.baidu.location.BDLocation
import com.elvavik.EditInfoActivity
import com.elvavik.model.CurrentMember
import com.elvavik.model.Member
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.daltavia.model.ClientLocation
import com.daltavia.model.region.Province
import com.daltavia.utils.AppUtils
import com.daltavia.utils.BaiduMapLocationUtil
import com.daltavia.view.CustomTextDialog

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchingLocationModule {

    private val TAG = MatchingLocationModule::class.java.simpleName

    /**
     * Loaded in the GPS callback just before uploading; the upload response writes the server
     * location into it and saves it. If uploadLocation is called directly without that callback
     * having run, it stays null, and a successful response only reaches the listener.
     */
    private var currentMember: CurrentMember? = null

    /**
     * Created on the first showSwitchLocationDialog call and reused afterwards, so its button
     * callbacks keep the context and locationMap captured when it was first built.
     */
    private var switchLocationDialog: CustomTextDialog? = null

    /**
     * Optional; when unset, a successful upload still updates and saves the member but notifies
     * nobody.
     */
    private var listener: UploadLocationListener? = null

    fun matchingLocationWithGPS(context: Context) {
        BaiduMapLocationUtil.getSingleTimeAddressByGPSOrNetwork(context, object : BaiduMapLocationUtil.BaiduMapLocationCallback {
            override fun getLocation(location: BDLocation?) {
                Logger.i(TAG, "matchingLocation :: getLocation :: location = $location")

                if (AppUtils.contextExist(context)) {
                    // Loaded here, once the location has arrived, and kept in the field so that
                    // the upload response modifies and saves this same object.
                    currentMember = CurrentMember.mine(context)

                    //处理上传地理位置
                    uploadLocation(context, location)
                }
            }
        })
    }

    /**
     * 上传地理位置
     */
    fun uploadLocation(context: Context, location: BDLocation?) {
        Logger.i(TAG, "uploadLocation :: location = $location")

        // A null location, a coordinate of exactly 0.0, or an empty country or province sends
        // nothing; city, district and street are put in the map as reported, with no emptiness
        // check.
        location?.let {
            if (it.longitude != 0.0 && it.latitude != 0.0
                    && !TextUtils.isEmpty(it.country) && !TextUtils.isEmpty(it.province)) {
                val params = HashMap<String, String>()
                params["longitude"] = it.longitude.toString()
                params["latitude"] = it.latitude.toString()
                params["country"] = it.country
                params["province"] = it.province
                params["city"] = it.city
                params["district"] = it.district
                params["street"] = it.street

                MiApi.getInstance().uploadLocation(params)
                        .enqueue(object : Callback<ClientLocation> {
                            override fun onFailure(call: Call<ClientLocation>?, t: Throwable?) {
                                if (AppUtils.contextExist(context)) {
                                    Logger.i(TAG, "uploadLocation :: onFailure :: message = ${t?.message}")
                                }
                            }

                            override fun onResponse(call: Call<ClientLocation>?, response: Response<ClientLocation>?) {
                                if (AppUtils.contextExist(context)) {
                                    if (response != null && response.isSuccessful) {
                                        // A successful response with a null body is ignored. The
                                        // member is updated in memory, then persisted, then the
                                        // listener is told.
                                        response.body()?.let { clientLoc ->
                                            currentMember?.current_location = clientLoc

                                            currentMember?.let { CurrentMember.saveMemberToPref(context, it) }

                                            listener?.uploadLocation(clientLoc)

                                            Logger.i(TAG, "uploadLocation :: onResponse :: body = ${response.body()}")
                                        }
                                    } else {
                                        Logger.i(TAG, "uploadLocation :: onResponse :: error body = ${MiApi.getErrorText(context, response)}")
                                    }
                                }
                            }
                        })
            }
        }
    }

    /**
     * 匹配地理位置
     */
    private fun matchingLocation(context: Context, mProvince: String?, mCity: String?) {
        // Reads the member from storage again instead of using the field. Example: a
        // four-character province is cut to its first two characters for both comparison and
        // lookup, while a one- or two-character name is used unchanged.
        val currentMember = CurrentMember.mine(context)
        Logger.i(TAG, "matchingLocation :: current province = ${currentMember.location}, " +
                "current city = ${currentMember.current_location?.city}, mProvince = $mProvince, mCity = $mCity")

        if (TextUtils.isEmpty(mProvince)) {
            return
        }

        val subProvince = if (mProvince!!.length > 2) mProvince.substring(0, 2) else mProvince

        // An empty but non-null city stays empty here, so it later takes the province-only branch.
        var subCity: String? = mCity
        if (!TextUtils.isEmpty(mCity)) {
            subCity = if (mCity!!.length > 2) mCity.substring(0, 2) else mCity
        }

        //判断匹配规则
        val isNeedMatchProvince = isNeedMatchProvince(currentMember.location, subProvince)
        val isNeedMatchCity = isNeedMatchCity(currentMember.current_location?.city, subCity)

        Logger.i(TAG, "matchingLocation :: isNeedMatchProvince = $isNeedMatchProvince, isNeedMatchCity = $isNeedMatchCity")
        // Returns without a lookup when both the stored province and the stored city already
        // contain, or are contained in, their prefixes.
        if (!isNeedMatchProvince && !isNeedMatchCity) return

        val province = Province.queryProvinceByVague(context, subProvince)

        Logger.i(TAG, "matchingLocation :: subProvince = $subProvince, query province = $province")

        province?.let {
            val locationMap = HashMap<String, Int>()
            locationMap["member_info[location_id]"] = province.value

            // No city prefix offers the province only when the province differs. A found city
            // always offers province and city, even if only the city differs. A city that cannot
            // be found falls back to the province-only case.
            if (TextUtils.isEmpty(subCity)) {
                if (isNeedMatchProvince) {
                    showSwitchLocationDialog(context, province.text, null, locationMap)
                }
            } else {
                val city = Province.queryCityByVague(context, province, subCity!!)

                Logger.i(TAG, "matchingLocation :: subCity = $subCity, query city = $city")

                if (city != null) {
                    locationMap["member_info[city_id]"] = city.value

                    showSwitchLocationDialog(context, province.text, city.text, locationMap)
                } else {
                    if (isNeedMatchProvince) {
                        showSwitchLocationDialog(context, province.text, null, locationMap)
                    }
                }
            }
        }
    }

    /**
     * Returns false for a null prefix or when the stored value and the prefix contain one another;
     * a null or empty stored value gives true. Example: stored ABC with prefix AB gives false,
     * stored XYZ with prefix AB gives true.
     */
    private fun isNeedMatchProvince(currProvince: String?, subProvince: String?): Boolean {
        Logger.i(TAG, "isNeedMatchProvince :: currProvince = $currProvince, subProvince = $subProvince")

        return if (subProvince == null) {
            false
        } else if (!TextUtils.isEmpty(currProvince) && (subProvince.contains(currProvince!!) ||
                        currProvince.contains(subProvince))) {
            false
        } else {
            true
        }
    }

    /**
     * Same containment rule for cities; an empty prefix against a non-empty stored city counts as
     * contained and gives false.
     */
    private fun isNeedMatchCity(currCity: String?, subCity: String?): Boolean {
        Logger.i(TAG, "isNeedMatchCity :: currCity = $currCity, subCity = $subCity")

        return if (subCity == null) {
            false
        } else if (!TextUtils.isEmpty(currCity) && (subCity.contains(currCity!!) ||
                        currCity.contains(subCity))) {
            false
        } else {
            true
        }
    }

    private fun showSwitchLocationDialog(context: Context, province: String, city: String?, locationMap: HashMap<String, Int>) {
        if (switchLocationDialog == null) {
            switchLocationDialog = CustomTextDialog(context, object : CustomTextDialog.CustomTextDialogCallback {
                // Confirming sends the captured region ids; the other button opens
                // EditInfoActivity with the captured context.
                override fun onPositiveBtnClick(dialog: CustomTextDialog) {
                    updateLocationInfo(context, locationMap)
                }

                override fun onNegativeBtnClick(dialog: CustomTextDialog) {
                    context.startActivity(Intent(context, EditInfoActivity::class.java))
                }
            })
        }

        switchLocationDialog?.setCanceledOnTouchOutside(false)
        // show() runs before the text setters, so the message and labels are applied to the
        // already visible dialog; a null city is formatted as an empty string.
        switchLocationDialog?.show()
        switchLocationDialog?.setContentText(context.getString(R.string.switch_location_dialog_content, province, city ?: ""))
        switchLocationDialog?.setNegativeMainText("去更改")
        switchLocationDialog?.setPositiveMainText("切换")
    }

    private fun updateLocationInfo(context: Context, locationMap: HashMap<String, Int>) {
        val currentMember = CurrentMember.mine(context)
        // Region ids go in the first map and the second map is empty. These callbacks do not check
        // contextExist, and success only shows a toast without updating the stored member.
        MiApi.getInstance().apiUpdateMember(currentMember.id, currentMember.token, locationMap, HashMap())
                .enqueue(object : Callback<Member> {
                    override fun onFailure(call: Call<Member>, t: Throwable) {
                        Logger.i(TAG, "UpdateLocationInfo :: onFailure :: message = ${t.message}")
                    }

                    override fun onResponse(call: Call<Member>, response: Response<Member>) {
                        if (response.isSuccessful) {
                            Toast.makeText(context, "切换成功", Toast.LENGTH_SHORT).show()
                        } else {
                            Logger.i(TAG, "UpdateLocationInfo :: onResponse :: error body = ${MiApi.getErrorText(context, response)}")
                        }
                    }
                })

    }

    /**
     * 设置上传地理位置的监听器
     */
    fun setListener(listener: UploadLocationListener) {
        // Replaces any earlier listener; only one is kept.
        this.listener = listener
    }

    /**
     * 上传地理位置的监听器
     */
    interface UploadLocationListener {
        /**
         * Receives the server's ClientLocation after the member has been updated and saved.
         */
        fun uploadLocation(location: ClientLocation)
    }
}
