package com.galtanor.obfuscated

/**
 * A kind of logged event: its id, short message, full message format and level. Events that are
 * not loggable are only written to the local log by the logging call that checks it.
 */
class LogEventId(private val id: Int, private val message: String, private val fullMessage: String, private val level: LogLevel, val isLoggable: Boolean) {
    fun id(): Int = id

    fun message(): String = message

    fun fullMessage(): String = fullMessage

    fun level(): LogLevel = level

    enum class LogLevel { ERROR, DEBUG, INFO }
}
