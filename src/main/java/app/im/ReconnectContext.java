/*
 * Carries a pending contacts request into connectWithRetry so that it is sent after login.
 */
package app.im;

public final class ReconnectContext {
    public final ReconnectThenSendTask task;

    public ReconnectContext(ReconnectThenSendTask reconnectThenSendTask) {
        this.task = reconnectThenSendTask;
    }
}
