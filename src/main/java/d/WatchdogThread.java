/*
 * Loops forever on AsyncTimeout.awaitTimeout and calls timedOut on each timeout it returns. A null
 * result or an interrupt just starts the next wait. As a daemon thread, it does not keep the JVM
 * running.
 */
package d;

/**
 * Daemon thread that tells each AsyncTimeout whose time has come that it timed out.
 */
final class WatchdogThread extends Thread {

    WatchdogThread() {
        super("AsyncTimeout watchdog");
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                AsyncTimeout timedOut = AsyncTimeout.awaitTimeout();
                if (timedOut != null) {
                    timedOut.timedOut();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
