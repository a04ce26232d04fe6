/*
 * Discovers nearby Bluetooth LE devices, and also reports adapter state, runs feature and
 * permission checks and creates wake locks. The constructor picks a scan strategy by SDK level.
 * start() must run before startScan or stopScan, because those calls post work to a background
 * HandlerThread and do nothing when no handler exists. Each strategy maps every listener to its
 * platform callback so that a stop request can hand the same callback back. Results reach
 * listeners through onDeviceFound with a LogRecordTime, the address, the device type, the RSSI and
 * the raw record bytes.
 */
package com.galtanor.obfuscated

import android.Manifest
import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager

/**
 * Internal BLE Device Discovery
 */
internal class BleScanner(private val context : Context) : BleScannerApi {

    private val adapter: BluetoothAdapter

    /**
     * Set by start() and cleared by stop(); startScan and stopScan treat a null handler as "not
     * running".
     */
    private var scanThread: HandlerThread? = null

    private var scanHandler: Handler? = null

    private val scanner: ScanStrategy

    init {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        adapter = bluetoothManager.adapter

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanner = LollipopScanner(adapter)
        } else {
            scanner = LegacyScanner(adapter)
        }
    }

    override fun start() {
        // Stopping first means repeated start() calls leave only one live scan thread.
        stop()

        val scanThread = HandlerThread("BleScanThread")
        scanThread.start()
        this.scanThread = scanThread

        this.scanHandler = Handler(scanThread.looper)
    }

    override fun startScan(callback: BleScannerApi.ScanListener) {
        // Posting keeps every strategy call, and so every access to its callbacks map, on the
        // single scan thread; before start() or after stop() the request is dropped.
        scanHandler?.post { scanner.startScan(callback) }
    }

    override fun stop() {
        // quitSafely lets messages that are already due, such as a pending stopScan, run before
        // the looper ends.
        scanThread?.quitSafely()
        scanHandler = null
        scanThread = null
    }

    override fun stopScan(callback: BleScannerApi.ScanListener) {
        scanHandler?.post { scanner.stopScan(callback) }
    }

    /** Whether BLE on the device is enabled */
    override fun isEnabled(): Boolean {
        return adapter.isEnabled
    }

    /** Whether BLE is available on the device */
    override fun hasBleFeature(): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    override fun hasWakeLockPermission(): Boolean {
        return context.packageManager.checkPermission(
        Manifest.permission.WAKE_LOCK,
        context.packageName
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun createWakeLock(flags: Int, tag: String): BleScannerApi.WakeLockHandle {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen may turn off; the tag names
        // the lock in system diagnostics.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)

        return WakeLockImpl(wakeLock)
    }

    /**
     * Interface for scanning strategies to scan in a compatible manner
     */
    private interface ScanStrategy {
        fun startScan(callback: BleScannerApi.ScanListener)
        fun stopScan(callback: BleScannerApi.ScanListener)
    }

    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private class LegacyScanner(private val adapter: BluetoothAdapter) : ScanStrategy {

        /**
         * Keyed by listener, so each listener has at most one active legacy callback at a time.
         */
        private val callbacks = mutableMapOf<BleScannerApi.ScanListener, BluetoothAdapter.LeScanCallback>()

        override fun startScan(callback: BleScannerApi.ScanListener) {
            val legacyCallback = LegacyScanCallback(callback)
            // The wrapper is kept per listener so stopScan can pass the same instance back.
            // Starting the same listener again replaces the stored wrapper and stops its scan.
            callbacks.put(callback, legacyCallback)?.let { adapter.stopLeScan(it) }

            adapter.startLeScan(legacyCallback)
        }

        override fun stopScan(callback: BleScannerApi.ScanListener) {
            // Unknown listeners are ignored, so stopping twice, or stopping a listener that was
            // never started, does nothing.
            val legacyCallback = callbacks[callback]

            if (legacyCallback != null) {
                callbacks.remove(callback)
                adapter.stopLeScan(legacyCallback)
            }
        }

        private class LegacyScanCallback(private val callback: BleScannerApi.ScanListener) : BluetoothAdapter.LeScanCallback {
            override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
                callback.onDeviceFound(LogRecordTime(), device.address, device.type, rssi, scanRecord)
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class LollipopScanner(private val adapter : BluetoothAdapter) : ScanStrategy {

        private val callbacks = mutableMapOf<BleScannerApi.ScanListener, ScanCallback>()

        /**
         * Low-latency mode with a report delay of 0 asks for each result to arrive at once through
         * onScanResult.
         */
        private val settings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(0).build()

        /**
         * An empty filter list places no restriction on which advertising devices are reported.
         */
        private val filters: List<ScanFilter> = listOf()

        /**
         * Read again on each use because the adapter returns null while Bluetooth is off.
         */
        private val leScanner: BluetoothLeScanner?
            get() = adapter.bluetoothLeScanner

        override fun startScan(callback: BleScannerApi.ScanListener) {
            val scanner = leScanner

            // When no scanner is available, the request is dropped and nothing is stored, so a
            // later stopScan for this listener finds no entry.
            if (scanner != null) {
                val modernCallback = LollipopScanCallback(callback)
                // Starting the same listener again stops the scan of the callback it replaces.
                callbacks.put(callback, modernCallback)?.let { scanner.stopScan(it) }

                scanner.startScan(filters, settings, modernCallback)
            }
        }

        override fun stopScan(callback: BleScannerApi.ScanListener) {
            val modernCallback = callbacks[callback]

            if (modernCallback != null) {
                callbacks.remove(callback)

                // The map entry is removed even if the scanner has become unavailable, so the
                // listener can be started again cleanly.
                leScanner?.stopScan(modernCallback)
            }
        }

        private class LollipopScanCallback(private val callback: BleScannerApi.ScanListener) : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // A missing scan record is passed on as an empty array, so listeners always
                // receive a non-null byte array.
                callback.onDeviceFound(LogRecordTime(), result.device.address, result.device.type , result.rssi, result.scanRecord?.bytes ?: ByteArray(0))
            }

            /**
             * Batched results are discarded; the zero report delay set above requests individual
             * results instead.
             */
            override fun onBatchScanResults(results: List<ScanResult>) {
            }
        }
    }

    /**
     * Forwards acquire, release and isHeld to the platform wake lock without extra bookkeeping.
     */
    private class WakeLockImpl(private val lock: PowerManager.WakeLock) : BleScannerApi.WakeLockHandle {
        override fun acquire() {
            return lock.acquire()
        }

        override fun release() {
            return lock.release()
        }

        override fun isHeld(): Boolean {
            return lock.isHeld
        }
    }
}
