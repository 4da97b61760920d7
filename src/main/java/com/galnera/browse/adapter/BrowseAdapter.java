/*
 * Binds a list of UserBean records to cards in a RecyclerView. onCreateViewHolder inflates
 * item_browse for each holder, and onBindViewHolder fills in the name, the age and gender line,
 * the gold badge, the main photo and a photo count. It also stores the bound user on the holder so
 * that the holder's click handler can open a chat or a profile for that user. A non-empty main
 * photo URL is loaded through Fresco with a random background and a 400x400 resize, while an empty
 * one goes to ImageLoader.loadAvatar. The photo view's tag remembers the last URL loaded, so
 * binding the same URL again does not start a new request.
 */
package com.galnera.browse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.UiUtils;

import com.galnera.browse.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.manager.BouncedManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;
import java.util.Random;

import image.ImageLoader;

import holder.BaseViewHolder;

import router.Router;

public final class BrowseAdapter extends RecyclerView.Adapter {
    /**
     * The constructor keeps the caller's list reference, and getItemCount reads it on every call,
     * so the caller must notify the adapter after changing the list.
     */
    public List<UserBean> users;
    public Context context;
    /**
     * Chooses one of the background drawables each time a new URL is loaded into a photo view.
     */
    public Random random = new Random();
    /**
     * Indexed by random.nextInt(4), so each load picks index 0 to 3 with equal chance.
     */
    public int[] backgroundResIds = new int[] {
            R.drawable.shape_item_picture_large_bg1,
            R.drawable.shape_item_picture_large_bg2,
            R.drawable.shape_item_picture_large_bg3,
            R.drawable.shape_item_picture_large_bg4
    };

    public BrowseAdapter(Context context, List<UserBean> users) {
        this.users = users;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // A null or empty list reports 0 items, so onBindViewHolder is never asked to read from a
        // null list.
        return (users != null && users.size() > 0) ? users.size() : 0;
    }

    /**
     * 绑定视图和业务数据
     * */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder0, final int position) {
        if (holder0 instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) holder0;
            // The holder keeps whichever user was bound last, so a recycled holder's clicks always
            // act on its current row.
            final UserBean user = users.get(position);
            holder.user = user;
            ItemViewHolder.getUserNameView(holder).setText(user.getUserName());
            // For example, age 25 gives "25 · " followed by the gender label that getData maps
            // from the gender value. An unmapped gender falls back to "", leaving "25 · ".
            ItemViewHolder.getRegionView(holder).setText(user.getAge() + " \u00b7 " + BouncedManager.getInstance().getGender().getData(user.getGender(), ""));
            // Only the exact string "1" shows the badge; null or any other value hides it.
            ItemViewHolder.getGoldView(holder).setVisibility("1".equals(user.getGold()) ? View.VISIBLE : View.GONE);

            final String url = user.getMainPhoto();

            // With no main photo, ImageLoader receives the gender so it can pick an avatar. The
            // view's tag is not touched on this path.
            if (TextUtils.isEmpty(url)) {
                // 无主图时使用自定义图片加载类
                ImageLoader.loadAvatar(ItemViewHolder.getPhotoView(holder), user.getMainPhoto(), user.getGender(), false);
            } else {
                // 用fresco的图片组件展示主图，背景随机
                SimpleDraweeView draweeView = ItemViewHolder.getPhotoView(holder);
                int[] backgroundResIds = this.backgroundResIds;
                // The background is chosen before the tag check, but it is applied only when a new
                // URL is actually loaded.
                int backgroundResId = backgroundResIds[random.nextInt(backgroundResIds.length)];
                ColorDrawable placeholder = ImageLoader.placeholderDrawable;
                // 同一地址已加载过时不再重复设置
                if (draweeView.getTag() == null || !draweeView.getTag().equals(url)) {
                    if (TextUtils.isEmpty(url)) {
                        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                        if (hierarchy == null) {
                            hierarchy = new GenericDraweeHierarchyBuilder(draweeView.getResources())
                                    .setBackground(UiUtils.getDrawable(backgroundResId)).build();
                        } else {
                            hierarchy.setBackgroundImage(UiUtils.getDrawable(backgroundResId));
                        }
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        draweeView.setHierarchy(hierarchy);
                        draweeView.setController(null);
                    } else {
                        // The existing hierarchy is reused when there is one. Only its background
                        // and scale type are replaced, so Fresco's other settings stay in place.
                        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                        if (hierarchy == null) {
                            hierarchy = new GenericDraweeHierarchyBuilder(draweeView.getResources())
                                    .setBackground(UiUtils.getDrawable(backgroundResId)).build();
                        } else {
                            hierarchy.setBackgroundImage(UiUtils.getDrawable(backgroundResId));
                        }
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        draweeView.setHierarchy(hierarchy);
                        // ResizeOptions(400, 400) asks Fresco to decode at about 400x400 rather
                        // than at full size, which keeps memory per card bounded.
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setResizeOptions(new ResizeOptions(400, 400)).build();
                        // Passing the old controller lets Fresco reuse it instead of building a
                        // new one. Tap-to-retry lets the user reload a failed image by tapping it.
                        draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                                .setTapToRetryEnabled(true).setOldController(draweeView.getController()).build());
                    }
                    draweeView.setTag(url);
                }
            }

            // 图片数量标签的设置
            int totalPicCount = !TextUtils.isEmpty(user.getMainPhoto()) ? 1 : 0;
            if (user.getPictures() != null && user.getPictures().size() > 0) {
                totalPicCount += user.getPictures().size();
            }

            if (totalPicCount > 1) {
                ItemViewHolder.getPhotoCountView(holder).setText(totalPicCount + "");
                ItemViewHolder.getPhotoCountView(holder).setVisibility(View.VISIBLE);
            } else {
                ItemViewHolder.getPhotoCountView(holder).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it gets no layout params from the XML;
        // MATCH_PARENT params are set by hand instead.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        final View view = View.inflate(context, R.layout.item_browse, null);
        view.setLayoutParams(params);
        return new ItemViewHolder(view);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so ids change whenever items are inserted or removed and are not
        // stable.
        return position;
    }

    /**
     * ViewHolder对象
     * */
    public class ItemViewHolder extends BaseViewHolder {
        /**
         * Null until the first bind. The click handler checks for null before navigating.
         */
        public UserBean user;

        // 图片展示组件
        @TransView
        private SimpleDraweeView ivPhoto;

        @TransView
        private TextView tvPhotoCount;

        @TransView
        private ImageView iv_gold;


        @TransView
        private TextView tvUserName;

        @TransView
        private ImageView ivChat;

        @TransView
        private TextView tvRegion;

        /**
         * 构造方法
         * */
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * ViewHolder的点击事件
         * */
        @OnClickEvent(ids = {"ivChat", "rlRoot"})
        public void onClickEvent(View v) {
            // 防双击
            if (UiUtils.isDoubleClick()) {
                return;
            }

            // 根据ViewId区分处理
            if (v.getId() == R.id.ivChat) {
                if (user != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_user", user);
                    // The -1 argument is passed through unchanged to Router.navigate.
                    Router.getInstance().navigate(context, "ChatActivity", bundle, -1);
                }
            } else if (v.getId() == R.id.rlRoot) {
                if (user != null) {
                    Router.getInstance().openUserProfile(context, user.getId(), user.getUserName());
                }
            }
        }

        /**
         * 通过方法获取控件对象
         * */
        public static SimpleDraweeView getPhotoView(ItemViewHolder holder) {
            return holder.ivPhoto;
        }

        public static TextView getPhotoCountView(ItemViewHolder holder) {
            return holder.tvPhotoCount;
        }

        public static TextView getUserNameView(ItemViewHolder holder){
            return holder.tvUserName;
        }

        public static TextView getRegionView(ItemViewHolder holder){
            return holder.tvRegion;
        }

        public static ImageView getGoldView(ItemViewHolder holder){
            return holder.iv_gold;
        }
    }
}
