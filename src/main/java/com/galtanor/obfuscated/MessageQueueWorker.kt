package com.galtanor.obfuscated

/**
 * Queues GELF messages for sending. The SDK's GrayLoggerManager hands the Gray logger its worker.
 */
interface MessageQueueWorker {
    fun enqueue(message: GelfMessage)
}
