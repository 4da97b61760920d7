/*
 * Binds UserBean rows through UiUtils.bindUserView, with one GeoLocationQuery created with the
 * adapter and shared by all rows. Each BlockViewHolder keeps the UserBean it was last bound to,
 * and its click handler reads that field, so a tap acts on the user currently shown in that row.
 * Unblocking goes through the hosting activity. The holder shows the activity's progress dialog,
 * records the user id in pendingText, then reuses or lazily creates the activity's
 * BlockMemberCallback and sends the request.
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
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.profile.R;
import com.galnera.profile.activity.BlockMemberActivity;
import com.galnera.profile.activity.BlockMemberActivity.BlockClickHandler;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.BaseViewHolder;
import app.profile.listener.BlockMemberCallback;
import router.Router;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of blocked users. Tapping a row opens that user's profile. Tapping tv_block asks the
 * hosting BlockMemberActivity to unblock the row's user (its blockRequest).
 */
public final class BlockListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<UserBean> users;
    /**
     * When set, this must be a BlockMemberActivity.BlockClickHandler, because the tv_block branch
     * casts it to reach the activity. While it is null, tapping tv_block does nothing.
     */
    public BlockClickListener clickListener;
    public final GeoLocationQuery bouncer;

    public BlockListAdapter(Context context, ArrayList users) {
        this.context = context;
        this.users = users;
        bouncer = new GeoLocationQuery(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (users != null && users.size() > 0) {
            return users.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id moves to another user when rows are removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlockViewHolder) {
            BlockViewHolder blockHolder = (BlockViewHolder) holder;
            // Stored on the holder so the click handler acts on the user shown in this row, even
            // after recycling.
            blockHolder.user = users.get(position);
            UiUtils.bindUserView(blockHolder.tvGender2Age, blockHolder.tvUserName,
                    blockHolder.ivAvatar, blockHolder.iv_gold, blockHolder.user, bouncer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its full width comes from these explicit
        // MATCH_PARENT params.
        RelativeLayout.LayoutParams lParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.item_block_list, null);
        view.setLayoutParams(lParams);
        return new BlockViewHolder(view);
    }

    public class BlockViewHolder extends BaseViewHolder {
        public UserBean user;
        @TransView
        private TextView tvGender2Age;
        @TransView
        private TextView tvUserName;
        @TransView
        private SimpleDraweeView ivAvatar;
        @TransView
        private ImageView iv_gold;
        @TransView
        private TextView tv_block;

        public BlockViewHolder(View view) {
            super(view);
        }

        @SuppressWarnings("unused")
        @OnClickEvent(ids = {"ll_block_item", "tv_block"})
        public void onClickEvent(View view) {
            // Taps inside the double-click window are dropped, so one tap opens one profile or
            // sends one request.
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ll_block_item && user != null) {
                Router.getInstance().openUserProfile(context, user.getId(), user.getUserName());
            } else if (view.getId() == R.id.tv_block && clickListener != null) {
                BlockMemberActivity activity =
                        ((BlockClickHandler) clickListener).activity;
                activity.showProgressDialog();
                // The id is recorded on the activity before the request is sent.
                String userId = activity.pendingText = user.getId();
                // One BlockMemberCallback is created per activity and reused by later taps.
                if (activity.blockRequest == null) {
                    activity.blockRequest = new BlockMemberCallback(activity);
                }
                activity.blockRequest.setBlocked(userId, false, activity);
            }
        }
    }

    public interface BlockClickListener {
    }
}
