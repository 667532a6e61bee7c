/*
 * Location fields with refresh and hide flags, plus a helper that cuts a province name down to its
 * short form.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class ClientLocation : BaseModel() {
    var country: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var street: String? = null
    var refresh = false
    var hide = false

    companion object {
        /**
         * 截取省份名称的前两个字，黑龙江和内蒙古截取前三个字
         */
        fun matchProvince(province: String): String = if (province.contains("黑龙江") || province.contains("内蒙古")) {
            province.substring(0, 3)
        } else {
            province.substring(0, 2)
        }
    }
}
