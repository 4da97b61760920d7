/*
 * Supplies the rows of a FunctionDialog menu to a RecyclerView. Each bind stores the row position
 * in its FunctionViewHolder. The annotated click on tvFunction passes that position to
 * listener.onItemSelected, and with no listener set a tap does nothing. A null items list shows no
 * rows.
 */
package com.galnera.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.AlbumSelectListener;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import holder.ItemViewHolder;

import java.util.List;

/**
 * The rows of a FunctionDialog menu: one text per item, a divider between rows; a tap tells the
 * listener the row's position.
 */
public final class FunctionDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public final List<String> items;
    public AlbumSelectListener listener;

    public FunctionDialogAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_function_dialog, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FunctionViewHolder holder = (FunctionViewHolder) viewHolder;
        // Kept in the holder because the click handler has no other way to know its row; each
        // rebind of a reused holder updates it.
        holder.position = position;
        holder.tvFunction.setText(items.get(position));
        // no divider under the last row
        holder.vFunctionDivider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public class FunctionViewHolder extends ItemViewHolder {
        @TransView
        private TextView tvFunction;
        @TransView
        private View vFunctionDivider;
        public int position;

        public FunctionViewHolder(View view) {
            super(view);
        }

        @OnClickEvent(ids = {"tvFunction"})
        public void onClickEvent(View view) {
            if (listener != null) {
                listener.onItemSelected(position);
            }
        }
    }
}
