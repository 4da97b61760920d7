/*
 * Runnable whose only work, each time it runs, is to dismiss the GalleryDialog it was built with.
 */
package app.dialog;

import com.galnera.library.dialog.GalleryDialog;

public final class GalleryDismissTask implements Runnable {
    public final GalleryDialog dialog;

    public GalleryDismissTask(GalleryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
