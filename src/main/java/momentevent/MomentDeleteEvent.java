package momentevent;

/**
 * A moment left the feed: it was deleted, or its author was blocked.
 */
public final class MomentDeleteEvent {
    private final int momentId;

    public MomentDeleteEvent(int momentId) {
        this.momentId = momentId;
    }

    public int getMomentId() {
        return momentId;
    }
}
