package event;

/**
 * Posted when the avatar (App.getCurrentUser().getMainPhoto()) has changed. The uploader passes
 * false; no subscriber reads the flag.
 */
public class AvatarUpdateEvent {

    public final boolean flag;

    public AvatarUpdateEvent(boolean flag) {
        this.flag = flag;
    }
}
