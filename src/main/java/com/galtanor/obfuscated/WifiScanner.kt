/*
 * Wraps WifiManager for scanning, network configuration and Wi-Fi locks. Scan results reach
 * listeners through a single broadcast receiver. It is registered when the first listener is added
 * and unregistered when the last is removed. On each scan-results broadcast the receiver reads
 * wifiManager.scanResults, converts them to WifiDetection objects and notifies every listener.
 * startScan only requests a scan, and its results arrive later through that receiver. The
 * remaining methods delegate directly to WifiManager.
 */
package com.galtanor.obfuscated

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import com.galtanor.slutilities.type.SLIndoorLocationException

class WifiScanner(private val context: Context) : WifiController {

    private val wifiManager: WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val listeners = ObserverList<WifiController.ScanListener>()

    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // All detections from one broadcast share this LogRecordTime, and the record gets the same
            // instance.
            val logRecordTime = LogRecordTime()
            // A result whose WifiDetection constructor throws SLIndoorLocationException is logged
            // and dropped. For example, with 5 results and 1 failure, the record carries 4
            // detections.
            val wifiDetections = wifiManager.scanResults.mapNotNull {
                try {
                    WifiDetection(logRecordTime, it)
                } catch (e: SLIndoorLocationException) {
                    SdkLog.warn("Error: Could not create WifiDetection for scan result $it")
                    e.printStackTrace()
                    null
                }
            }
            // Each listener receives its own WifiScanRecord, but every record shares the same
            // detections list and time.
            listeners.notifyEach { it.onScanResults(WifiScanRecord(logRecordTime, wifiDetections)) }
        }
    }

    override fun addScanListener(listener: WifiController.ScanListener) {
        // The first listener registers the receiver and the last one removed unregisters it, so
        // each broadcast is read once.
        if (listeners.isEmpty()) context.registerReceiver(scanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        listeners.add(listener)
    }

    override fun startScan(): Boolean = wifiManager.startScan()

    override fun disableNetwork(networkId: Int): Boolean = wifiManager.disableNetwork(networkId)

    override fun enableNetwork(networkId: Int, attemptConnect: Boolean): Boolean = wifiManager.enableNetwork(networkId, attemptConnect)

    override fun getConfiguredNetworks(): List<WifiController.WifiNetwork> {
        // Maps each configured network to its id, BSSID and SSID, in the order WifiManager returns
        // them.
        return wifiManager.configuredNetworks.map {
            WifiController.WifiNetwork(it.networkId, it.BSSID, it.SSID)
        }
    }

    override fun removeScanListener(listener: WifiController.ScanListener) {
        listeners.remove(listener)
        // The receiver is unregistered only after the last listener is gone, which mirrors the
        // check in addScanListener.
        if (listeners.isEmpty()) context.unregisterReceiver(scanReceiver)
    }

    override fun reconnect(): Boolean = wifiManager.reconnect()

    override fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    override fun getConnectionInfo(): String = wifiManager.connectionInfo.toString()

    /**
     * Checks WAKE_LOCK for this app's own package.
     */
    override fun hasWakeLockPermission(): Boolean {
        return context.packageManager
                .checkPermission(Manifest.permission.WAKE_LOCK, context.packageName) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Every call creates a new WifiManager lock. The returned handle only delegates acquire,
     * release and isHeld to that lock.
     */
    override fun createWifiLock(lockType: Int, tag: String) = object : WifiController.WifiLockHandle {
        private val lock = wifiManager.createWifiLock(lockType, tag)

        override fun acquire() = lock.acquire()

        override fun release() = lock.release()

        override fun isHeld(): Boolean = lock.isHeld
    }
}
