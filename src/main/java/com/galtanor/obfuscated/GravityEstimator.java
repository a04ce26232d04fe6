package com.galtanor.obfuscated;

public class GravityEstimator {
    private boolean initialized;            // false while gravity is unknown
    /**
     * The countdown and the timer are not cleared by reset, so a pending settling phase survives
     * it.
     */
    private int countdown = 0;              // 0 when the gravity estimate has converged
    private double timeInSec = 0.0;
    private double deltaTimeInSec = 0.0;
    private double gravityX, gravityY, gravityZ;
    private static final double TIME_SCALE = 1.0;

    /**
     * Create a gravity estimator.
     */
    public GravityEstimator() {
        reset();
    }

    // Update timer.
    private void updateTimeStep(AccelerometerSample sample) {
        // timeInSec starts at 0, so on the first sample deltaTimeInSec is the absolute timestamp
        // in seconds.
        double timeInSecNew = sample.timeNanos * 1E-9;
        this.deltaTimeInSec = timeInSecNew - timeInSec;
        this.timeInSec = timeInSecNew;
    }

    // Initialise gravity vector.
    private void initGravity(AccelerometerSample sample) {
        gravityX = sample.x;
        gravityY = sample.y;
        gravityZ = sample.z;
    }

    // Update countdown until stabilisation.
    private void updateCounter(AccelerometerSample sample) {
        // This must run after initGravity. Before that dotGravity returns null, and unboxing it
        // here would throw.
        final Double mag = dotGravity(sample);
        final double xd = sample.x - mag * gravityX;
        final double yd = sample.y - mag * gravityY;
        final double zd = sample.z - mag * gravityZ;
        final double mdiff = Math.sqrt(xd * xd + yd * yd + zd * zd);
        // A residual above 1 after removing the gravity component restarts the settling countdown.
        if (mdiff > 1) {
            countdown = computeResetCount();
        } else if (countdown > 0) {
            countdown -= 1;
        }
    }

    // Update gravity vector.
    private void updateGravity(AccelerometerSample accelSample) {
        final double MOTION_BIAS = 1.5;
        // The blend weight is 1.5 · dt, at most 1. With dt = 0.02 s each sample contributes 3% and
        // the old estimate keeps 97%; after a pause of 0.67 s or more the sample replaces it.
        double oldWeight = Math.max(0.0, 1.0 - deltaTimeInSec * MOTION_BIAS);
        double newWeight = 1.0 - oldWeight;
        gravityX = gravityX * oldWeight + accelSample.x * newWeight;
        gravityY = gravityY * oldWeight + accelSample.y * newWeight;
        gravityZ = gravityZ * oldWeight + accelSample.z * newWeight;
    }

    private int computeResetCount() {
        if (deltaTimeInSec > 0) {
            // This gives about TIME_SCALE seconds worth of samples; dt = 0.02 s gives 50. The
            // fallback of 25 covers the first sample and repeated timestamps.
            return (int) (TIME_SCALE / deltaTimeInSec);
        } else {
            return 25;
        }
    }

    /**
     * Project a vector onto the gravity vector. Takes account of the fact that the gravity
     * vector length is not 1.
     * @param vector that will be projected onto the gravity vector
     * @return point product value as double, or null while gravity is unknown
     */
    public Double dotGravity(Vector3 vector) {
        if (!initialized) {
            return null;
        }
        // Dividing by the squared length makes this value times the gravity vector equal the
        // projection, whatever the gravity magnitude. An all-zero gravity gives 0/0, which is NaN.
        return (vector.getX() * gravityX + vector.getY() * gravityY + vector.getZ() * gravityZ) /
          (gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ);
    }

    /**
     * Project a unit vector onto the gravity vector. Produces a result that should be invariant of
     * the gravity vector length.
     * @param sample the MagnetometerSample object, that will be projected onto the gravity vector
     * @return point product value as double, or null while gravity is unknown
     */
    public Double dotGravityNormalized(MagnetometerSample sample) {
        if (!initialized) {
            return null;
        }
        // The sign is inverted and only the length is divided out, so the result scales with the
        // magnetometer magnitude.
        return -(sample.getX() * gravityX + sample.getY() * gravityY + sample.getZ() * gravityZ) /
          Math.sqrt(gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ);
    }

    /**
     * Reset the estimator.
     */
    public void reset() {
        this.gravityX = 0.0;
        this.gravityY = 0.0;
        this.gravityZ = 0.0;
        this.initialized = false;
    }

    /**
     * Update the state of the estimator.
     * @param sample of Accelerometer
     */
    public void update(AccelerometerSample sample) {
        updateTimeStep(sample);
        // The first sample seeds gravity directly, so updateCounter always has a gravity vector to
        // project on.
        if (!initialized) {
            initGravity(sample);
            initialized = true;
        }
        updateCounter(sample);
        updateGravity(sample);
    }

    /**
     * @return whether a gravity estimate is available.
     */
    public boolean isReady() {
        return initialized;
    }

    /**
     * @return the x component of the current gravity estimate.
     */
    public Double getGravityX() {
        if (!isReady()) {
            return null;
        } else {
            return this.gravityX;
        }
    }

    /**
     * @return the y component of the current gravity estimate.
     */
    public Double getGravityY() {
        if (!isReady()) {
            return null;
        } else {
            return this.gravityY;
        }
    }

    /**
     * @return the z component of the current gravity estimate.
     */
    public Double getGravityZ() {
        if (!isReady()) {
            return null;
        } else {
            return this.gravityZ;
        }
    }

    /**
     * @return whether the gravity estimator is in its transient settling phase.
     */
    public boolean isSettling() {
        return countdown > 0;
    }
}
