package d;

import java.io.IOException;
import java.io.InterruptedIOException;

import okio.Sink;
import okio.Source;
import okio.Timeout;

/**
 * A timeout whose pending instances are kept in a shared queue sorted by the time at which they
 * time out. Each bounded operation is wrapped in {@link #enter} and {@link #exitWith}, as in this
 * class's source wrapper: <pre>   {@code
 *   public long read(Buffer sink, long byteCount) throws IOException {
 *     boolean throwOnTimeout = false;
 *     timeout.enter();
 *     try {
 *       long result = source.read(sink, byteCount);
 *       throwOnTimeout = true;
 *       return result;
 *     } catch (IOException e) {
 *       throw timeout.translateException(e);
 *     } finally {
 *       timeout.exitWith(throwOnTimeout);
 *     }
 *   }
 * }</pre>
 */
public class AsyncTimeout extends Timeout {

    // Sentinel head of the queue; the nodes after it are sorted with the one to time out soonest first.
    private static AsyncTimeout head;

    // True if this node is currently in the queue.
    private boolean inQueue;

    // The next node in the linked list.
    private AsyncTimeout next;

    // If scheduled, this is the time that the watchdog should time this out.
    private long timeoutAt;

    /**
     * Returns true when the node is not found. That means the watchdog already popped it, so the
     * timeout has fired. Returns false when the node was unlinked in time.
     */
    private static boolean cancelScheduled(AsyncTimeout asyncTimeout) {
        synchronized (AsyncTimeout.class) {
            for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
                if (prev.next == asyncTimeout) {
                    prev.next = asyncTimeout.next;
                    asyncTimeout.next = null;
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Must hold the class lock for both the queue change and the notify.
     */
    private static void schedule(AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
        synchronized (AsyncTimeout.class) {
            // Start the watchdog thread and create the head node when the first asyncTimeout is scheduled.
            if (head == null) {
                head = new AsyncTimeout();
                // The watchdog is started only once, when head is first created, and it is never
                // restarted here.
                new WatchdogThread().start();
            }

            long now = System.nanoTime();
            if (timeoutNanos != 0 && hasDeadline) {
                // Compute the earliest event; either timeout or deadline.
                long minDeadline = Math.min(timeoutNanos, node.deadlineNanoTime() - now);
                node.timeoutAt = now + minDeadline;
            } else if (timeoutNanos != 0) {
                node.timeoutAt = now + timeoutNanos;
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime();
            } else {
                // enter() never schedules without a timeout or deadline, so this branch should not
                // be reachable.
                throw new AssertionError();
            }

            // Insert the node in sorted order.
            long remainingNanos = node.timeoutAt - now;
            for (AsyncTimeout prev = head; true; prev = prev.next) {
                // Uses a strict <, so a node with an equal time goes after existing ones.
                if (prev.next == null || remainingNanos < prev.next.timeoutAt - now) {
                    node.next = prev.next;
                    prev.next = node;
                    if (prev == head) {
                        // Only a new front node can shorten the watchdog's current wait, so nodes
                        // inserted later in the queue send no wake-up.
                        AsyncTimeout.class.notify(); // Wake up the watchdog when inserting at the front.
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the next asyncTimeout on the list if it has timed out, or null after waiting if the
     * list is empty or no asyncTimeout has yet timed out.
     */
    static AsyncTimeout awaitTimeout() throws InterruptedException {
        synchronized (AsyncTimeout.class) {
            // Get the next eligible node.
            AsyncTimeout node = head.next;

            // The queue is empty. Wait until something is enqueued.
            if (node == null) {
                // Returning null after any wake-up makes the caller check the queue again; it is
                // not a fired timeout.
                AsyncTimeout.class.wait();
                return null;
            }

            long waitNanos = node.timeoutAt - System.nanoTime();

            // The asyncTimeout has not yet been reached. Wait for it.
            if (waitNanos > 0) {
                // Wait on the class, unless there's a new node at the head earlier.
                long waitMillis = waitNanos / 1000000L;
                // wait takes millis plus nanos in the range 0..999999. For example, 2,500,000 ns
                // becomes 2 ms and 500,000 ns.
                waitNanos -= (waitMillis * 1000000L);
                // The wait may end early through notify or a spurious wake-up. Returning null
                // makes the caller re-check.
                AsyncTimeout.class.wait(waitMillis, (int) waitNanos);
                return null;
            }

            // The asyncTimeout has been reached. Pop it.
            head.next = node.next;
            node.next = null;
            return node;
        }
    }

    /**
     * Throws an IOException if {@code throwOnTimeout} is true and a timeout occurred.
     *
     * @param throwOnTimeout true if this timeout should attempt to cancel an operation and throw
     * @throws IOException if {@code throwOnTimeout} is true and the operation timed out.
     */
    final void exitWith(boolean throwOnTimeout) throws IOException {
        // If exit finds no fired timeout, this returns silently. If one fired, it throws only when
        // the operation otherwise succeeded.
        if (!exit()) return;
        if (throwOnTimeout) throw newTimeoutException(null);
    }

    /**
     * Returns either {@code cause} or an IOException that's caused by {@code cause} if a timeout
     * occurred.
     *
     * @param cause the original exception to wrap if a timeout occurred.
     * @return an IOException that wraps {@code cause}, with the cause added via {@link
     * IOException#initCause(Throwable)} if a timeout occurred, or the original exception otherwise.
     */
    final IOException translateException(IOException cause) {
        // exit dequeues the node, so a later exitWith on the same entry becomes a no-op.
        if (!exit()) return cause;

        return newTimeoutException(cause);
    }

    /**
     * Returns an {@link IOException} to represent a timeout. By default this method returns {@link
     * java.io.InterruptedIOException}. If {@code cause} is non-null it is added via {@link
     * InterruptedIOException#initCause}.
     *
     * <p>Subclasses should override this method if they wish to produce a more meaningful
     * exception.
     *
     * @param cause If non-null, this should be set as the cause of the returned IOException.
     * @return an IOException instance that indicates a timeout occurred.
     */
    protected IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /**
     * Called when a thread enters a region bounded by this timeout.
     */
    public final void enter() {
        // A second enter without an exit would queue the same node twice and corrupt the list.
        if (inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        // Neither a timeout nor a deadline is set, so inQueue stays false and exit returns false.
        if (timeoutNanos == 0 && !hasDeadline) {
            return; // No timeout and no deadline? Don't bother with the queue.
        }
        inQueue = true;
        schedule(this, timeoutNanos, hasDeadline);
    }

    /**
     * Called when a thread exits a region bounded by this timeout.
     *
     * @return true if the bounded region encountered a timeout.
     */
    public final boolean exit() {
        // Nodes that were never queued report no timeout.
        if (!inQueue) return false;
        inQueue = false;
        return cancelScheduled(this);
    }

    /**
     * Returns a sink that bounds each operation on {@code sink} by this timeout.
     */
    public final Sink sink(Sink sink) {
        return new TimeoutSink(this, sink);
    }

    /**
     * Returns a source that bounds each read on {@code source} by this timeout.
     */
    public final Source source(Source source) {
        return new TimeoutSource(this, source);
    }

    /**
     * Invoked when the timeout elapses before {@link #exit} is called. Subclasses may override it
     * to cancel the bounded operation.
     */
    protected void timedOut() {
    }
}
