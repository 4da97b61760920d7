/*
 * Shows the avatars of users who voted on a moment, with at most eight entries. Each bind stores
 * the vote's UserBean on its holder and loads that user's avatar. Tapping an avatar opens the
 * stored user's profile through Router, and quick repeated taps are ignored.
 */
package com.galnera.moment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.UserBean;
import com.galnera.moment.R;
import com.galnera.moment.bean.MomentsVoteBean;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

import router.Router;

import app.ui.UiUtils;

import java.util.List;

public final class DetailLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<MomentsVoteBean> items;


    public DetailLikeAdapter(Context context, List<MomentsVoteBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML layout params, so a full-width, wrap-content
        // height is set here.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.item_detail_like, null);
        view.setLayoutParams(layoutParams);
        MomentsViewHolder holder = new MomentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MomentsViewHolder) {
            MomentsViewHolder holder = (MomentsViewHolder) viewHolder;
            MomentsVoteBean entity = items.get(i);
            holder.user = entity.getUser();
            UserBean userBean = entity.getUser();
            // A vote with no user passes an empty photo string and a null gender, and holder.user
            // stays null, so its avatar click does nothing.
            ImageLoader.loadAvatar(holder.ivAvatar, (userBean != null ? userBean.getMainPhoto() : ""), (userBean != null ? userBean.getGender() : null));
        }
    }

    @Override
    public int getItemCount() {
        // Worked example: 12 votes show 8 avatars and 5 votes show 5, while a null or empty list
        // shows none, so binding only reads indices 0 to 7.
        if (items != null && items.size() > 0) {
            return items.size() > 8 ? 8 : items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    public class MomentsViewHolder extends ItemViewHolder {
        @TransView
        private SimpleDraweeView ivAvatar;

        public UserBean user;

        public MomentsViewHolder(View view) {
            super(view);
        }

        @OnClickEvent(ids = {"ivAvatar"})
        public void onClickEvent(View view) {
            // Quick repeated taps return early, so only one profile screen opens.
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ivAvatar && null != user) {
                Router.getInstance().openUserProfile(context, user.getId(), user.getUserName());
            }
        }
    }
}
