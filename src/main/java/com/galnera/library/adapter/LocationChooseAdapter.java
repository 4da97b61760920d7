/*
 * Lists AddressItem entries in a RecyclerView and marks the entry whose key equals currentChooseId
 * with ivSelected. The items and the current id are final and set in the constructor, so showing a
 * different choice takes a new adapter. Each bind stores its AddressItem in the
 * LocationViewHolder. A tap on llLocationItem hands that item to the listener set through
 * setOnItemClickListener.
 */
package com.galnera.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bounced.AddressItem;

import holder.ItemViewHolder;

/**
 * The countries, states or cities to choose from, one name a row; the row of the current choice
 * is marked.
 */
public final class LocationChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public final AddressItem[] items;
    /**
     * Compared with each item's key; a null id marks no row.
     */
    public final String currentChooseId;
    public OnItemClickListener listener;

    public LocationChooseAdapter(Context context, AddressItem[] items, String currentChooseId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.currentChooseId = currentChooseId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list.
        return items == null ? 0 : items.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(inflater.inflate(R.layout.item_location_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LocationViewHolder holder = (LocationViewHolder) viewHolder;
        AddressItem item = items[position];
        // The holder keeps the item itself rather than its position, so a tap reports the
        // AddressItem that was last bound.
        holder.item = item;
        holder.tvName.setText(item.getValue());
        // An item with a null key is never marked, even when currentChooseId is also null.
        holder.ivSelected.setVisibility(item.getKey() != null && item.getKey().equals(currentChooseId) ? View.VISIBLE : View.GONE);
    }

    public interface OnItemClickListener {
        void onItemClick(AddressItem item);
    }

    public class LocationViewHolder extends ItemViewHolder {
        @TransView
        private TextView tvName;
        @TransView
        private ImageView ivSelected;
        public AddressItem item;

        public LocationViewHolder(View view) {
            super(view);
        }

        @OnClickEvent(ids = {"llLocationItem"})
        public void onClickEvent(View view) {
            // With no listener, the tap is ignored.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
