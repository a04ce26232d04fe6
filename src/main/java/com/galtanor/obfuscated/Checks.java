package com.galtanor.obfuscated;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks with Kotlin's messages, handed on to its runtime.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
