/*
 * Feeds the rows of LocationChooseDialog's list from an array of AddressItem. items, selectedKey
 * and selectedName are public and read on every getView call. Changing them and then calling
 * notifyDataSetChanged redraws the list with the new rows and tick. Every row gets the same
 * listener as its click listener and carries its position as its tag.
 */
package com.galnera.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.library.R;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.dialog.LocationChooseDialog;

import picker.LocationItemListener;

/**
 * The country, state or city rows of LocationChooseDialog. The dialog swaps items and the selected
 * key/name when it changes level; the row matching selectedKey shows a tick. A tap goes to the
 * listener with the row position as the view's tag.
 */
public final class LocationPickerAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Must be a View.OnClickListener, because it is passed to setOnClickListener on every row.
     */
    public final LocationItemListener listener;
    public final LocationChooseDialog dialog;
    public AddressItem[] items;
    public String selectedKey;
    public String selectedName;

    public LocationPickerAdapter(Context context, AddressItem[] items, LocationItemListener listener,
                                 String selectedKey, String selectedName, LocationChooseDialog dialog) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedKey = selectedKey;
        this.selectedName = selectedName;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public AddressItem getItem(int position) {
        // Requires a non-null items array and a position inside it.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled convertView still shows the previous row's state, so the name, tick, selected
        // state and tag are all set again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_location_choose, parent, false);
        }
        AddressItem item = items[position];
        TextView tvName = view.findViewById(R.id.tvName);
        ImageView ivSelected = view.findViewById(R.id.ivSelected);
        tvName.setText(item.getValue());
        // A null key is never selected. For a selectedKey of "12", only the row whose key is "12"
        // gets the tick and the selected text state.
        boolean selected = item.getKey() != null && item.getKey().equals(selectedKey);
        ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        tvName.setSelected(selected);
        // Set on every bind because a reused view can move to another position.
        view.setTag(position);
        view.setOnClickListener(listener);
        return view;
    }
}
