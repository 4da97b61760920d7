package momentevent;

/**
 * A moment's comment count changed (a comment was posted or deleted in its detail).
 */
public final class MomentCommentEvent {
    private final int momentId;
    private final int commentCount;

    public MomentCommentEvent(int momentId, int commentCount) {
        this.momentId = momentId;
        this.commentCount = commentCount;
    }

    public int getMomentId() {
        return momentId;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
