package listener;

/**
 * Set on the own-profile photo grid; a tapped photo opens in the gallery of the profile that set
 * it (com.galnera.profile.fragment.PhotoActionListener).
 */
public interface ProfilePhotoListener {
}
