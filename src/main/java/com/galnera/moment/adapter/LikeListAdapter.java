/*
 * Lists every user who liked a moment, with no cap, unlike DetailLikeAdapter. Each row binds the
 * liker's avatar, user name, gender and age text and gold badge through UiUtils.bindUserView. The
 * adapter's single GeoLocationQuery is passed to that call on each bind. Each bind also keeps the
 * liker's UserBean on its holder, so tapping the row opens that user's profile through Router, and
 * quick repeated taps are ignored.
 */
package com.galnera.moment.adapter;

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
import com.galnera.moment.R;
import com.galnera.moment.bean.MomentsVoteBean;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

import router.Router;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public final class LikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<MomentsVoteBean> items;
    public final GeoLocationQuery bounceHelper;

    public LikeListAdapter(Context context, ArrayList<MomentsVoteBean> items) {
        int hPadding = DensityUtil.dip2px(24F);
        int vPadding = DensityUtil.dip2px(2F);
        int screenWidth = DensityUtil.getScreenWidth();
        this.context = context;
        this.items = items;
        // One GeoLocationQuery per adapter, shared by every bind.
        this.bounceHelper = new GeoLocationQuery(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML layout params, so a full-width, wrap-content
        // height is set here.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.item_like_list, null);
        view.setLayoutParams(layoutParams);
        MomentsViewHolder holder = new MomentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MomentsViewHolder) {
            MomentsViewHolder holder = (MomentsViewHolder) viewHolder;
            MomentsVoteBean entity = items.get(i);
            // The user is stored on the holder because the click handler reads it later; a like
            // with no user leaves it null, so a tap does nothing.
            holder.user = entity.getUser();
            UiUtils.bindUserView(holder.tvGender2Age, holder.tvUserName, holder.ivAvatar, holder.iv_gold, entity.getUser(), bounceHelper);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the full list size, or 0 when the list is null or empty.
        if (items != null && items.size() > 0) {
            return items.size();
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
        private TextView tvGender2Age, tvUserName;

        @TransView
        private SimpleDraweeView ivAvatar;

        @TransView
        private ImageView iv_gold;

        public UserBean user;

        public MomentsViewHolder(View view) {
            super(view);
        }

        /**
         * The click target is the whole row ll_like_item, not only the avatar.
         */
        @OnClickEvent(ids = {"ll_like_item"})
        public void onClickEvent(View view) {
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ll_like_item && null != user) {
                Router.getInstance().openUserProfile(context, user.getId(), user.getUserName());
            }
        }
    }
}
