/*
 * Sink wrapper that bounds each write, flush and close on a delegate sink by one AsyncTimeout.
 * Each call enters the timeout, forwards to the delegate and exits in finally. An IOException from
 * the delegate passes through translateException, while a call that returns normally still throws
 * if the timeout fired during it.
 */
package d;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

class TimeoutSink implements Sink {
    final AsyncTimeout timeout;
    final Sink delegate;

    TimeoutSink(AsyncTimeout timeout, Sink delegate) {
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Set true only after the delegate returns, so exitWith raises a timeout only for a
        // completed call. When the delegate threw, translateException has already called exit, so
        // the later exitWith finds nothing queued and does not throw again.
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            delegate.write(source, byteCount);
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.translateException(e);
        } finally {
            timeout.exitWith(throwOnTimeout);
        }
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void close() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            delegate.close();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.translateException(e);
        } finally {
            timeout.exitWith(throwOnTimeout);
        }
    }

    @Override
    public void flush() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            delegate.flush();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.translateException(e);
        } finally {
            timeout.exitWith(throwOnTimeout);
        }
    }

    @Override
    public String toString() {
        return "AsyncTimeout.sink(" + delegate + ")";
    }
}
