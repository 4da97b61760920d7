package callback;

/**
 * The "continue" of the photo tips dialog (UploadPhotoTips): the user goes on to pick pictures.
 */
public interface ImagePickCallback {

    void onContinue();
}
