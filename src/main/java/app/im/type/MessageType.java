package app.im.type;

/**
 * Chat message types. toString() is the value stored in MessageBean.type and carried in the
 * message's type extension.
 */
public enum MessageType {
    CHAT,
    IMAGE,
    SYS_INFO,
    FEEDBACK;

    /**
     * The type with this stored value, or null when none has it.
     */
    public static MessageType getTYPE(String value) {
        for (MessageType type : values()) {
            if (type.toString().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
