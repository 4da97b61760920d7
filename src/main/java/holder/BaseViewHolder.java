package holder;

import android.view.View;

/**
 * Base of the list holders; its views are bound by {@link ItemViewHolder} on creation.
 */
public abstract class BaseViewHolder extends ItemViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
