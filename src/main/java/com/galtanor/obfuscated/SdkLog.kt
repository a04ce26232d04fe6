package com.galtanor.obfuscated

import android.util.Log

/** The SDK's log, on the platform's. */
object SdkLog {
    private const val TAG = "SLIndoorLocation"

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
