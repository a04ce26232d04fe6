package com.galtanor.obfuscated

/**
 * One occurrence of a logged event; isHandled is set once it has been logged.
 */
class LogEvent(private val eventId: LogEventId, private val throwable: Throwable?, private vararg val fullMessageParams: String) {
    var isHandled = false

    fun eventId(): LogEventId = eventId

    fun throwable(): Throwable? = throwable

    fun fullMessageParams(): Array<out String> = fullMessageParams
}
