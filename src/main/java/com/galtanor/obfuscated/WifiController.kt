package com.galtanor.obfuscated

/**
 * Wi-Fi scanning and network control, as the SDK uses it.
 */
interface WifiController {
    fun addScanListener(listener: ScanListener)

    fun removeScanListener(listener: ScanListener)

    fun startScan(): Boolean

    fun disableNetwork(networkId: Int): Boolean

    fun enableNetwork(networkId: Int, attemptConnect: Boolean): Boolean

    fun getConfiguredNetworks(): List<WifiNetwork>

    fun reconnect(): Boolean

    fun isWifiEnabled(): Boolean

    fun getConnectionInfo(): String

    fun hasWakeLockPermission(): Boolean

    fun createWifiLock(lockType: Int, tag: String): WifiLockHandle

    interface ScanListener {
        fun onScanResults(record: WifiScanRecord)
    }

    /** A configured network; the platform leaves BSSID and SSID null where it holds none. */
    class WifiNetwork(val networkId: Int, val bssid: String?, val ssid: String?)

    interface WifiLockHandle {
        fun acquire()

        fun release()

        fun isHeld(): Boolean
    }
}
