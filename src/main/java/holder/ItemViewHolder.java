package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewInjector;

/**
 * Base view holder whose item views are bound through {@link ViewInjector} on creation.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
        // Injection runs in this constructor, so subclass fields are bound before any subclass
        // constructor body runs.
        ViewInjector.getInstance().inject(this, view);
    }
}
