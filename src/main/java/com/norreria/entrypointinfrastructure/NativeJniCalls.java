/*
 * Declares a single static native method that takes and returns a string through JNI.
 */
package com.norreria.entrypointinfrastructure;

public class NativeJniCalls {
	public static native String decryptString(String encrypted);
}
