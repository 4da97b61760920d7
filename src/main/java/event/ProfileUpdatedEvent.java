package event;

/**
 * The signed-in user's profile was edited and the server kept the change; screens that show the
 * profile redraw it from App.getCurrentUser().
 */
public class ProfileUpdatedEvent {
}
