/*
 * Tests TaskWrapper, which wraps a PendingResult and turns its TaskResult into an IAResult, either
 * through a blocking get or through a callback posted to a looper. Each test fills the pending
 * result with setResult, giving either a value or a TaskError of type NETWORK, HTTP or CONVERSION,
 * and checks what the wrapper passes on. A callback runs on the main looper when no looper is
 * given, otherwise on the given one, and cancel stops delivery.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import com.alrirex.android.sdk.resources.IAResult;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskWrapperTest {
    private final PendingResult<String> pending = new PendingResult<>();
    private final TaskWrapper<String> task = new TaskWrapper<>(pending);
    private final List<IAResult<String>> results = new ArrayList<>();

    /**
     * Uses a separate pending result that already holds the failure before get is called.
     */
    private IAResult<String> failWith(TaskError.ErrorType type, Response response, Throwable cause) {
        PendingResult<String> failing = new PendingResult<>();
        failing.setResult(new TaskResult<>(null, new TaskError(type, response, cause)));
        return new TaskWrapper<>(failing).get();
    }

    @Test
    public void getTurnsSuccessAndEachErrorIntoResult() {
        // Set before get is called; the value passes through and error stays null.
        pending.setResult(new TaskResult<>("route", null));
        IAResult<String> success = task.get();
        assertEquals("route", success.value);
        assertNull(success.error);

        IOException offline = new IOException("offline");
        IAResult.Error network = failWith(TaskError.ErrorType.NETWORK, null, offline).error;
        assertEquals(IAResult.Error.Type.NETWORK, network.type);
        // A network error keeps the original exception as its cause, the same instance.
        assertSame(offline, network.cause);

        // An OkHttp response needs a request, protocol, code and message to build; only the code
        // and message are checked.
        Response notFound = new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(404).message("Not Found").build();
        IAResult.Error http = failWith(TaskError.ErrorType.HTTP, notFound, null).error;
        assertEquals(IAResult.Error.Type.HTTP, http.type);
        // An HTTP error takes its code and message from the response: 404 and Not Found.
        assertEquals(404, http.code);
        assertEquals("Not Found", http.message);

        IllegalStateException bad = new IllegalStateException("bad json");
        IAResult.Error conversion = failWith(TaskError.ErrorType.CONVERSION, null, bad).error;
        assertEquals(IAResult.Error.Type.CONVERSION, conversion.type);
        assertSame(bad, conversion.cause);
    }

    @Test
    public void callbackRunsOnMainLooperWhenNoneIsGiven() {
        task.setCallback(results::add, null);
        pending.setResult(new TaskResult<>("route", null));
        // Delivery is posted rather than run inline, so nothing arrives until the main looper runs
        // its queue.
        assertTrue(results.isEmpty());

        // Runs the main looper's queued tasks, which delivers the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("route", results.get(0).value);
    }

    @Test
    public void callbackRunsOnGivenLooper() throws Exception {
        // A real thread with its own looper, which runs on its own, so the test waits on a latch.
        HandlerThread thread = new HandlerThread("callbacks");
        thread.start();
        CountDownLatch delivered = new CountDownLatch(1);
        // An array, so the lambda can record the thread it ran on.
        Thread[] on = new Thread[1];
        task.setCallback(result -> {
            on[0] = Thread.currentThread();
            results.add(result);
            delivered.countDown();
        }, thread.getLooper());
        pending.setResult(new TaskResult<>(null, new TaskError(TaskError.ErrorType.NETWORK, null, new IOException())));

        // Waits at most five seconds for delivery on the other thread.
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        // The callback ran on the thread of the looper that was given.
        assertSame(thread, on[0]);
        assertEquals(IAResult.Error.Type.NETWORK, results.get(0).error.type);
        // Stops the looper thread so it does not outlive the test.
        thread.quit();
    }

    @Test
    public void cancelledTaskDeliversNothing() {
        task.setCallback(results::add, null);
        assertFalse(task.isCancelled());
        // Cancelled before any result arrives.
        task.cancel();
        assertTrue(task.isCancelled());

        // A result set after cancel is dropped, even once the main looper runs.
        pending.setResult(new TaskResult<>("late", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
