package app.im.event;

/**
 * A conversation and its messages were deleted; contactId is the other user's id.
 */
public final class ConversationDeletedEvent {
    public final String contactId;

    public ConversationDeletedEvent(String contactId) {
        this.contactId = contactId;
    }
}
