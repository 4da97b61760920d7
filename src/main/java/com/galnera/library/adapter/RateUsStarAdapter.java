package com.galnera.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;

/**
 * The row of five stars in the rate-us dialog. Tapping a star lights it and every star before it,
 * and tells the listener which one was tapped (0 for the first).
 */
public final class RateUsStarAdapter extends RecyclerView.Adapter<RateUsStarAdapter.StarHolder> {

    public static final int STAR_COUNT = 5;

    public final BaseActivity activity;
    public OnStarClickListener listener;
    /** How many stars are lit; 0 until one is tapped. */
    public int litCount = 0;

    public RateUsStarAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public StarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarHolder(LayoutInflater.from(activity).inflate(R.layout.item_rate_star, parent, false));
    }

    @Override
    public void onBindViewHolder(StarHolder holder, int position) {
        holder.ivStar.setSelected(position < litCount);
        holder.itemView.setOnClickListener(v -> {
            int tapped = holder.getBindingAdapterPosition();
            if (tapped == RecyclerView.NO_POSITION) {
                return;
            }
            litCount = tapped + 1;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onStarClick(tapped);
            }
        });
    }

    @Override
    public int getItemCount() {
        return STAR_COUNT;
    }

    public static final class StarHolder extends RecyclerView.ViewHolder {
        public final ImageView ivStar;

        public StarHolder(View itemView) {
            super(itemView);
            ivStar = itemView.findViewById(R.id.ivStar);
        }
    }

    public interface OnStarClickListener {
        void onStarClick(int position);
    }
}
