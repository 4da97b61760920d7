/*
 * Lists report reasons as AddressItem options with a single selection by key. selectedKey names
 * the chosen option. Each bind marks a row selected and shows its check icon only when the row's
 * key equals selectedKey. A row tap replaces the key and rebinds every row.
 */
package com.galnera.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bounced.AddressItem;
import com.galnera.profile.R;

import holder.BaseViewHolder;
import app.ui.UiUtils;

import java.util.List;

public final class ReportAdapter extends RecyclerView.Adapter {

    public final List<AddressItem> options;
    public final Context context;
    /**
     * Null until the first tap, so no row starts selected, because equals with a null argument is
     * false for each key.
     */
    public String selectedKey;

    public ReportAdapter(Context context, List<AddressItem> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        if (options != null && options.size() > 0) {
            return options.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportHolder) {
            ReportHolder blockHolder = (ReportHolder) holder;
            AddressItem item = options.get(position);
            blockHolder.option = item;
            blockHolder.tvOption.setText(item.getValue());
            // Both branches set the selected state and the icon visibility, because recycled
            // holders carry the previous row's state.
            if (item.getKey().equals(selectedKey)) {
                blockHolder.tvOption.setSelected(true);
                blockHolder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                blockHolder.tvOption.setSelected(false);
                blockHolder.ivSelected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout.LayoutParams lParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.item_report, null);
        view.setLayoutParams(lParams);
        return new ReportHolder(view);
    }

    public class ReportHolder extends BaseViewHolder {
        public AddressItem option;
        @TransView
        private TextView tvOption;
        @TransView
        private ImageView ivSelected;

        public ReportHolder(View view) {
            super(view);
        }

        @SuppressWarnings("unused")
        @OnClickEvent(ids = {"ll_root"})
        public void onClickEvent(View view) {
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ll_root) {
                // notifyDataSetChanged rebinds every row, so the previously chosen row loses its
                // mark.
                selectedKey = option.getKey();
                ReportAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
