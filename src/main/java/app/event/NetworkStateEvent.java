package app.event;

/**
 * Posted on each connectivity change, with whether the device is connected now.
 */
public class NetworkStateEvent {

    public final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
