package com.galtanor.obfuscated;

/**
 * Marks the SDK's objects that are read and written as JSON.
 */
public interface JsonSerializable {
}
