/*
 * Sends log events, either built whole or named by id with an optional throwable and message
 * parameters.
 */
package com.galtanor.obfuscated

interface GrayLoggerApi {
    fun log(event: LogEvent)

    fun log(eventId: LogEventId, throwable: Throwable?)

    fun log(eventId: LogEventId, throwable: Throwable?, vararg fullMessageParams: String)

    fun log(eventId: LogEventId, vararg fullMessageParams: String)
}
