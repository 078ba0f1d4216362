/*
 * Timing tests for AsyncTimeout, which wraps okio Sources and Sinks so that a call outliving its
 * timeout or deadline fails with an InterruptedIOException whose message is "timeout", after the
 * timedOut hook has run. RecordingTimeout overrides that hook to set a flag. stalling builds a
 * source that sleeps before giving one byte. Each test pairs a short limit with a long stall, or
 * the reverse, and checks both the exception and the flag.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.Sink;
import okio.Source;
import okio.Timeout;

public class AsyncTimeoutTest {

    /** A timeout that records whether it timed out. */
    static class RecordingTimeout extends AsyncTimeout {
        /**
         * Volatile, so the test thread sees the flag even if timedOut runs on another thread.
         */
        volatile boolean timedOut;

        @Override
        protected void timedOut() {
            timedOut = true;
        }
    }

    /** A source that stalls for this long, then gives one byte. */
    static Source stalling(long millis) {
        return new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    // Source.read may only throw IOException, so an interrupted sleep surfaces as
                    // InterruptedIOException.
                    throw new InterruptedIOException();
                }
                sink.writeByte('x');
                return 1;
            }

            @Override
            public Timeout timeout() {
                // The inner source has no timeout of its own, so only the wrapper's timer bounds
                // the read.
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
    }

    @Test
    public void stalledReadTimesOutAfterTimedOutRuns() {
        RecordingTimeout timeout = new RecordingTimeout();
        timeout.timeout(50, TimeUnit.MILLISECONDS);
        try {
            // A 50 ms timeout against a 300 ms stall must fail.
            timeout.source(stalling(300)).read(new Buffer(), 1);
            fail();
        } catch (IOException e) {
            assertTrue(e instanceof InterruptedIOException);
            assertEquals("timeout", e.getMessage());
        }
        assertTrue(timeout.timedOut);
    }

    @Test
    public void operationsInTimePassThrough() throws IOException {
        RecordingTimeout timeout = new RecordingTimeout();
        timeout.timeout(500, TimeUnit.MILLISECONDS);
        Buffer buffer = new Buffer();
        // A 10 ms stall is well inside 500 ms, so the byte passes through unchanged.
        assertEquals(1, timeout.source(stalling(10)).read(buffer, 1));
        assertEquals("x", buffer.readUtf8());

        Buffer written = new Buffer();
        Sink sink = timeout.sink(written);
        sink.write(new Buffer().writeUtf8("hello"), 5);
        sink.flush();
        assertEquals("hello", written.readUtf8());
        // The hook never ran when every call finished in time.
        assertFalse(timeout.timedOut);
    }

    @Test
    public void deadlineAloneBoundsASink() {
        RecordingTimeout timeout = new RecordingTimeout();
        // Only a deadline is set, with no per-call timeout; 50 ms against a 300 ms write.
        timeout.deadline(50, TimeUnit.MILLISECONDS);
        Sink stalled = new Sink() {
            @Override
            public void write(Buffer source, long byteCount) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        try {
            timeout.sink(stalled).write(new Buffer().writeUtf8("late"), 4);
            fail();
        } catch (IOException e) {
            assertEquals("timeout", e.getMessage());
        }
        assertTrue(timeout.timedOut);
    }
}
