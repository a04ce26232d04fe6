/*
 * Fuses accelerometer, magnetometer and gyroscope samples into one heading in radians and reports
 * it to the registered listener. Accelerometer samples seed and smooth a gravity vector, measure
 * the sample rate during warm-up, and raise isDiverging when a sample leaves gravity's direction.
 * Magnetometer samples, projected on gravity, serve as a turn rate that is integrated into
 * filteredHeading. Gyroscope samples, with gravity removed, give a raw heading that corrects
 * filteredHeading by a scalar Kalman step. While isDiverging is set, both the rate and the
 * correction steps are skipped and the variance is reset.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLHeadingStatus;

public class HeadingKalmanFilter implements HeadingEstimator
{

    /**
     * Raw heading from the latest gyroscope sample, computed as -atan2(compassY, compassX) plus
     * declination, in radians; wrapAngle and blendHeading measure against it.
     */
    private double heading;
    private double compassY;
    private double compassX;
    private double compassZ;
    private boolean hasProcessedMag = false;
    private long lastGyroTime = 0L;
    private long lastReportTime = 0L;
    private double lastReportedHeading = 0.0D;
    /**
     * isDiverging is raised when an accelerometer sample's component off gravity exceeds 1, and
     * divergenceCount is the number of further in-line samples needed before it clears.
     */
    private boolean isDiverging = false;
    private int divergenceCount = 0;
    private final double NANOS_TO_SECONDS = 1.0E-9D;

    private boolean isCompassOnly;
    private double declination;
    private NavFilterSettings config;
    private double filteredHeading;
    private double headingVariance;
    private double previousHeading;
    private double accumulatedDelta;
    private int sampleCount;
    private double gravityX;
    private double gravityY;
    private double gravityZ;
    private double dtSeconds;
    private double lastMagTime;
    /**
     * Negative while counting warm-up accelerometer samples, starting at -10; afterwards it holds
     * the measured accelerometer rate in Hz, which sets the gravity blend weight and the
     * divergence hold length.
     */
    private int warmupCounter;
    private double startTime;
    private boolean inWarmup;
    private double smoothedError;
    private boolean hasInitVector;
    private boolean needsInit;
    private StabilityTracker stabilityTracker;

    private HeadingListener headingSource = null;

    /**
     * Declination is added unchanged to a radian heading. The value -100 marks gravity and
     * headings as not yet set, but only gravityX is tested for it.
     */
    public HeadingKalmanFilter(boolean compassOnly, double declinationDeg, NavFilterSettings navFilterSettings)
    {
        isCompassOnly = compassOnly;
        declination = declinationDeg;
        config = navFilterSettings;
        filteredHeading = -100.0D;
        headingVariance = 1000.0D;
        previousHeading = -100.0D;
        accumulatedDelta = 0.0D;
        sampleCount = 0;
        gravityX = -100.0D;
        gravityY = -100.0D;
        gravityZ = -100.0D;
        dtSeconds = 0.01D;
        lastMagTime = -1.0D;
        warmupCounter = -10;
        startTime = 0.0D;
        inWarmup = true;
        smoothedError = 0.0D;
        hasInitVector = false;
        needsInit = true;
        stabilityTracker = new StabilityTracker(navFilterSettings);
    }

    public HeadingKalmanFilter(boolean compassOnly, SLCoordinate2D position, NavFilterSettings navFilterSettings)
    {
        this(compassOnly, DeclinationUtils.declinationRadians(position), navFilterSettings);
    }

    /**
     * Compares how far the raw heading moved since the last call with the turn the magnetometer
     * rates predict (the sum of rates since then times the latest dt). The squared gap, scaled by
     * an expected variance, goes to the stability tracker. With no rates summed the divisor is
     * 2·0.1² = 0.02, so a gap of 0.1 rad gives 0.01 / 0.02 = 0.5.
     */
    private void updateGyroBias(double incomingTime)
    {
        previousHeading = wrapAngle(previousHeading);
        final double d_pred = heading - previousHeading;
        final double expectedDelta = accumulatedDelta * dtSeconds;
        final double predErr = Math.pow(d_pred - expectedDelta, 2.0D);
        double denominator = sampleCount * Math.pow(0.0025D, 2.0D) * Math.pow(dtSeconds, 2.0D)
                + 2.0D * Math.pow(0.1D, 2.0D);
        double rawError = predErr / denominator;
        smoothedError = stabilityTracker.update(rawError, incomingTime);
        sampleCount = 0;
        accumulatedDelta = 0.0D;
        previousHeading = heading;
    }

    private void integrateGyro(double omegaRad, double dt)
    {
        filteredHeading += omegaRad * dt;
        headingVariance += 0.02D;
        if (isCompassOnly)
        {
            nudgeTowardCompass();
        }
    }

    /**
     * Moves angle by 2π onto the same side of the ±π seam as heading, so a later heading - angle
     * does not jump by a full turn. For example, angle 3.0 with heading -3.0 becomes -3.283,
     * giving a difference of 0.283 instead of -6.0.
     */
    private double wrapAngle(double angle)
    {
        if (angle > Math.PI / 4 && heading < -Math.PI / 4)
        {
            angle -= Math.PI * 2;
        }
        if (angle < -Math.PI / 4 && heading > Math.PI / 4)
        {
            angle += Math.PI * 2;
        }
        return angle;
    }

    private void updateCompassProjection(GyroscopeSample inData)
    {
        double gravityLengthSquared = gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ;
        double dot = (gravityX * inData.x + gravityY * inData.y + gravityZ * inData.z)
                / gravityLengthSquared;
        // The gravity component is removed first, then the remainder is rotated by gravity's
        // direction, using the projected values from before this update. Gravity's length is not
        // 1, so the rotated terms are divided by it.
        compassY = inData.x - dot * gravityX;
        compassX = inData.y - dot * gravityY;
        compassZ = inData.z - dot * gravityZ;
        double gravityLength = Math.sqrt(gravityLengthSquared);
        double projectedX = compassX;
        // With gravity along z only, for example (0, 0, 9.8), both compassX and compassZ keep
        // their projected values.
        compassX = (gravityZ * projectedX - gravityY * compassZ) / gravityLength;
        compassZ = (gravityY * projectedX + gravityZ * compassZ) / gravityLength;
    }

    /**
     * The first ten calls only advance the counter and keep the latest time; the eleventh turns
     * one interval into a rate. A 20 ms gap gives 50 Hz and ends warm-up. A rate above 1000 Hz,
     * including the infinite rate of a repeated timestamp, sets -2, so the interval is measured
     * again two samples later.
     */
    private void warmUpCountdown(double incomingTime)
    {
        if (warmupCounter < 0)
        {
            warmupCounter += 1;
            startTime = incomingTime;
        }
        else if (warmupCounter == 0)
        {
            double timeDiff = incomingTime - startTime;
            double warmUpTimeSeconds = timeDiff * NANOS_TO_SECONDS;
            double frequency = 1.0D / warmUpTimeSeconds;
            if (frequency > 1000.0D)
            {
                warmupCounter = -2;
            }
            else
            {
                warmupCounter = (int) frequency;
                inWarmup = false;
            }
        }
    }

    /**
     * Scalar Kalman correction toward the raw heading with a fixed measurement variance of 250:
     * variance 1000 gives K = 0.8, and variance 10 gives about 0.038. The extra 10 added when no
     * magnetometer data is in use keeps the gain from settling low.
     */
    private void blendHeading()
    {
        filteredHeading = wrapAngle(filteredHeading);
        if (!hasProcessedMag || !config.isFusionActive())
        {
            headingVariance += 10.0D;
        }
        double K = headingVariance / (headingVariance + 250.0D);
        filteredHeading += K * (heading - filteredHeading);
        headingVariance -= K * headingVariance;
    }

    /**
     * Moves filteredHeading by a fixed step per second toward the listener's reference heading,
     * using only the sign of the difference and never its size; it relies on a listener having
     * been set.
     */
    private void nudgeTowardCompass()
    {
        double smoothedDiff = computeSmoothedHeading() - filteredHeading;
        double angularDiff = (smoothedDiff + Math.PI) % (Math.PI * 2) - Math.PI;
        double nudgeAmount = angularDiff < 0 ? -0.04363323129985824 : 0.04363323129985824;
        filteredHeading += nudgeAmount * dtSeconds;
        headingVariance += 0.02D;
    }

    /**
     * Setting gravityX back to -100 makes the next accelerometer sample reseed gravity, and
     * needsInit makes the next gyroscope sample reseed filteredHeading. The warm-up result, the
     * divergence state and lastMagTime are kept.
     */
    private void resetFilter()
    {
        headingVariance = 1000.0D;
        previousHeading = -100.0D;
        accumulatedDelta = 0.0D;
        sampleCount = 0;
        gravityX = -100.0D;
        smoothedError = 0.0D;
        hasInitVector = false;
        needsInit = true;
    }

    private void updateCompassHeading()
    {
        heading = -Math.atan2(compassY, compassX) + declination;
    }

    /**
     * A reference heading 90° or more away from filteredHeading is turned by π. filteredHeading is
     * then shifted by 2π when the two lie on opposite sides of the ±π seam.
     */
    private double computeSmoothedHeading()
    {
        double smoothedHeading = headingSource.getReferenceHeading();
        if (!(Math.cos(filteredHeading - smoothedHeading) > 0.0D))
        {
            smoothedHeading = Math.PI + smoothedHeading;
        }
        smoothedHeading = (smoothedHeading + Math.PI) % (Math.PI * 2) - Math.PI;
        if (filteredHeading > Math.PI / 4 && smoothedHeading < -Math.PI / 4)
        {
            filteredHeading -= Math.PI * 2;
        }
        if (filteredHeading < -Math.PI / 4 && smoothedHeading > Math.PI / 4)
        {
            filteredHeading += Math.PI * 2;
        }
        return smoothedHeading;
    }

    public double getFilteredHeading()
    {
        return filteredHeading;
    }

    public void onAccelerometer(AccelerometerSample inData)
    {
        if (inWarmup)
        {
            warmUpCountdown(inData.timeNanos);
        }
        if (gravityX == -100.0D)
        {
            gravityX = inData.x;
            gravityY = inData.y;
            gravityZ = inData.z;
            hasInitVector = true;
        }
        else
        {
            double dot = (inData.x * gravityX + inData.y * gravityY + inData.z * gravityZ)
                    / (gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ);
            double diffX = inData.x - dot * gravityX;
            double diffY = inData.y - dot * gravityY;
            double diffZ = inData.z - dot * gravityZ;
            double errorMagnitude = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);
            // errorMagnitude is the part of the sample perpendicular to the current gravity. Above
            // 1, divergence is raised and the hold restarts: at 25 samples during warm-up, or at
            // one second's worth of samples after it.
            if (errorMagnitude > 1.0D)
            {
                divergenceCount = inWarmup ? 25 : warmupCounter;
                isDiverging = true;
            }
            else if (divergenceCount > 0)
            {
                divergenceCount -= 1;
            }
            else
            {
                isDiverging = false;
            }
            double oldWeight = 0.98D;
            if (!inWarmup)
            {
                // This matches a blend weight of 1.5 · dt at the measured rate: 50 Hz gives
                // oldWeight = 0.97.
                oldWeight = 1.0D - 1.5D / warmupCounter;
            }
            double newWeight = 1.0D - oldWeight;
            gravityX = oldWeight * gravityX + newWeight * inData.x;
            gravityY = oldWeight * gravityY + newWeight * inData.y;
            gravityZ = oldWeight * gravityZ + newWeight * inData.z;
        }
    }

    public void onMagnetometer(MagnetometerSample inData)
    {
        if (config.hasCalibration() && config.getCalibration() != null)
        {
            HardIronOffset offset = config.getCalibration();
            inData = new MagnetometerSample(new LogRecordTime(), inData.timeNanos, inData.x - offset.getX(),
                    inData.y - offset.getY(), inData.z - offset.getZ());
        }
        if (!config.isCompassEnabled() && !isCompassOnly) return;
        if (!config.isFusionActive()) return;
        hasProcessedMag = true;
        if (!isDiverging)
        {
            // The magnetometer sample's component along unit gravity, with its sign flipped, is
            // used as the turn rate in radians per second.
            double dot = (inData.x * gravityX + inData.y * gravityY + inData.z * gravityZ)
                    / Math.sqrt(gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ);
            double omegaRad = -dot;
            // The first sample keeps the previous dtSeconds, which is 0.01 s from the constructor.
            // A gap over 2 s resets the filter instead of integrating.
            if (lastMagTime != -1.0D)
            {
                dtSeconds = (inData.timeNanos - lastMagTime) * NANOS_TO_SECONDS;
            }
            if (dtSeconds > 2.0D)
            {
                resetFilter();
            }
            else
            {
                integrateGyro(omegaRad, dtSeconds);
                accumulatedDelta += omegaRad;
                sampleCount += 1;
            }
            lastMagTime = inData.timeNanos;
        }
        else
        {
            stabilityTracker.reset();
            headingVariance = 1000.0D;
            previousHeading = -100.0D;
            accumulatedDelta = 0.0D;
            sampleCount = 0;
            smoothedError = 0.0D;
        }
        if (config.isFusionActive())
        {
            emitHeadingIfChanged();
        }
    }

    public void onGyroscope(GyroscopeSample inData)
    {
        // lastGyroTime is recorded before the compass-only return, so the report timing in
        // emitHeadingIfChanged still advances when only magnetometer samples drive the heading.
        lastGyroTime = inData.timeNanos;
        if (isCompassOnly && config.isFusionActive())
        {
            return;
        }
        if (!isDiverging)
        {
            if (hasInitVector)
            {
                updateCompassProjection(inData);
            }
            else
            {
                compassY = inData.x;
                compassX = inData.y;
            }
            updateCompassHeading();
            if (needsInit)
            {
                filteredHeading = heading;
                headingVariance = 1000.0D;
                previousHeading = filteredHeading;
                needsInit = false;
            }
            else if (hasProcessedMag && config.isFusionActive())
            {
                updateGyroBias(inData.timeNanos);
                // The correction runs only when the rate-based prediction has agreed with the raw
                // heading (smoothedError below smoothing times blend factor) or when the estimate
                // is still very uncertain.
                double errorThreshold = config.getSmoothingFactor() * config.getBlendFactor();
                if (smoothedError < errorThreshold || headingVariance > 100.0D)
                {
                    blendHeading();
                }
            }
            else
            {
                blendHeading();
            }
        }
        else
        {
            stabilityTracker.reset();
            headingVariance = 1000.0D;
            accumulatedDelta = 0.0D;
            sampleCount = 0;
            smoothedError = 0.0D;
        }
        if (!isCompassOnly || (isCompassOnly && !config.isFusionActive()))
        {
            emitHeadingIfChanged();
        }
    }


    public void setHeadingListener(HeadingListener listener)
    {
        this.headingSource = listener;
    }

    public double getRawHeading()
    {
        return heading;
    }

    public void reset()
    {
        resetFilter();
    }

    public void emitHeadingIfChanged()
    {
        final double PI2 = Math.PI * 2;
        double whatToEmit = config.isCompassEnabled() ? getFilteredHeading() : getRawHeading();
        // Java's % keeps the sign, so the value stays within (-2π, 2π). A report goes out once the
        // minimum interval on gyroscope time has passed or the heading has changed enough. The
        // time and value are recorded even when no listener is set.
        whatToEmit %= PI2;
        double elapsedSeconds = (lastGyroTime - lastReportTime) * NANOS_TO_SECONDS;
        double headingDelta = Math.abs(whatToEmit - lastReportedHeading);
        if (!(elapsedSeconds >= config.getMinReportInterval()
                || headingDelta >= config.getMinReportChange()))
        {
            return;
        }
        if (headingSource != null)
        {
            headingSource.onHeading(whatToEmit, SLHeadingStatus.CONFIRMED);
        }
        lastReportTime = lastGyroTime;
        lastReportedHeading = whatToEmit;
    }
}
