package com.alrirex.android.sdk._internal;

/**
 * A task's value, or its error when it failed.
 */
public final class TaskResult<R> {
    public final boolean success;
    public final R value;
    public final TaskError error;

    public TaskResult(R value, TaskError error) {
        this.success = error == null;
        this.value = value;
        this.error = error;
    }
}
