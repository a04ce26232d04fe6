package com.galtanor.obfuscated

/**
 * A message in the Graylog Extended Log Format: short and full message, the standard fields and the
 * additional ones.
 */
interface GelfMessage {
    val shortMessage: String
    val fullMessage: String
    val fields: Map<String, Any>
    val additionalFields: Map<String, Any>
}

class GelfMessageBuilder : GelfMessage {
    override var shortMessage = ""
    override var fullMessage = ""
    override val fields = mutableMapOf<String, Any>()
    override val additionalFields = mutableMapOf<String, Any>()
}
