package com.galtanor.obfuscated

import com.galtanor.slutilities.type.SLIndoorLocationException

interface ConnectivityChecker {
    /** Throws with the given message when the device has no connection. */
    @Throws(SLIndoorLocationException::class)
    fun checkConnected(message: String)
}
