package upload;

/**
 * The photo source the UploadPhoto dialog offers: the camera or the gallery.
 */
public interface UploadPhotoCallback {
    void onTakePhoto();

    void onPickImage();
}
