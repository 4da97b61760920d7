package momentevent;

/**
 * A moment was liked or unliked in its detail: its new like count and whether one has liked it (1)
 * or not (0).
 */
public final class MomentLikeEvent {
    private final int momentId;
    private final int likeCount;
    private final int voted;

    public MomentLikeEvent(int momentId, int likeCount, int voted) {
        this.momentId = momentId;
        this.likeCount = likeCount;
        this.voted = voted;
    }

    public int getMomentId() {
        return momentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getVoted() {
        return voted;
    }
}
