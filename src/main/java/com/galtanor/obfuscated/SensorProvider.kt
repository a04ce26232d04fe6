package com.galtanor.obfuscated

/**
 * The device's motion and pressure sensors, as the SDK reads them.
 */
interface SensorProvider {
    fun hasBarometer(): Boolean

    fun getRotation(): Int

    fun registerGyroscope(callback: SensorCallback, rate: Int): Boolean

    fun unregisterGyroscope(callback: SensorCallback)

    fun registerAccelerometer(callback: SensorCallback, rate: Int): Boolean

    fun unregisterAccelerometer(callback: SensorCallback)

    fun registerPressure(callback: SensorCallback, rate: Int): Boolean

    fun unregisterPressure(callback: SensorCallback)

    fun registerMagneticField(callback: SensorCallback, rate: Int): Boolean

    fun unregisterMagneticField(callback: SensorCallback)

    interface SensorCallback {
        fun sensorChanged(reading: SensorReading)

        fun accuracyChanged(sensorType: Int, accuracy: Int)
    }

    /** One sensor event: its accuracy, the sensor type, the time stamp in nanoseconds and the values. */
    class SensorReading(val accuracy: Int, val sensorType: Int, val timestamp: Long, val values: FloatArray)
}
