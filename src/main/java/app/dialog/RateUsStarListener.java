package app.dialog;

import com.galnera.library.adapter.RateUsStarAdapter;
import com.galnera.library.dialog.RateUsStarDialog;

/**
 * Turns the stars tapped into the dialog's rating: up to three stars ask for feedback (rating 1,
 * step 1), four or five offer a store review (rating 2, step 2).
 */
public final class RateUsStarListener implements RateUsStarAdapter.OnStarClickListener {
    public final RateUsStarDialog dialog;

    public RateUsStarListener(RateUsStarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStarClick(int position) {
        dialog.rating = position + 1 >= 4 ? 2 : 1;
        dialog.updateStep(dialog.rating);
    }
}
