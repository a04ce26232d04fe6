/*
 * A task handle to cancel, check, read the result of, or give a callback with a Looper.
 */
package com.alrirex.android.sdk.resources;

import android.os.Looper;

public interface IATask<R> {
    void cancel();

    IAResult<R> get();

    boolean isCancelled();

    void setCallback(IAResultCallback<R> callback, Looper looper);
}
