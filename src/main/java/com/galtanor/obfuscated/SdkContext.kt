package com.galtanor.obfuscated

/**
 * What the Gray logger adds to every message about the SDK that sends it.
 */
class SdkContext(private val customerId: String, private val mapKeys: List<String>, private val deviceId: String, private val sdkVersion: String) {
    fun customerId(): String = customerId

    fun mapKeys(): List<String> = mapKeys

    fun deviceId(): String = deviceId

    fun sdkVersion(): String = sdkVersion
}
