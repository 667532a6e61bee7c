/*
 * Subclasses the Alipay PayTask without changes and exposes a constant support flag.
 */
package com.elvavik.sdk

import android.app.Activity
import com.alipay.sdk.app.PayTask

class APayTask(activity: Activity) : PayTask(activity) {
    companion object {
        const val support = true
    }
}
