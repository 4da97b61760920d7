/*
 * Lists users in a RecyclerView, one item_connection row each. Rows are filled by
 * UiUtils.bindUserView with a shared GeoLocationQuery helper. The first goldCount positions get a
 * different badge on the alpha avatar. Tapping a row opens that user's profile with the user
 * stored on the holder at bind time.
 */
package com.galnera.connection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import router.Router;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import com.galnera.connection.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.GeoLocationQuery;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionAdapter extends RecyclerView.Adapter {
    public final Context context;

    public final GeoLocationQuery bouncedHelper;

    /**
     * The caller's list is held by reference, so whatever the caller puts in it is what the
     * adapter counts and binds.
     */
    public final List<UserBean> userList;

    /**
     * The number of leading rows whose alpha avatar gets the -1 badge style.
     */
    public final int goldCount;

    public class MyLikeHolder extends ItemViewHolder {

        @TransView
        private TextView tvUserName;

        @TransView
        private TextView tvGender2Age;

        @TransView
        private SimpleDraweeView ivAvatar;

        @TransView
        private SimpleDraweeView ivAvatarAlpha;

        @TransView
        private ImageView iv_gold;

        /**
         * Set on each bind, so a click always opens the user currently shown in this recycled
         * holder.
         */
        public UserBean user;

        public MyLikeHolder(final View paramView) {
            super(paramView);
        }

        @OnClickEvent(ids = {"ll_like_item"})
        public void onClickEvent(View paramView) {
            // Rapid repeated taps are dropped.
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (paramView.getId() == R.id.ll_like_item) {
                Router.getInstance().openUserProfile(context, user.getId(), user.getUserName());
            }
        }
    }

    @Override
    public final int getItemCount() {
        // A null or empty list gives 0 rows.
        int i = 0;
        if ((userList != null) && (userList.size() > 0)) {
            i = userList.size();
        }
        return i;
    }

    @Override
    public final long getItemId(int paramInt) {
        // The id is the position, so an item's id changes whenever rows shift.
        return paramInt;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int paramInt) {
        // onCreateViewHolder only creates MyLikeHolder, so this check passes for every holder
        // built here.
        if ((viewHolder instanceof MyLikeHolder)) {
            MyLikeHolder localMyLikeHolder = (MyLikeHolder) viewHolder;
            localMyLikeHolder.user = (userList.get(paramInt));
            UserBean localUserBean = localMyLikeHolder.user;

            UiUtils.bindUserView(localMyLikeHolder.tvGender2Age, localMyLikeHolder.tvUserName, localMyLikeHolder.ivAvatar, localMyLikeHolder.iv_gold, localUserBean, bouncedHelper);
            // The first goldCount items get a different overlay style
            if (paramInt < goldCount) {
                // With goldCount 2, positions 0 and 1 take this branch. Both branches set the
                // badge, so a recycled holder never keeps the style of its previous row.
                ToastUtils.showBadge(context, localMyLikeHolder.ivAvatarAlpha, -1, 2);
            } else {
                ToastUtils.showBadge(context, localMyLikeHolder.ivAvatarAlpha, 0, 2);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The row is inflated without a parent, so
        // its width and height are set here explicitly.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        View localView = View.inflate(context, R.layout.item_connection, null);
        localView.setLayoutParams(localLayoutParams);
        return new MyLikeHolder(localView);
    }

    public ConnectionAdapter(Context paramContext, ArrayList paramArrayList, int paramInt) {
        context = paramContext;
        userList = paramArrayList;
        goldCount = paramInt;
        // One location helper per adapter, passed to bindUserView for every row.
        bouncedHelper = new GeoLocationQuery(paramContext);
    }

}
