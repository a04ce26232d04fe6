package com.galtanor.obfuscated;

/**
 * The records' name for LogRecordData: the same thing, nothing added.
 */
public interface LoggableRecord extends LogRecordData {
}
