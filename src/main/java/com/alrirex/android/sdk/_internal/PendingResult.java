/*
 * Passes one task result from the thread that sets it to blocked waiters and to a listener. Only
 * the first setResult counts, and none counts after cancel. setResult opens the latch that
 * awaitResult waits on, then tries delivery. Delivery needs a result, a listener and no cancel, so
 * whichever of setResult or setListener comes second triggers it.
 */
package com.alrirex.android.sdk._internal;

import java.util.concurrent.CountDownLatch;

/**
 * The result of a task still running: set once by the task, awaited or handed to a listener.
 * Once cancelled, a result is no longer handed on.
 */
public final class PendingResult<R> {
    private final CountDownLatch done = new CountDownLatch(1);
    private TaskResult<R> result;
    private ResultListener<R> listener;
    private volatile boolean cancelled;

    public void setResult(TaskResult<R> result) {
        synchronized (this) {
            if (cancelled || this.result != null) {
                return;
            }
            this.result = result;
        }
        done.countDown();
        deliver();
    }

    public TaskResult<R> awaitResult() {
        try {
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // further up still see it.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return result;
    }

    public void setListener(ResultListener<R> listener) {
        synchronized (this) {
            this.listener = listener;
        }
        deliver();
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void deliver() {
        ResultListener<R> l;
        TaskResult<R> r;
        synchronized (this) {
            l = listener;
            r = result;
            if (l == null || r == null || cancelled) {
                return;
            }
            // Cleared under the lock so that two racing deliver calls cannot both invoke the same
            // listener.
            listener = null;
        }
        if (r.success) {
            l.onSuccess(r);
        } else {
            l.onFailure(r.error);
        }
    }
}
