package event;

/**
 * Posted after an expired session was logged in again, so screens can reload their data.
 */
public class ReLoginEvent {
}
