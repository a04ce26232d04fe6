package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLHeadingStatus;

/**
 * Causes a combined heading from combined x and y coordinate of gyro and compass values of a magnetometer.
 * Uses averaging with a damped uncertainty metric.
 */
public class HeadingFromGyroAndCompass implements HeadingEstimator {

    private double headingVariance;

    private Double lastRotation; // rps

    private HeadingListener headingListener;

    private long lastTimeNanos;

    private final NavFilterSettings config;
    private double declination;

    private GravityEstimator gravityFilter;

    private HeadingGate headingGate;
    private Double lastCompassHeading;
    private double headingEstimate;

    public HeadingFromGyroAndCompass(SLCoordinate2D position, NavFilterSettings config) {
        this(declinationRadians(position), config);
    }

    public HeadingFromGyroAndCompass(double declination, NavFilterSettings config) {
        this.headingListener = null;
        this.lastRotation = null;
        this.lastTimeNanos = 0;
        this.config = config;
        this.declination = declination;
        this.gravityFilter = new GravityEstimator();
        this.headingGate = new HeadingGate(config);
        this.lastCompassHeading = null;
        this.headingEstimate = 0.0;
        resetState();
    }

    /**
     * Returns the elapsed time in seconds since the last received sensor event.
     * @param timeNanos of the incoming sensor event
     * @return difference of the current time and the last time in seconds
     */
    private double elapsedSeconds(long timeNanos) {
        final double NANOS_TO_SECONDS = 1E-9;
        // lastTimeNanos starts at 0, so the first event yields the absolute timestamp and usually
        // fails the 2 s check. A single clock is shared by both sensors, so dt is the time since
        // any event.
        double deltaTime = NANOS_TO_SECONDS * (timeNanos - this.lastTimeNanos);
        // Out-of-order timestamps count as no elapsed time rather than a negative step.
        if (deltaTime < 0.0) {
            deltaTime = 0.0;
        }
        this.lastTimeNanos = timeNanos;
        return deltaTime;
    }

    /**
     * Computes the declination in rad of the actual position.
     * @param position actual position
     * @return Returns the declination in rad.
     */
    private static double declinationRadians(SLCoordinate2D position) {
        final DeclinationModel model = new DeclinationModel();
        return model.declinationDegrees(
            position.getLatitude(),
            position.getLongitude(),
            2016, 0) / 180 * Math.PI;
    }

    /**
     * Resets the current state of the heading calculation.
     */
    private void resetState() {
        this.gravityFilter.reset();
        // Restarting from the last compass heading avoids jumping back to 0.
        if (this.lastCompassHeading != null) {
            this.headingEstimate = this.lastCompassHeading;
        }
        // Variance 1000 makes the next compass correction nearly replace the estimate: K = 1000 /
        // 1000.1.
        this.headingVariance = 1000.0;
        this.lastRotation = null;
    }

    /**
     * Integrates the rate of the gyro in the kalman filter that is used to calculate heading.
     * @param dt is the timegap between sensor events that this calculation of the kalman filter is based on.
     * @param rate the rate in rps of the change of the heading.
     */
    private void integrateRate(double dt, double rate) {
        final double PROCESS_NOISE = 0.001;
        updateHeading(dt, rate, PROCESS_NOISE);
    }

    /**
     * Updates the kalman filter.
     * @param dt the timegap between two events in seconds
     * @param rate the rate in rps of the change of the heading.
     * @param q the influence of the measured rate in compare to default constant
     */
    private void updateHeading(double dt, double rate, double q) {
        this.headingEstimate += rate * dt;
        this.headingEstimate = wrapHeading(this.headingEstimate);
        // The variance grows by dt² · q. With dt = 0.02 s, integrating a rate adds 4e-7, while
        // inflateVariance adds 0.0016.
        this.headingVariance += dt * dt * q;
    }

    /**
     * Checks if the incoming timegap is inside a valid range.
     * @param dt the timegap between two measures.
     * @return whether the given parameter is valid
     */
    private boolean isValidDt(double dt) {
        // Any gap of 2 s or more makes the caller reset the state.
        return dt < 2.0;
    }

    /**
     * Computes the current heading based on the incoming gyro sample and its projection on the actual gravity.
     * @param gyro the GyroscopeSample that is to be used to calculate the heading.
     * @return the heading relative to the gravity direction, or null if no projection is available.
     */
    private Double computeCompassHeading(GyroscopeSample gyro) {
        final double compassY;
        final double compassX;
        if (this.gravityFilter.isReady()) {
            final Double mag = this.gravityFilter.dotGravity(gyro);
            if (mag == null) return null;
            // mag cannot be null here, since the gravity filter is ready, but the check keeps the
            // unboxing from throwing.
            compassY = gyro.x - mag * this.gravityFilter.getGravityX();
            final double compassXPre = gyro.y - mag * this.gravityFilter.getGravityY();
            final double compassZ = gyro.z - mag * this.gravityFilter.getGravityZ();
            // The remainder is rotated by gravity's direction: gravity's length is not 1, so the
            // rotated terms are divided by it.
            final double gravityLength = Math.sqrt(
                this.gravityFilter.getGravityX() * this.gravityFilter.getGravityX() +
                this.gravityFilter.getGravityY() * this.gravityFilter.getGravityY() +
                this.gravityFilter.getGravityZ() * this.gravityFilter.getGravityZ());
            compassX = (this.gravityFilter.getGravityZ() * compassXPre -
                this.gravityFilter.getGravityY() * compassZ) / gravityLength;
        } else {
            // Until gravity is known, the raw x and y components are used without projection.
            compassY = gyro.x;
            compassX = gyro.y;
        }
        return -Math.atan2(compassY, compassX) + this.declination;
    }

    /**
     * Increases the heading variance based on the current uncertainty.
     * @param dt double that multiplies with the variance
     */
    private void inflateVariance(double dt) {
        final double PROCESS_NOISE = 4.0;
        updateHeading(dt, 0.0, PROCESS_NOISE);
    }

    /**
     * Emits the current heading to the headingListener via {@link HeadingListener#onHeading(double, SLHeadingStatus)}.
     * @param timeNanos the current time of the sensor event.
     */
    private void emitHeading(long timeNanos) {
        final double heading;
        synchronized (this) {
            heading = this.headingEstimate % (2 * Math.PI);
            // A NaN estimate restarts the filter instead of being reported, for example from a 0/0
            // gain when both variances are zero.
            if (Double.isNaN(heading)) {
                resetState();
                return;
            }
        }
        if (this.headingListener != null && this.headingGate.shouldEmit(heading, timeNanos)) {
            this.headingListener.onHeading(heading, SLHeadingStatus.CONFIRMED);
        }
    }

    /**
     * Wrapts the calculated heading discrete step at 360 degree.
     * @param heading the calculated heading
     * @return double which contains the wrapped heading.
     */
    private double wrapHeading(double heading) {
        return MathUtils.wrapAngle(heading);
    }

    /**
     * Corrects the heading estimate with the compass heading; the measurement variance
     * depends on whether the compass is enabled in the used {@link NavFilterSettings}.
     * @param gyro the current sensor event of the gyro
     */
    private void correctWithCompass(GyroscopeSample gyro) {
        final double VAR_COMPASS_MEAS = 1.0;
        // With the compass disabled the measurement variance is 0, so K = 1 and the compass
        // heading replaces the estimate.
        final double VAR_COMPASS_MEAS_EFF = this.config.isCompassEnabled() ? VAR_COMPASS_MEAS / 10 : 0.0;
        final Double compassHeading;
        final double K;
        final double resid;
        compassHeading = this.computeCompassHeading(gyro);
        if (compassHeading == null) {
            resetState();
            return;
        }
        // The residual is wrapped so that the correction takes the short way around the circle.
        resid = this.wrapHeading(compassHeading - this.headingEstimate);
        K = this.headingVariance / (VAR_COMPASS_MEAS_EFF + this.headingVariance);
        this.headingEstimate += resid * K;
        this.headingEstimate = this.wrapHeading(this.headingEstimate);
        this.headingVariance = (1 - K) * this.headingVariance;
        this.lastCompassHeading = compassHeading;
    }


    /**
     * Notifies that a new AccelerometerSample is available.
     * Updates the gravity filter related to the current Accelerometer sample.
     * @param acc is the current Accelerometer sample.
     */
    public void onAccelerometer(AccelerometerSample acc) {
        // Gravity is shared with the gyro path, so it is updated under the same lock.
        synchronized (this) {
            this.gravityFilter.update(acc);
        }
    }


    /**
     * Notifies that a new MagnetometerSample is available
     * @param smag is the current MagnetometerSample.
     */
    public void onMagnetometer(MagnetometerSample smag) {
        if (!this.config.isFusionActive()) {
            return;
        }
        if (!this.config.isCompassEnabled()) {
            return;
        }
        MagnetometerSample mag = smag;
        if (this.config.hasCalibration()) {
            mag = new MagnetometerSample(mag, this.config.getCalibration());
        }
        synchronized (this) {
            final double dt = this.elapsedSeconds(mag.timeNanos);
            if (!this.isValidDt(dt)) {
                this.resetState();
                return;
            }
            // This projection is used as the rotation rate and is kept in lastRotation, so gyro
            // events between magnetometer samples keep integrating it.
            final Double mnorm = this.gravityFilter.dotGravityNormalized(mag);
            if (mnorm != null) {
                this.integrateRate(dt, mnorm);
                this.lastRotation = mnorm;
            } else {
                // While gravity is unknown no rate is integrated; only the uncertainty grows.
                this.inflateVariance(dt);
                this.lastRotation = 0.0;
            }
        }
        this.emitHeading(mag.timeNanos);
    }


    /**
     * Notifies that a new GyroscopeSample is available
     * @param gyro the new sample that is available
     */
    public void onGyroscope(GyroscopeSample gyro) {
        synchronized (this) {
            // While the gravity estimate is settling, every gyro event resets the heading state.
            if (this.gravityFilter.isSettling()) {
                this.resetState();
                return;
            }
            final double dt = this.elapsedSeconds(gyro.timeNanos);
            if (!this.isValidDt(dt)) {
                this.resetState();
                return;
            }
            // Until a magnetometer rate arrives after a reset, only the variance grows.
            if (this.lastRotation == null) {
                this.inflateVariance(dt);
            } else {
                this.integrateRate(dt, this.lastRotation);
            }
            this.correctWithCompass(gyro);
        }
        // Emission happens outside the lock, so the listener is called without holding it.
        this.emitHeading(gyro.timeNanos);
    }

    /**
     * Registers a listener which is notified on new heading updates
     *
     * @param headingListener the new listener.
     *                        {@code null} to unregister.
     */
    public void setHeadingListener(HeadingListener headingListener) {
        this.headingListener = headingListener;
    }

    /**
     * resets the current estimation cycle.
     */
    public void reset() {
        synchronized (this) {
            this.resetState();
        }
    }

    @Override
    public String toString() {
        final StringBuffer s = new StringBuffer();
        s.append("HeadingFromGyroAndCompass{")
         .append("timeInNanos=")
         .append(this.lastTimeNanos)
         .append(", headingEst=")
         .append(this.headingEstimate)
         .append(", headingP=")
         .append(this.headingVariance)
         .append(", lastRotation=")
         .append(this.lastRotation)
         .append(", declination=")
         .append(this.declination)
         .append("}");
        return s.toString();
    }
}
