package com.galtanor.obfuscated

import android.annotation.TargetApi
import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.io.UnsupportedEncodingException
import java.util.MissingFormatArgumentException

/**
 * The worker is fetched anew for every message. A null worker drops the message with a warning
 * instead of failing.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
internal class GrayLogger(private val sdkGrayLoggerContext: SdkContext, private val workerGetter: () -> MessageQueueWorker?) : GrayLoggerApi {

    /**
     * Builds a GELF message from the given event id and throwable.
     *
     * @param eventId The id of the event to log
     * @param throwable The optional exception to attach to the logged event
     * @return GELF message ready to send
     */
    private fun buildMessage(eventId: LogEventId, throwable: Throwable?, vararg fullMessageParams: Any?): GelfMessage {
        val builder = GelfMessageBuilder()
        builder.additionalFields["event_id"] = eventId.id()
        builder.shortMessage = eventId.message()
        // If there are fewer params than format specifiers, the formatting throws and the full
        // message becomes empty. For example, "Failed %s" with no params falls back to the short
        // message below.
        builder.fullMessage = try { eventId.fullMessage().format(*fullMessageParams) } catch (exception: MissingFormatArgumentException) { "" }
        // This fallback also applies when formatting succeeds but yields an empty string.
        if (builder.fullMessage.isEmpty()) {
            builder.fullMessage = builder.shortMessage
        }

        val fields = builder.fields
        if (throwable != null) fields["exception"] = stackTraceToString(throwable)
        fields["event_type"] = eventTypeName(eventId)
        fields["customer_id"] = sdkGrayLoggerContext.customerId()
        // joinToString separates keys with ", ". An empty key list gives "".
        fields["map_keys"] = sdkGrayLoggerContext.mapKeys().joinToString()
        fields["device_id"] = sdkGrayLoggerContext.deviceId()
        fields["sdk_version"] = sdkGrayLoggerContext.sdkVersion()

        return builder
    }

    private fun eventTypeName(eventId: LogEventId): String {
        return when (eventId.level()) {
            LogEventId.LogLevel.ERROR -> "ERROR"
            LogEventId.LogLevel.DEBUG -> "DEBUG"
            LogEventId.LogLevel.INFO -> "INFO"
            else -> "<unknown>"
        }
    }

    /**
     * Returns "" if the UTF8 charset is unsupported.
     */
    private fun stackTraceToString(throwable: Throwable): String {
        val outputStream = ByteArrayOutputStream()
        val stream = PrintStream(outputStream)
        throwable.printStackTrace(stream)
        try {
            return outputStream.toString("UTF8")
        } catch (e: UnsupportedEncodingException) {
            return ""
        }

    }

    /**
     * Hands the GELF message to the message queue worker
     */
    private fun send(message: GelfMessage) = enqueue(message)

    private fun enqueue(message: GelfMessage) {
        // Any exception from fetching the worker or enqueueing is logged and swallowed, so logging
        // never throws into the caller.
        try {
            val worker = workerGetter()
            if (worker != null) {
                worker.enqueue(message)
            } else {
                SdkLog.warn("Discarding log message. MessageQueueWorker is null, has GrayLoggerManager been shutdown?")
            }
        } catch (e: Exception) {
            SdkLog.warn("Unable to enqueue gelf message: $e")
        }
    }

    override fun log(event: LogEvent) {
        // A handled event is skipped, so logging the same event twice sends once. The flag is set
        // only after the log call returns.
        if(event.isHandled)
            return
        log(event.eventId(), event.throwable(), *event.fullMessageParams())
        event.isHandled = true
    }

    /**
     * This overload, and the one without a throwable, sends regardless of eventId.isLoggable.
     */
    override fun log(eventId: LogEventId, throwable: Throwable?) = send(buildMessage(eventId, throwable))

    override fun log(eventId: LogEventId, throwable: Throwable?, vararg fullMessageParams: String) {
        // The short message always goes to SdkLog.warn, even when isLoggable is false and nothing is
        // sent.
        SdkLog.warn(eventId.message())

        if (eventId.isLoggable) {
            send(buildMessage(eventId, throwable, *fullMessageParams))
        }
    }

    override fun log(eventId: LogEventId, vararg fullMessageParams: String) {
        send(buildMessage(eventId, null, *fullMessageParams))
    }
}
