package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Class processes acceleration values Precondition to user for this class is that all
 * acceleration samples are added to buffer via {@link AccelerationBuffer#addAcceleration(com.galtanor.obfuscated.AccelerometerSample)}
 * 
 * The class offers a possibility to verify if the user is moving
 * 
 */
public class AccelerationBuffer {
	
	private double bufferLength;
	private ReinitSettings config;
	private List<AccelerationSample> buffer;
	
	public AccelerationBuffer(double bufferLength, ReinitSettings config) {
		this.bufferLength = bufferLength;
		this.config = config;
		this.buffer = new ArrayList<AccelerationSample>();
	}

	/**
	 * Method adds new acceleration sample to buffer and delete expired samples
	 * according to current configuration parameters
	 * 
	 * @param sample to be added to the buffer
	 */
	private void addSample(AccelerationSample sample) {
		buffer.add(sample);
		trimBuffer();
	}
	
	/**
	 * trims buffer so that the buffer doesn't hold more samples than defined
	 * according to the configuration parameters.
	 * This is a recursive method, right now the min. samples is 2.
	 */
	private void trimBuffer() {
		//give always at least two samples
		if (buffer.size() < 2) {
			return;
		}
		
		// Trimming assumes samples were added in time order, so the first sample is the oldest and
		// the last the newest.
		final long timeOfLastSample = buffer.get(buffer.size() - 1).timeInNanos;
		final long timeOfMinSample = buffer.get(0).timeInNanos;
		// Oldest samples are dropped while the buffer spans more than bufferLength seconds. With a
		// 1 s length and samples at 0, 0.5 and 1.2 s, the first is dropped and the 0.7 s span
		// remains.
		if((timeOfLastSample - timeOfMinSample)  * 1E-9 > bufferLength){
			buffer.remove(0);
			trimBuffer();
		}
	}
	
	/**
	 * this method pre processes the data, and convert the acceleration into
	 * the magnitude of sqrt(x ^ 2 + y ^ 2 + z ^ 2) and add it to the buffer.
	 * 
	 * @param rawAcceleration to be added to the buffer
	 */
	public void addAcceleration(AccelerometerSample rawAcceleration) {
		final double accelerationNormal = Math.sqrt(
				Math.pow(rawAcceleration.x, 2) +
				Math.pow(rawAcceleration.y, 2) +
				Math.pow(rawAcceleration.z, 2));
		
		addSample(new AccelerationSample(rawAcceleration.timeNanos, accelerationNormal));
	}
	
	/**
	 * Process the current buffer and figure out if the user is accelerating or not
	 * 
	 * The algorithm checks max and min values in the buffer and compares with defined threshold.
	 * Also the algorithm check if minimum comes before maximum 
	 * 
	 * @return true if the user is accelerating, otherwise false
	 */
	public boolean isAccelerating() {
		// With at least two samples, findExtremes always returns both a minimum and a maximum.
		if (buffer.size() < 2) {
			return false;
		}
		final ExtremaPair extremes = findExtremes();
		boolean isAccelerating = false;
		// Acceleration is reported only when the minimum comes strictly earlier than the maximum
		// and the rise exceeds the threshold. A fall, or equal timestamps, gives false.
		if (extremes.minSample != null && extremes.maxSample != null) {
			//min before max?
			boolean isOrderMinMax = extremes.minSample.timeInNanos < extremes.maxSample.timeInNanos;
			//min and max, are bigger than threshold
			boolean extremesOutsideMaxSigma = (extremes.maxSample.accMagnitude - extremes.minSample.accMagnitude) > config.getAccelerationThreshold();
			isAccelerating = extremesOutsideMaxSigma && isOrderMinMax;
		}
		return isAccelerating;
	}

	/**
	 * Finds the samples with the smallest and the greatest magnitude in the buffer
	 * @return a pair of the smallest and the greatest sample
	 */
	public ExtremaPair findExtremes() {
		int cnt = 0;
		int max = -1;
		int min = -1;
		// Strict comparisons keep the first occurrence when magnitudes tie. An empty buffer leaves
		// both indices at -1 and yields null samples.
		for (AccelerationSample sample: buffer) {
			//init
			if (min == -1 || sample.accMagnitude < buffer.get(min).accMagnitude) {
				min = cnt;
			}
			if (max == -1 || sample.accMagnitude > buffer.get(max).accMagnitude) {
				max = cnt;
			}
			cnt++;
		}
		return new ExtremaPair(
				(min != -1 ? buffer.get(min) : null), 
				(max != -1 ? buffer.get(max) : null));
	}
    
    @Override
    public String toString() {
        return "AccelerationBuffer [bufferLengthInSec=" + bufferLength + ", current buffer size=" + buffer.size() + ", buffer=" + buffer
        		+ "]";
    }
    
    /*
	 * Class is used to store the sample of acceleration to a list
	 */
	private class AccelerationSample {
		public final long timeInNanos;
		public final double accMagnitude;
		
        public AccelerationSample(long timeInNanos, double accMagnitude) {
			this.timeInNanos = timeInNanos;
			this.accMagnitude = accMagnitude;
		}

        @Override
        public String toString() {
            return "AccMagnitude [timeInNano=" + timeInNanos + ", accMagnitude=" + accMagnitude + "]";
        }
	}

    
    /**
     * This class used to as an return value for method {@link AccelerationBuffer#findExtremes()}
     */
    private class ExtremaPair {
        public final AccelerationSample minSample;
        public final AccelerationSample maxSample;
        public ExtremaPair(AccelerationSample minSample, AccelerationSample maxSample) {
            super();
            this.minSample = minSample;
            this.maxSample = maxSample;
        }
        
    }
}
