package listeners;

import android.util.Log;

import app.im.ImManager;

import org.jivesoftware.smack.ConnectionListener;

/**
 * Watches the IM connection: when the server or the network drops it, the state shows it and a
 * reconnect starts (automatic reconnection is off).
 */
public final class ImConnectionListener implements ConnectionListener {
    public static final ImConnectionListener INSTANCE = new ImConnectionListener();

    @Override
    public void connectionClosed() {
        Log.i("IM", "connection closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.e("IM", "connection closed on error", e);
        ImManager.getInstance().setState(3);
        ImManager.getInstance().reconnectAsync();
    }
}
