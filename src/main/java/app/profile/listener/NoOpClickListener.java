/*
 * Click handler that does nothing; the block dialog's cancel button uses it.
 */
package app.profile.listener;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {

    }
}
