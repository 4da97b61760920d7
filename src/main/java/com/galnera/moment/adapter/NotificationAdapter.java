/*
 * Shows a list of moment notifications. Each row has the sender's avatar and name, either comment
 * text or a like icon, a formatted time, and a preview of the moment as its first picture or its
 * text. The first newCount rows get a different avatar tint to mark them as new. Each holder keeps
 * the moment id and sender from its last bind, and its click handler uses them to open the
 * moment's detail screen or the sender's profile through Router.
 */
package com.galnera.moment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.bean.UserBean;
import com.galnera.moment.R;
import com.galnera.moment.bean.MomentNotificationBean;
import com.galnera.moment.bean.MomentsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import holder.BaseViewHolder;
import image.ImageLoader;
import router.Router;
import app.ui.DateUtils;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的适配器
 */
public final class NotificationAdapter extends RecyclerView.Adapter {

    public final List<MomentNotificationBean> notifications;
    public final int newCount;
    public final Context context;

    /**
     * @param list          通知消息列表
     * @param momentNewCount 最新的界面上展示的消息个数
     */
    public NotificationAdapter(Context context, ArrayList list, int momentNewCount) {
        super();
        this.context = context;
        this.notifications = list;
        newCount = momentNewCount;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return notifications != null && notifications.size() > 0 ? notifications.size()
                : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationHolder) {
            NotificationHolder mHolder = (NotificationHolder) holder;
            final MomentNotificationBean notifyBean = notifications.get(position);
            final UserBean senderBean = notifyBean.getUser();
            // Stored on the holder for onClickEvent, which runs later and has no access to the
            // bound bean.
            mHolder.momentId = notifyBean.getMomentID();
            mHolder.user = senderBean;
            if (senderBean != null) {
                ImageLoader.loadAvatar(mHolder.ivAvatar, senderBean.getMainPhoto(), senderBean.getGender());
                mHolder.tvUserName.setText(senderBean.getUserName());
                // The badge shows only when getGold returns exactly the string "1"; null or any
                // other value hides it.
                mHolder.iv_gold.setVisibility("1".equals(senderBean.getGold()) ? View.VISIBLE : View.GONE);
            } else {
                ImageLoader.loadAvatar(mHolder.ivAvatar, null, null);
                mHolder.tvUserName.setText("");
                mHolder.iv_gold.setVisibility(View.GONE);
            }
            // For a type that matches neither code, both views keep the visibility set by this
            // holder's previous bind.
            if (MomentNotificationBean.Moment_Comment_Notification.equals(notifyBean.getType())) {
                mHolder.tvComment.setText(notifyBean.getComment());
                mHolder.tvComment.setVisibility(View.VISIBLE);
                mHolder.ivLike.setVisibility(View.GONE);
            } else if (MomentNotificationBean.Moment_Vote_Notification.equals(notifyBean.getType())) {
                mHolder.tvComment.setVisibility(View.GONE);
                mHolder.ivLike.setVisibility(View.VISIBLE);
            }
            mHolder.tvTime.setText(DateUtils.formatSmartTime(notifyBean.getCreateTime()));

            // 前 newCount 条为未读通知
            if (position < newCount) {
                ToastUtils.setTint(context, mHolder.ivAvatarAlpha, -1, 2);
            } else {
                ToastUtils.setTint(context, mHolder.ivAvatarAlpha, 0, 2);
            }

            final MomentsBean momentBean = notifyBean.getMoment();
            // With no moment attached, the picture view is shown but no new image is loaded into
            // it.
            if (momentBean == null) {
                mHolder.tvMomentContent.setVisibility(View.GONE);
                mHolder.ivMomentPicture.setVisibility(View.VISIBLE);
            } else if (momentBean.getPictures() != null && momentBean.getPictures()
                    .size() > 0) {
                mHolder.tvMomentContent.setVisibility(View.GONE);
                mHolder.ivMomentPicture.setVisibility(View.VISIBLE);
                // Only the first picture is previewed; a null first entry leaves the view's image
                // unchanged.
                final PictureBean pictureBean = momentBean.getPictures()
                        .get(0);
                if (pictureBean != null) {
                    ImageLoader.load(mHolder.ivMomentPicture, pictureBean.getPicture());
                }
            } else {
                mHolder.tvMomentContent.setVisibility(View.VISIBLE);
                mHolder.ivMomentPicture.setVisibility(View.GONE);
                mHolder.tvMomentContent.setText(momentBean.getContent());
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so its root layout params are set here to make
        // each row fill the list's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.item_notification, null);
        view.setLayoutParams(params);
        NotificationHolder holder = new NotificationHolder(view);
        return holder;
    }

    public class NotificationHolder extends BaseViewHolder {

        @TransView
        private LinearLayout ll_root;

        @TransView
        private SimpleDraweeView ivAvatar;

        @TransView
        private SimpleDraweeView ivAvatarAlpha;

        @TransView
        private TextView tvUserName;

        @TransView
        private ImageView iv_gold;

        @TransView
        private TextView tvComment;

        @TransView
        private ImageView ivLike;

        @TransView
        private TextView tvTime;

        @TransView
        private SimpleDraweeView ivMomentPicture;

        @TransView
        private TextView tvMomentContent;

        public UserBean user;

        public int momentId;

        public NotificationHolder(View v) {
            super(v);
        }

        @OnClickEvent(ids = {"ll_root", "ivAvatar"})
        public void onClickEvent(View view) {
            // Returns early when UiUtils.isDoubleClick reports true, before either navigation.
            if (UiUtils.isDoubleClick()){
                return;
            }
            int id = view.getId();
            if (id == R.id.ll_root) {
                Bundle bundle = new Bundle();
                // The moment id travels under the key extra_moment_id, and the receiving screen
                // must read it by that name.
                bundle.putInt("extra_moment_id", momentId);
                Router.getInstance()
                        .navigate(context, "DetailActivity", bundle, -1);
            } else if (id == R.id.ivAvatar && user != null) {
                Router.getInstance()
                        .openUserProfile(context, user.getId(), user.getUserName());
            }
        }
    }
}
