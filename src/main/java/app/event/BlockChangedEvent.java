package app.event;

/**
 * A user was blocked (blocked true) or unblocked by the signed-in user.
 */
public final class BlockChangedEvent {
    public final String userId;
    public final boolean blocked;

    public BlockChangedEvent(String userId, boolean blocked) {
        this.userId = userId;
        this.blocked = blocked;
    }
}
