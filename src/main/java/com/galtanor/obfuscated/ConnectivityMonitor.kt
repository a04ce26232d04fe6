/*
 * Reports whether the device currently has a connected active network, either on demand or as a
 * stream. networkStatusChanges is built lazily on first access. It maps each connectivity
 * broadcast to a fresh isConnected reading instead of reading the intent. checkConnected turns a
 * disconnected state into an exception.
 */
package com.galtanor.obfuscated

import android.content.Context
import android.net.ConnectivityManager
import com.galtanor.slutilities.type.SLIndoorLocationException

class ConnectivityMonitor(private val context: Context) : ConnectivityChecker {

    val networkStatusChanges by lazy { buildNetworkStatusChanges() }

    val isConnected: Boolean
        get() {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // True only when an active network exists and reports itself connected.
            return connMgr.activeNetworkInfo != null && connMgr.activeNetworkInfo.isConnected
        }

    private fun buildNetworkStatusChanges(): Observable<Boolean> {
        return context.observeBroadcast(ConnectivityManager.CONNECTIVITY_ACTION)
                .map { isConnected }
                .share()
    }

    @Throws(SLIndoorLocationException::class)
    override fun checkConnected(message: String) {
        if (!isConnected) {
            SdkLog.info("Not connected to internet!")
            // The caller's message becomes the exception text; the log line is fixed.
            throw SLIndoorLocationException(message)
        }
    }
}
