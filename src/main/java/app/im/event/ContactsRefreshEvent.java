package app.im.event;

/**
 * The IM connection state changed (ImManager.setState); screens refresh their connection prompt.
 */
public final class ContactsRefreshEvent {
}
