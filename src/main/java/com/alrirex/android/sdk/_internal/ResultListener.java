/*
 * Receives a task's outcome: onSuccess with the whole result, onFailure with its error.
 */
package com.alrirex.android.sdk._internal;

public interface ResultListener<R> {
    void onSuccess(TaskResult<R> result);

    void onFailure(TaskError error);
}
