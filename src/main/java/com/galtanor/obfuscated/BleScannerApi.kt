/*
 * Wraps BLE scanning and wake locks behind an interface. Scans start and stop per ScanListener,
 * which receives each found device's time, address, type, RSSI and raw record. Capability checks
 * and a WakeLockHandle factory complete it.
 */
package com.galtanor.obfuscated

/**
 * BLE device discovery, as the SDK uses it.
 */
interface BleScannerApi {
    fun start()

    fun startScan(callback: ScanListener)

    fun stop()

    fun stopScan(callback: ScanListener)

    fun isEnabled(): Boolean

    fun hasBleFeature(): Boolean

    fun hasWakeLockPermission(): Boolean

    fun createWakeLock(flags: Int, tag: String): WakeLockHandle

    interface ScanListener {
        fun onDeviceFound(time: LogRecordTime, address: String, type: Int, rssi: Int, scanRecord: ByteArray)
    }

    interface WakeLockHandle {
        fun acquire()

        fun release()

        fun isHeld(): Boolean
    }
}
