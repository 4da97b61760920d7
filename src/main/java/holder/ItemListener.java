/*
 * Callbacks for binding, clearing and recycling a RecyclerView item.
 */
package holder;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemListener
{
    void onBind(RecyclerView recyclerview, int i);

    void onClear();

    void onRecycle();
}
