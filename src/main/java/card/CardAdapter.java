package card;

import android.database.DataSetObservable;
import android.view.View;

/**
 * Feeds a DragPanel: the number of cards, and the binding of one card's data into a card view.
 * notifyDataSetChanged tells the panel that the list changed.
 */
public abstract class CardAdapter {

    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract void bindView(int position, View view);

    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
