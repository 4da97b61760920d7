/*
 * Click listener that dismisses the given TransAlertDialog on every click and then hands the same
 * click to the wrapped listener, if there is one.
 */
package app.dialog;

import android.view.View;

import com.galnera.library.dialog.TransAlertDialog;

public final class DismissingClickListener implements View.OnClickListener {
    public final TransAlertDialog dialog;
    public final View.OnClickListener listener;

    public DismissingClickListener(TransAlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before forwarding, so the wrapped listener always runs after
        // dismissal; a null listener makes the click only dismiss.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
