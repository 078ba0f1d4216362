/*
 * Source wrapper that bounds each read and close on a delegate source by one AsyncTimeout. It uses
 * the same enter, forward, exit-in-finally pattern as the sink wrapper.
 */
package d;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

class TimeoutSource implements Source {
    final AsyncTimeout timeout;
    final Source source;

    TimeoutSource(AsyncTimeout timeout, Source source) {
        this.timeout = timeout;
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            // A read that returns, even -1 at end of stream, still throws InterruptedIOException
            // from exitWith if the timeout fired meanwhile, and its result is then discarded.
            long result = source.read(sink, byteCount);
            throwOnTimeout = true;
            return result;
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

    /**
     * Close goes through the same timeout as reads, so a close that overruns reports a timeout
     * too.
     */
    @Override
    public void close() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            source.close();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.translateException(e);
        } finally {
            timeout.exitWith(throwOnTimeout);
        }
    }

    @Override
    public String toString() {
        return "AsyncTimeout.source(" + source + ")";
    }
}
