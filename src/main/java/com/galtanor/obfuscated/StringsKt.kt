package com.galtanor.obfuscated

/**
 * Java regionMatches returns false, rather than throwing, when an offset or the length falls
 * outside either string.
 */
fun String.regionMatches2(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean =
    if (!ignoreCase)
        (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    else
        (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)

fun String.endsWith3(suffix: String, ignoreCase: Boolean = false): Boolean =
        if (!ignoreCase) (this as java.lang.String).endsWith(suffix)
        else regionMatches2(length - suffix.length, suffix, 0, suffix.length, true)
