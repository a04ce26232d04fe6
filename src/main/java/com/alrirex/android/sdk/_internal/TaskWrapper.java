/*
 * Adapts a PendingResult to the public IATask interface. get blocks for the result, setCallback
 * delivers it on a looper thread, and both convert TaskError values through toIAError.
 */
package com.alrirex.android.sdk._internal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.alrirex.android.sdk.resources.IAResult;
import com.alrirex.android.sdk.resources.IAResultCallback;
import com.alrirex.android.sdk.resources.IATask;

public final class TaskWrapper<R> implements IATask<R> {

    private PendingResult<R> delegate;

    public TaskWrapper(PendingResult<R> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        delegate.cancel();
    }

    @Override
    public final IAResult<R> get() {
        // Blocks the calling thread until the pending result completes.
        TaskResult<R> taskResult = delegate.awaitResult();
        if (taskResult.success) {
            return IAResult.success(taskResult.value);
        }
        return IAResult.failure(toIAError(taskResult.error));
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final void setCallback(final IAResultCallback<R> callback, @Nullable final Looper looper) {
        // Results are posted to the given looper, or to the main looper when it is null, so the
        // callback never runs on the listener's own thread.
        delegate.setListener(new ResultListener<R>() {
            @Override
            public final void onSuccess(final TaskResult<R> taskResult) {
                // A Handler is built per result; the looper is fixed when setCallback is called.
                Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(IAResult.success(taskResult.value));
                    }
                });
            }

            @Override
            public final void onFailure(final TaskError taskError) {
                Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(IAResult.failure(toIAError(taskError)));
                    }
                });
            }
        });
    }

    /**
     * NETWORK errors keep their cause and HTTP errors take the response code and message. Every
     * other type, including null, becomes a conversion error with the cause.
     */
    private static IAResult.Error toIAError(TaskError taskError) {
        TaskError.ErrorType errorType = taskError.type;
        if (errorType == TaskError.ErrorType.NETWORK) {
            return IAResult.Error.networkError(taskError.getCause());
        } else if (errorType == TaskError.ErrorType.HTTP) {
            return IAResult.Error.httpError(taskError.response.code(), taskError.response.message());
        } else {
            return IAResult.Error.conversionError(taskError.getCause());
        }
    }
}
