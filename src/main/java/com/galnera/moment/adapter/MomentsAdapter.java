/*
 * Binds a list of moment posts to RecyclerView rows that all come from one layout. Each row shows
 * the author, time, text, pictures, and like and comment counts. onBindViewHolder copies the
 * post's id, like flag and bean into the row's holder, and the holder's click handler later reads
 * those fields to call the shared MomentActionListener or open the author's profile. The listener
 * field is read at click time and also when a multi-picture grid adapter is first created, so it
 * should be assigned before rows are bound. One GeoLocationQuery, built from the context at
 * construction, is passed to every user binding.
 */
package com.galnera.moment.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.moment.R;
import com.galnera.moment.bean.MomentsBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.decor.GridSpacingItemDecoration;
import app.ui.DateUtils;
import app.ui.ExpandTextRunnable;
import app.ui.UiUtils;
import image.ImageLoader;
import router.Router;
import holder.ItemViewHolder;
import listener.MomentActionListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public final class MomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Receives like, comment, like-count and picture taps; while it is null those taps do nothing,
     * though avatar taps still open the profile.
     */
    public MomentActionListener listener;
    public final GeoLocationQuery bounceHelper;
    /**
     * The constructor stores the caller's list by reference, so changes to that list show up after
     * the next notify call; a null list makes the adapter empty.
     */
    public final List<MomentsBean> moments;

    public MomentsAdapter(Context context, ArrayList<MomentsBean> moments) {
        this.context = context;
        this.moments = moments;
        bounceHelper = new GeoLocationQuery(context);
    }


    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return moments == null || moments.size() <= 0 ? 0 : moments.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids equal positions, so an id follows the slot rather than the post it shows.
        return i;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is not consulted.
        View view = View.inflate(this.context, R.layout.item_moment, null);
        return new MomentsViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MomentsViewHolder) {
            MomentsViewHolder momentsViewHolder = (MomentsViewHolder) viewHolder;
            MomentsBean moment = moments.get(i);
            momentsViewHolder.moment = moment;
            momentsViewHolder.momentId = moment.getId();
            // liked is true only for a vote value of exactly 1, and it is the value the like tap
            // reports to the listener.
            momentsViewHolder.liked = moment.getVoted() == 1;
            // A create time of 0 means unknown and leaves the time blank rather than formatting
            // it.
            momentsViewHolder.tvTime.setText(moment.getCreateTime() != 0 ? DateUtils.formatChatTime(moment.getCreateTime()) : "");
            momentsViewHolder.tvDesc.setMaxLines(4);
            momentsViewHolder.tvDesc.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            // A recycled row must have its visibility set in both branches.
            if (TextUtils.isEmpty(moment.getContent())) {
                momentsViewHolder.tvDesc.setVisibility(View.GONE);
            } else {
                TextView descView = momentsViewHolder.tvDesc;
                // The text goes through ExpandTextRunnable posted to the view, so it runs after
                // layout, with the 4-line limit already set above.
                descView.post(new ExpandTextRunnable(descView, moment.getContent()));
                momentsViewHolder.tvDesc.setVisibility(View.VISIBLE);
            }
            UiUtils.bindUserView(momentsViewHolder.tvGender2Age, momentsViewHolder.tvUserName, momentsViewHolder.ivAvatar, momentsViewHolder.iv_gold, moment.getUser(), bounceHelper);
            if (moment.getPictures() == null || moment.getPictures().isEmpty()) {
                momentsViewHolder.rv_picture.setVisibility(View.GONE);
                momentsViewHolder.ivPicture.setVisibility(View.GONE);
            } else {
                // A single picture gets a full-width drawee and two or more get a 2-column grid;
                // each branch hides the other view because the row may be recycled.
                if (moment.getPictures().size() == 1) {
                    PictureBean pictureBean = moment.getPictures().get(0);
                    if (pictureBean != null) {
                        SimpleDraweeView simpleDraweeView = momentsViewHolder.ivPicture;
                        String picture = pictureBean.getPicture();
                        ColorDrawable placeholder = ImageLoader.placeholderDrawable;
                        // Fit the single picture to the screen width, capping its height
                        int maxHeight = DensityUtil.getScreenHeight() - DensityUtil.dip2px(320.0f);
                        // A missing width of 0 falls back to the row width, which also keeps the
                        // width nonzero before it is used as a divisor below.
                        int width = pictureBean.getWidth();
                        if (width == 0) {
                            width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(8.0f);
                        }
                        int height = pictureBean.getHeight();
                        if (height == 0) {
                            height = maxHeight;
                        }
                        // The height is capped here, before scaling, so the scaled height below
                        // starts from the capped value.
                        if (maxHeight < height) {
                            height = maxHeight;
                        }
                        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                        int screenWidth = (layoutParams.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(8.0f));
                        // Example with a 1080 px wide screen, 8dp equal to 24 px, and maxHeight
                        // 1380: a 1000x2000 picture first caps to 1000x1380, then 1056*1380/1000
                        // gives 1457, which the next check caps to 1380.
                        int scaledHeight = (screenWidth * height) / width;
                        layoutParams.height = scaledHeight;
                        if (scaledHeight > maxHeight) {
                            layoutParams.height = maxHeight;
                        }
                        simpleDraweeView.setLayoutParams(layoutParams);
                        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        simpleDraweeView.setHierarchy(simpleDraweeView.getHierarchy());
                        // setOldController lets a recycled drawee reuse its controller,
                        // ResizeOptions asks for a decode at the possibly capped width and height,
                        // and a failed load can be retried by tapping.
                        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(picture)).setResizeOptions(new ResizeOptions(width, height)).build()).setTapToRetryEnabled(true).setOldController(simpleDraweeView.getController()).build());
                        momentsViewHolder.ivPicture.setVisibility(View.VISIBLE);
                    } else {
                        momentsViewHolder.ivPicture.setVisibility(View.GONE);
                    }
                    momentsViewHolder.rv_picture.setVisibility(View.GONE);
                } else {
                    // Recycled holders keep their decoration and layout manager, so each is added
                    // only once; without these checks every rebind would stack another spacing
                    // decoration.
                    if (momentsViewHolder.rv_picture.getItemDecorationCount() == 0) {
                        momentsViewHolder.rv_picture.addItemDecoration(new GridSpacingItemDecoration(2, UiUtils.getDimensionPixelSize2(R.dimen.fillet_radius), true));
                    }
                    if (momentsViewHolder.rv_picture.getLayoutManager() == null) {
                        momentsViewHolder.rv_picture.setLayoutManager(new GridLayoutManager(this.context, 2));
                    }
                    // An existing grid adapter is reused and only gets the new picture list; it
                    // keeps the listener and moment id it was created with.
                    if (momentsViewHolder.rv_picture.getAdapter() != null) {
                        MomentsPictureAdapter momentsPictureAdapter = (MomentsPictureAdapter) momentsViewHolder.rv_picture.getAdapter();
                        moment.getId();
                        momentsPictureAdapter.getClass();
                        momentsPictureAdapter.pictures = moment.getPictures();
                        momentsPictureAdapter.notifyDataSetChanged();
                    } else {
                        momentsViewHolder.rv_picture.setAdapter(new MomentsPictureAdapter(this.context, moment.getPictures(), this.listener, moment.getId()));
                    }
                    momentsViewHolder.rv_picture.setVisibility(View.VISIBLE);
                    momentsViewHolder.ivPicture.setVisibility(View.GONE);
                    momentsViewHolder.rv_picture.setFocusable(false);
                    momentsViewHolder.rv_picture.setFocusableInTouchMode(false);
                }
            }
            // The heart is selected for any nonzero vote value, while liked above needs exactly 1.
            momentsViewHolder.ivLike.setSelected(moment.getVoted() != 0);
            int totalVotes = moment.getTotalVotes();
            int totalComments = moment.getTotalComments();
            // Counts above zero are shown as digits and zero or negative counts as blank, for
            // example 7 shows "7" and 0 shows nothing.
            if (totalVotes > 1) {
                momentsViewHolder.tvLikeCount.setText(totalVotes + "");
            } else if (totalVotes == 1) {
                momentsViewHolder.tvLikeCount.setText("1");
            } else {
                momentsViewHolder.tvLikeCount.setText("");
            }
            if (totalComments > 1) {
                momentsViewHolder.tvCommentCount.setText(totalComments + "");
            } else if (totalComments == 1) {
                momentsViewHolder.tvCommentCount.setText("1");
            } else {
                momentsViewHolder.tvCommentCount.setText("");
            }
            // The footer spacer shows only on the last row; with 5 posts only position 4 shows it.
            momentsViewHolder.viewFooterSpace.setVisibility(i != getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    public class MomentsViewHolder extends ItemViewHolder {


        @TransView
        private SimpleDraweeView ivPicture;
        @TransView
        private ImageView ivComment;
        @TransView
        private SimpleDraweeView ivAvatar;
        @TransView
        private FrameLayout flReportMoments;
        @TransView
        private TextView tvCommentCount;
        @TransView
        private TextView tvTime;
        @TransView
        private TextView tvGender2Age;
        @TransView
        private TextView tvUserName;
        @TransView
        private TextView tvLikeCount;
        @TransView
        private TextView tvDesc;
        @TransView
        private ImageView iv_gold;
        @TransView
        private RecyclerView rv_picture;
        @TransView
        private RelativeLayout rl_pager;
        @TransView
        private ImageView ivLike;
        @TransView
        private LinearLayout ll_RootView;
        @TransView
        private View viewFooterSpace;


        /**
         * These are set on every bind and read in onClickEvent, so a tap acts on the post the
         * recycled row shows at that moment.
         */
        public int momentId;
        public boolean liked;
        public MomentsBean moment;

        public MomentsViewHolder(View view) {
            super(view);

        }

        /**
         * Taps flagged by UiUtils.isDoubleClick are dropped. The comment icon, the whole row and
         * the text all open comments. The single picture reports index 0 with the full picture
         * list. The avatar goes straight to the Router without needing the listener.
         */
        @OnClickEvent(ids = {"ivLike", "ivComment", "flReportMoments", "tvLikeCount", "ll_RootView", "tvDesc", "ivAvatar", "ivPicture"})
        public void onClickEvent(View view) {
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ivLike) {
                if (listener != null) {
                    listener.onLikeClick(momentId, liked);
                }
            } else if (view.getId() == R.id.ivComment || view.getId() == R.id.ll_RootView || view.getId() == R.id.tvDesc) {
                if (listener != null) {
                    listener.onCommentClick(momentId);
                }
            } else if (view.getId() == R.id.tvLikeCount) {
                if (listener != null) {
                    listener.onLikeCountClick(momentId);
                }
            } else if (view.getId() == R.id.ivAvatar && moment.getUser() != null) {
                Router.getInstance().openUserProfile(context, moment.getUser().getId(), moment.getUser().getUserName());
            } else if (view.getId() == R.id.ivPicture) {
                if (listener != null) {
                    listener.onPictureClick(0, moment.getPictures());
                }
            }
        }


    }
}
