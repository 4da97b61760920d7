/*
 * On each click, starts an ACTION_SETTINGS intent from the context given at construction, which
 * opens the system Settings screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener{

    public final Context context;
    public SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }
}
