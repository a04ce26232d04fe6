/*
 * Receives a finished task's IAResult, which holds either its value or its error.
 */
package com.alrirex.android.sdk.resources;

public interface IAResultCallback<R> {
    void onResult(IAResult<R> result);
}
