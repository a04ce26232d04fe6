/*
 * Delivers gyroscope, accelerometer, pressure and magnetic-field readings from the Android
 * SensorManager to SensorProvider callbacks. Each register method looks up the default sensor of
 * its type and returns false when the device has none; otherwise registerSensor wraps the callback
 * in a SensorListenerAdapter, records it in listeners under the sensor and callback pair, and
 * registers it. Each unregister method finds the listener again through the same pair, so it needs
 * a callback equal to the one that was registered. The adapter turns every SensorEvent into a
 * SensorReading.
 */
package com.galtanor.obfuscated

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager

class AndroidSensorProvider(private val context: Context): SensorProvider {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private fun getGyroscope(): Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

    /**
     * Keyed by sensor and callback together, so one callback can be attached to several sensors,
     * and each pairing gets its own adapter listener.
     */
    private val listeners: MutableMap<Pair<Sensor, SensorProvider.SensorCallback>, SensorEventListener> = mutableMapOf()

    private fun getAccelerometer(): Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private fun getPressureSensor(): Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)

    private fun getMagneticField(): Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    /**
     * Reads the declared package-manager feature; it does not ask SensorManager for a pressure
     * sensor the way registerPressure does.
     */
    override fun hasBarometer(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER)

    /**
     * Gives the rotation of the default display as one of the Surface rotation constants.
     */
    override fun getRotation(): Int = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

    /**
     * Returns false without registering when there is no gyroscope; otherwise returns
     * registerSensor's result.
     */
    override fun registerGyroscope(callback: SensorProvider.SensorCallback, rate: Int): Boolean {
        val gyro = getGyroscope()
        return if (gyro != null) {
            registerSensor(gyro, callback, rate)
        } else {
            false
        }
    }

    override fun unregisterGyroscope(callback: SensorProvider.SensorCallback) {
        // With no gyroscope on the device, nothing is unregistered.
        getGyroscope()?.let { unregisterSensor(it, callback) }
    }

    override fun registerAccelerometer(callback: SensorProvider.SensorCallback, rate: Int): Boolean {
        val accelerometer = getAccelerometer()
        return if (accelerometer != null) {
            registerSensor(accelerometer, callback, rate)
        } else {
            false
        }
    }

    override fun unregisterAccelerometer(callback: SensorProvider.SensorCallback) {
        getAccelerometer()?.let { unregisterSensor(it, callback) }
    }

    override fun registerPressure(callback: SensorProvider.SensorCallback, rate: Int): Boolean {
        val pressure = getPressureSensor()
        return if (pressure != null) {
            registerSensor(pressure, callback, rate)
        } else {
            false
        }
    }

    override fun unregisterPressure(callback: SensorProvider.SensorCallback) {
        getPressureSensor()?.let { unregisterSensor(it, callback) }
    }

    override fun registerMagneticField(callback: SensorProvider.SensorCallback, rate: Int): Boolean {
        val magneticField = getMagneticField()
        return if (magneticField != null) {
            registerSensor(magneticField, callback, rate)
        } else {
            false
        }
    }

    override fun unregisterMagneticField(callback: SensorProvider.SensorCallback) {
        getMagneticField()?.let { unregisterSensor(it, callback) }
    }

    private fun registerSensor(sensor: Sensor, callback: SensorProvider.SensorCallback, rate: Int): Boolean {
        val sensorListener = SensorListenerAdapter(callback)
        // A callback registered again for the same sensor replaces its earlier listener, which is
        // unregistered.
        listeners.put(sensor to callback, sensorListener)?.let { sensorManager.unregisterListener(it, sensor) }
        // The requested rate is tried first. If that registration fails, SENSOR_DELAY_GAME is
        // tried instead. The method returns false only when both attempts fail, and the map entry
        // stays in place either way.
        var registered = sensorManager.registerListener(sensorListener, sensor, rate)
        if (!registered)
            registered = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        return registered
    }

    private fun unregisterSensor(sensor: Sensor, callback: SensorProvider.SensorCallback) {
        // The key is rebuilt from the same sensor and callback, so it matches the entry stored in
        // registerSensor.
        val sensorListener = listeners[sensor to callback]
        listeners.remove(sensor to callback)
        sensorManager.unregisterListener(sensorListener, sensor)
    }

    /**
     * Forwards each event to the wrapped callback, passing only the sensor type rather than the
     * Sensor object.
     */
    private class SensorListenerAdapter(private val callback: SensorProvider.SensorCallback) : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) = callback.sensorChanged(SensorProvider.SensorReading(event.accuracy, event.sensor.type, event.timestamp, event.values))

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = callback.accuracyChanged(sensor.type, accuracy)
    }
}
