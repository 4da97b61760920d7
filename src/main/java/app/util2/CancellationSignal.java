/*
 * Implements cancellation that runs at most once, with an optional listener that is notified of
 * it. cancel sets canceled and inProgress under the lock, then calls the listener outside the
 * lock. setOnCancelListener waits on inProgress, so a listener cannot be swapped while a cancel()
 * is still notifying the old one. A listener set after cancellation is called straight away.
 */
package app.util2;

public final class CancellationSignal {
    public boolean canceled;
    public OnCancelListener listener;
    public boolean inProgress;

    public interface OnCancelListener {
        void onCancel();
    }

    public final void cancel() {
        OnCancelListener listener;
        synchronized (this) {
            // Later calls return at once, so the listener is notified at most once by cancel().
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.inProgress = true;
            listener = this.listener;
        }
        if (listener != null) {
            try {
                // Called without holding the lock, so the listener may call back into this object
                // without deadlocking.
                listener.onCancel();
            } catch (Throwable th) {
                // Clears the flag even if the listener throws, so threads waiting in
                // setOnCancelListener still wake up.
                synchronized (this) {
                    this.inProgress = false;
                    notifyAll();
                }
                throw th;
            }
        }
        synchronized (this) {
            this.inProgress = false;
            notifyAll();
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Wait until a running cancel() has finished notifying the previous listener
            while (this.inProgress) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!this.canceled || listener == null) {
                return;
            }
        }
        // The new listener is called outside the lock because cancellation has already happened.
        listener.onCancel();
    }
}
