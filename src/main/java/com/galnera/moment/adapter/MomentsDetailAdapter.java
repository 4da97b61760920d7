/*
 * Shows one moment as a detail list. Position 0 is a header with the post, a picture pager and a
 * grid of likers, and each later position is one comment. moment must be assigned before the list
 * is laid out: getItemCount returns 0 while it is null, and otherwise refreshes the comments field
 * from it, which binding then indexes by position minus one. Header taps go to the shared
 * MomentActionListener or the profile Router, and comment taps open the commenter's profile or the
 * listener's more action.
 */
package com.galnera.moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.moment.R;
import com.galnera.moment.bean.MomentCommentBean;
import com.galnera.moment.bean.MomentsBean;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.DateUtils;
import app.ui.LinkifySpanBuilder;
import app.ui.UiUtils;
import image.ImageLoader;
import router.Router;
import holder.ItemViewHolder;
import listener.MomentActionListener;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public final class MomentsDetailAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<MomentCommentBean> comments;
    public MomentActionListener listener;
    /**
     * Read once at construction; the header's picture pager is sized from it.
     */
    public final int screenWidth = DensityUtil.getScreenWidth();
    public final GeoLocationQuery bounceHelper;

    /**
     * Assigned by the caller; the header and the comment list are both derived from it.
     */
    public MomentsBean moment;

    public MomentsDetailAdapter(Context context) {
        this.context = context;
        bounceHelper = new GeoLocationQuery(context);
    }


    @Override
    public final int getItemCount() {
        MomentsBean momentsBean = this.moment;
        if (momentsBean == null) {
            return 0;
        }
        // comments is refreshed here as a side effect, and binding relies on it; 3 comments give 4
        // rows, and a null or empty list gives 1, the header alone.
        this.comments = momentsBean.getComments();
        return this.comments != null && this.comments.size() > 0 ? this.comments.size() + 1 : 1;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 marks the header at position 0 and type 2 every comment row; onCreateViewHolder
        // switches on these same values.
        return i == 0 ? 1 : 2;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, set by hand because inflating with a
            // null parent leaves the root without layout params.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            View view = View.inflate(this.context, R.layout.item_moment_detail_main, null);
            view.setLayoutParams(layoutParams);
            return new MomentsViewHolder(view);
        } else if (i != 2) {
            return null;
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            View view = View.inflate(this.context, R.layout.item_comment, null);
            view.setLayoutParams(layoutParams);
            return new CommentViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MomentsViewHolder) {
            MomentsViewHolder momentsViewHolder = (MomentsViewHolder) viewHolder;
            // The header binds from the adapter's moment field rather than from the position.
            momentsViewHolder.moment = moment;
            momentsViewHolder.momentId = moment.getId();
            momentsViewHolder.liked = moment.getVoted() == 1;
            momentsViewHolder.tvTime.setText(moment.getCreateTime() != 0 ? DateUtils.formatChatTime(moment.getCreateTime()) : "");
            if (TextUtils.isEmpty(moment.getContent())) {
                momentsViewHolder.tvDesc.setVisibility(View.GONE);
            } else {
                momentsViewHolder.tvDesc.setText(new LinkifySpanBuilder(this.context, moment.getContent()).build());
                momentsViewHolder.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                momentsViewHolder.tvDesc.setVisibility(View.VISIBLE);
            }
            UiUtils.bindUserView(momentsViewHolder.tvGender2Age, momentsViewHolder.tvUserName, momentsViewHolder.ivAvatar, momentsViewHolder.iv_gold, moment.getUser(), bounceHelper);
            if (moment.getPictures() == null || moment.getPictures().size() <= 0) {
                momentsViewHolder.rl_pager.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) momentsViewHolder.rl_pager.getLayoutParams();
                layoutParams.width = this.screenWidth;
                // The pager is 4:5, so a 1080 px screen gives a height of 1350 px; gravity 17 is
                // Gravity.CENTER.
                int height = (layoutParams.width * 5) / 4;
                layoutParams.height = height;
                layoutParams.gravity = 17;
                momentsViewHolder.rl_pager.setLayoutParams(layoutParams);
                // A new pager adapter is built on every header bind, then updatePictureIndex
                // restores the page stored on the moment.
                momentsViewHolder.vp_picture.setAdapter(new PictureDetailPagerAdapter(this.context, moment.getPictures(), moment.getId(), this.listener));
                momentsViewHolder.rl_pager.setVisibility(View.VISIBLE);
                momentsViewHolder.updatePictureIndex();
            }
            momentsViewHolder.ivLike.setSelected(moment.getVoted() != 0);
            int totalVotes = moment.getTotalVotes();
            moment.getTotalComments();
            if (totalVotes > 1) {
                // Unlike the list rows, this label adds words: 3 votes show "3 likes", 1 shows "1
                // like", and 0 shows blank.
                momentsViewHolder.tvLikeCount.setText(totalVotes + " likes");
            } else if (totalVotes == 1) {
                momentsViewHolder.tvLikeCount.setText("1 like");
            } else {
                momentsViewHolder.tvLikeCount.setText("");
            }
            if (moment.getVotes() == null || moment.getVotes().size() <= 0) {
                momentsViewHolder.lnlLikeList.setVisibility(View.GONE);
            } else {
                DetailLikeAdapter detailLikeAdapter = new DetailLikeAdapter(this.context, moment.getVotes());
                // With 8 spans and orientation 0, which is horizontal, likers fill 8 rows and
                // scroll sideways.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 8, 0, false);
                momentsViewHolder.rl_Like.setLayoutManager(gridLayoutManager);
                momentsViewHolder.rl_Like.setAdapter(detailLikeAdapter);
                momentsViewHolder.lnlLikeList.setVisibility(View.VISIBLE);
            }
            momentsViewHolder.liked = moment.getVoted() == 1;
            momentsViewHolder.rl_Like.setFocusable(false);
        } else if (viewHolder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
            // Comment rows are shifted by the header, so position 1 reads comments.get(0).
            MomentCommentBean comment = comments.get(i - 1);
            commentViewHolder.comment = comment;
            commentViewHolder.tvComment.setText(new LinkifySpanBuilder(this.context, comment.getComment()).build());
            commentViewHolder.tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            UserBean user = comment.getUser();
            commentViewHolder.tvName.setText(user != null ? user.getUserName() : "");
            // The gold badge shows only when the user's gold value is the string "1"; a missing
            // user hides it.
            commentViewHolder.iv_gold.setVisibility(user != null && "1".equals(user.getGold()) ? View.VISIBLE : View.GONE);
            // A missing user passes null photo and gender to the avatar loader.
            ImageLoader.loadAvatar(commentViewHolder.ivAvatar, user != null ? user.getMainPhoto() : null, user != null ? user.getGender() : null);
        }
    }

    public class MomentsViewHolder extends ItemViewHolder {

        @TransView
        private SimpleDraweeView ivAvatar;
        @TransView
        private ImageView ivComment;
        @TransView
        private RecyclerView rl_Like;
        @TransView
        private RelativeLayout rl_pager;
        @TransView
        private ViewPager vp_picture;
        @TransView
        private ImageView ivLike;
        @TransView
        private TextView tvIndex;
        @TransView
        private TextView tvTime;
        @TransView
        private TextView tvLikeCount;
        @TransView
        private LinearLayout lnlLikeList;
        @TransView
        private TextView tvGender2Age;
        @TransView
        private TextView tvUserName;
        @TransView
        private TextView tvDesc;
        @TransView
        private ImageView iv_gold;
        public MomentsBean moment;
        public int momentId;
        public boolean liked;


        public MomentsViewHolder(View view) {
            super(view);
            // The listener is registered once per holder, so vp_picture must already be assigned
            // when the super constructor returns.
            vp_picture.addOnPageChangeListener(new MomentsDetailPageListener(this));
        }

        /**
         * Shows a 1-based index and moves the pager to the stored page; a value of 2 with 5
         * pictures shows "3/5". moment and its picture list must be set, which the header bind
         * ensures before calling it.
         */
        public final void updatePictureIndex() {
            tvIndex.setText((moment.getCurrentPictureSize() + 1) + "/" + moment.getPictures().size());
            vp_picture.setCurrentItem(moment.getCurrentPictureSize());
        }

        /**
         * Taps flagged by UiUtils.isDoubleClick are dropped. Like, comment and like-count taps
         * need the listener. The avatar opens the author's profile directly, and a missing user
         * makes it a no-op.
         */
        @OnClickEvent(ids = {"ivLike", "ivComment", "tvLikeCount", "ivAvatar"})
        public void onClickEvent(View view) {
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ivLike) {
                if (listener != null) {
                    listener.onLikeClick(momentId, liked);
                }
            } else if (view.getId() == R.id.ivComment) {
                if (listener != null) {
                    listener.onCommentClick(momentId);
                }
            } else if (view.getId() == R.id.tvLikeCount) {
                if (listener != null) {
                    listener.onLikeCountClick(momentId);
                }
            } else if (view.getId() == R.id.ivAvatar && moment.getUser() != null) {
                Router.getInstance().openUserProfile(context, moment.getUser().getId(), moment.getUser().getUserName());
            }
        }


    }

    public class CommentViewHolder extends ItemViewHolder {

        @TransView
        private TextView tvName;
        @TransView
        private SimpleDraweeView ivAvatar;
        @TransView
        private TextView tvComment;
        @TransView
        private ImageView iv_gold;
        @TransView
        private ImageButton ib_delet_comment;
        public MomentCommentBean comment;

        public CommentViewHolder(View view) {
            super(view);
        }

        @OnClickEvent(ids = {"ivAvatar", "tvName", "ivMore"})
        public void onClickEvent(View view) {
            if (UiUtils.isDoubleClick()) {
                return;
            }
            // The avatar or name opens the profile only when both the comment and its user are present.
            if ((view.getId() == R.id.ivAvatar || view.getId() == R.id.tvName) && comment != null) {
                if (comment.getUser() != null) {
                    Router.getInstance().openUserProfile(context, comment.getUser().getId(), comment.getUser().getUserName());
                }
            } else if (view.getId() == R.id.ivMore) {
                listener.onCommentMoreClick(comment);
            }
        }


    }
}
