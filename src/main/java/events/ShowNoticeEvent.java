package events;

/**
 * Posted each time a notice request has been sent.
 */
public class ShowNoticeEvent {
}
