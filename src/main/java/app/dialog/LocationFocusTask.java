/*
 * Runnable that, when run, gives focus to the dialog's location list and then selects the row at
 * the stored position.
 */
package app.dialog;

import com.galnera.library.dialog.LocationChooseDialog;

public final class LocationFocusTask implements Runnable {
    public final LocationChooseDialog dialog;
    public final int position;

    public LocationFocusTask(LocationChooseDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void run() {
        LocationChooseDialog dialog = this.dialog;
        // requestFocusFromTouch also leaves touch mode, so the row chosen next by setSelection can
        // be drawn as selected rather than only scrolled to.
        dialog.locationList.requestFocusFromTouch();
        dialog.locationList.setSelection(position);
    }
}
