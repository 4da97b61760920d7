package event;

/**
 * Asks the main screen to let the user pick, crop and upload a new avatar.
 */
public class AvatarUpdateRequest {
}
