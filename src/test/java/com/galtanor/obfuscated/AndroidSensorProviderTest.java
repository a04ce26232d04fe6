/*
 * Checks that the Android sensor provider registers callbacks per sensor type with the system
 * sensor manager, turns each platform event into a reading that keeps the sensor type, timestamp,
 * accuracy and values, and unregisters only the named callback from only the named sensor. A
 * gyroscope and an accelerometer are added to the shadowed sensor manager, two recorders are
 * registered, events are pushed through the shadow, and each recorder's list is checked.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidSensorProviderTest {
    /**
     * Keeps every reading in arrival order so counts and fields can be checked; accuracy changes
     * are ignored.
     */
    static class Recorder implements SensorProvider.SensorCallback {
        final List<SensorProvider.SensorReading> readings = new ArrayList<>();

        @Override
        public void sensorChanged(SensorProvider.SensorReading reading) {
            readings.add(reading);
        }

        @Override
        public void accuracyChanged(int sensorType, int accuracy) {
        }
    }

    @Test
    public void deliversEachSensorsEventsAndUnregistersOneCallbackOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow wraps the same SensorManager the provider gets from this context, so sensors
        // added to it are the ones the provider can register with.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Only these two sensors exist, so the pressure registration below has no sensor to attach
        // to.
        sensors.addSensor(gyro);
        sensors.addSensor(accel);
        AndroidSensorProvider provider = new AndroidSensorProvider(context);
        Recorder a = new Recorder();
        Recorder b = new Recorder();

        assertTrue(provider.registerGyroscope(a, SensorManager.SENSOR_DELAY_FASTEST));
        assertTrue(provider.registerAccelerometer(a, SensorManager.SENSOR_DELAY_FASTEST));
        assertTrue(provider.registerAccelerometer(b, SensorManager.SENSOR_DELAY_FASTEST));
        // With no pressure sensor present, registration reports false instead of throwing.
        assertFalse(provider.registerPressure(a, SensorManager.SENSOR_DELAY_FASTEST));

        // The event goes only to gyroscope listeners: a gets one reading, while b, registered only
        // for the accelerometer, gets none.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                .setValues(new float[] {0.1f, 0.2f, 0.3f}).setTimestamp(42L).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build(), gyro);
        assertEquals(1, a.readings.size());
        SensorProvider.SensorReading reading = a.readings.get(0);
        assertEquals(Sensor.TYPE_GYROSCOPE, reading.getSensorType());
        assertEquals(42L, reading.getTimestamp());
        assertEquals(SensorManager.SENSOR_STATUS_ACCURACY_HIGH, reading.getAccuracy());
        // A delta of 0 requires the values to pass through unchanged.
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f}, reading.getValues(), 0f);
        assertEquals(0, b.readings.size());

        // After these two calls a still holds its accelerometer registration. The accelerometer
        // event becomes a's second reading, the gyroscope event reaches nobody, and b stays empty,
        // which shows one unregister leaves the other registrations in place.
        provider.unregisterAccelerometer(b);
        provider.unregisterGyroscope(a);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0f, 0f, 9.8f}).build(), accel);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[] {1f, 1f, 1f}).build(), gyro);
        assertEquals(2, a.readings.size());
        assertEquals(Sensor.TYPE_ACCELEROMETER, a.readings.get(1).getSensorType());
        assertEquals(0, b.readings.size());
    }
}
