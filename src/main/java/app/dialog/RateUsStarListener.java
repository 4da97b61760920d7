package app.dialog;

import com.galnera.library.adapter.RateUsStarAdapter;
import com.galnera.library.dialog.RateUsStarDialog;

/**
 * Holds only the dialog and overrides no listener methods.
 */
public final class RateUsStarListener implements RateUsStarAdapter.OnStarClickListener {
    public final RateUsStarDialog dialog;

    public RateUsStarListener(RateUsStarDialog dialog) {
        this.dialog = dialog;
    }
}
