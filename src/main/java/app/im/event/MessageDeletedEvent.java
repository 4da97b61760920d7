package app.im.event;

/**
 * The stored messages of a contact changed as a whole (deleted, or marked read), so unread counts
 * must be taken again; contactId is the other user's id.
 */
public final class MessageDeletedEvent {
    public final String contactId;

    public MessageDeletedEvent(String contactId) {
        this.contactId = contactId;
    }
}
