/*
 * Click listener that only dismisses the TransAlertDialog it was built with. It is used as the
 * negative button of a dialog.
 */
package dialog;

import android.view.View;

import com.galnera.library.dialog.TransAlertDialog;

/**
 * A dialog's cancel button: closes the dialog.
 */
public final class CancelDialogListener implements View.OnClickListener {
    public final TransAlertDialog dialog;

    public CancelDialogListener(TransAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
