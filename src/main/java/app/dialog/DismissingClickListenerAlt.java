/*
 * Click listener that dismisses its TransAlertDialog and then passes the click on to the wrapped
 * listener when one was supplied.
 */
package app.dialog;

import android.view.View;

import com.galnera.library.dialog.TransAlertDialog;

public final class DismissingClickListenerAlt implements View.OnClickListener {
    public final TransAlertDialog dialog;
    public final View.OnClickListener listener;

    public DismissingClickListenerAlt(TransAlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first; with a null listener the click does nothing beyond dismissing the
        // dialog.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
