package examples;

import com.galtanor.obfuscated.AccelerometerSample;
import com.galtanor.obfuscated.LogRecordTime;
import com.galtanor.obfuscated.GyroscopeSample;
import com.galtanor.obfuscated.HeadingKalmanFilter;
import com.galtanor.obfuscated.HeadingListener;
import com.galtanor.obfuscated.JsonReader;
import com.galtanor.obfuscated.JsonWriter;
import com.galtanor.obfuscated.LogRecordWrapper;
import com.galtanor.obfuscated.MagnetometerSample;
import com.galtanor.obfuscated.Settings;
import com.galtanor.slutilities.type.SLHeadingStatus;

import java.io.StringReader;
import java.io.StringWriter;

/**
 * Loads galtanor Settings from JSON, runs HeadingKalmanFilter over two seconds of samples of a
 * device lying flat and turning, and writes one log entry with LogRecordWrapper.
 */
public class GaltanorExample {
    public static void main(String[] args) throws Exception {
        String json = "{\"objectVersion\":\"3.1.0\",\"minTimeDiffForHeadingReport\":0.25,"
                + "\"minHeadingDiffForHeadingReport\":0.2}";
        JsonReader<Settings> reader = new JsonReader<>(new StringReader(json));
        reader.nextToken();
        Settings settings = new Settings();
        settings.read(reader);
        System.out.println("settings: a heading every " + settings.getMinReportInterval() + " s or change of "
                + settings.getMinReportChange() + " rad");

        HeadingKalmanFilter filter = new HeadingKalmanFilter(false, 0.0, settings);
        filter.setHeadingListener(new HeadingListener() {
            @Override
            public void onHeading(double heading, SLHeadingStatus status) {
                System.out.printf("heading %.3f rad (%s)%n", heading, status);
            }

            @Override
            public double getReferenceHeading() {
                return 0;
            }
        });
        // 50 Hz: still for 1 s, then turning at 0.5 rad/s. In the filter's naming the "gyro" sample
        // carries the magnetic field (20 µT horizontal, 40 µT down) and the "magnetometer" sample the
        // turn rate about z.
        LogRecordTime stamp = new LogRecordTime(System.currentTimeMillis(), 0);
        double g = 9.81;
        double heading = 0;
        for (int i = 0; i < 100; i++) {
            long t = 1_000_000_000L + i * 20_000_000L;
            double rate = i < 50 ? 0 : 0.5;
            heading += rate * 0.02;
            filter.onAccelerometer(new AccelerometerSample(stamp, t, 0, 0, g));
            filter.onGyroscope(new GyroscopeSample(stamp, t, -20 * Math.sin(heading), 20 * Math.cos(heading), -40));
            filter.onMagnetometer(new MagnetometerSample(stamp, t, 0, 0, -rate));
        }

        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        new LogRecordWrapper.LogRecordWrapperAdapter().write(writer,
                new LogRecordWrapper(new AccelerometerSample(stamp, 2_000_000_000L, 0, 0, g)));
        writer.endObject();
        writer.flush();
        System.out.println("log entry: " + out);
    }
}
