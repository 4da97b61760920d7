package app.event;

/**
 * Posted when the server answers errorCode "100" (or the IM login is refused): the session must be
 * renewed.
 */
public class LoginExpiredEvent {
}
