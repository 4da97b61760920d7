package event;

/**
 * Posted when new notice counts (App.notice) have been fetched, so the badges can be redrawn.
 */
public class NoticeUpdatedEvent {
}
