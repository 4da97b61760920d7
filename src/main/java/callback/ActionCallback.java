package callback;

import java.util.ArrayList;

/**
 * Receives the pictures chosen in the gallery, as content Uris.
 */
public interface ActionCallback {

    void onImagesSelected(ArrayList paths);
}
