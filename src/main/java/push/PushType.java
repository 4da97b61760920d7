package push;

/**
 * The kinds of push the server sends, by their "type" code. Each value names the notification
 * channel and group its notices go to.
 */
public enum PushType {
    MESSAGE(1000, "Messages"),
    VISITOR(1001, "Visitors"),
    MATCH(1003, "Matches"),
    LIKE_PROFILE(1004, "Likes"),
    LIKE_MOMENT(1005, "Moment likes"),
    COMMENT(1006, "Comments");

    private final int type;
    private final String value;

    PushType(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * The kind with this code, or null for a code the app does not know.
     */
    public static PushType getTYPE(int type) {
        for (PushType pushType : values()) {
            if (pushType.type == type) {
                return pushType;
            }
        }
        return null;
    }
}
