package momentevent;

/**
 * A new moment was posted; the feed reloads from the top.
 */
public final class PostMomentsOkEvent {
}
