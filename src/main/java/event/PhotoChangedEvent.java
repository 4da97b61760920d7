package event;

/**
 * Posted when the user's photos were added or removed, so photo lists reload.
 */
public class PhotoChangedEvent {
}
