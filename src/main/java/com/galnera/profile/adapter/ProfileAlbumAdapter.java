/*
 * Shows album thumbnails with one position, selectedPosition, drawn larger and with a border.
 * Tapping a thumbnail stores its index as the selection and reports it to the AlbumSelectListener.
 * It then rebinds every row, so the old highlight shrinks back. bindAlbumImage is static and sets
 * up the Fresco hierarchy and a downsampled request for each thumbnail.
 */
package com.galnera.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import callback.AlbumSelectListener;
import presenter.AlbumPresenter;

import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PictureBean;
import com.galnera.profile.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import holder.BaseViewHolder;
import app.ui.UiUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public final class ProfileAlbumAdapter extends RecyclerView.Adapter {

    public final List<PictureBean> pictures;
    public final Context context;
    public final AlbumSelectListener selectListener;
    /**
     * Starts at 0, the int default, so the first picture is highlighted until a tap changes it.
     */
    public int selectedPosition;

    public ProfileAlbumAdapter(BaseActivity context, List<PictureBean> pictures,
                               AlbumPresenter selectListener) {
        this.context = context;
        this.pictures = pictures;
        this.selectListener = selectListener;
    }

    public static void bindAlbumImage(SimpleDraweeView view, String url, int corners,
                                      int border, int color) {
        // A null or empty url returns before the hierarchy or controller is touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setBackgroundImage(UiUtils.getDrawable(R.drawable.profile_album_background));
        // corners and border are already in pixels and color is a colour int; the caller converts
        // dp with DensityUtil.
        RoundingParams params = RoundingParams.fromCornersRadius(corners);
        params.setBorder(color, (float) border);
        params.setRoundAsCircle(false);
        hierarchy.setRoundingParams(params);
        view.setHierarchy(hierarchy);
        Uri uri = Uri.parse(url);
        // Asks Fresco to downsample the decode toward 150 by 150 pixels, whatever the source size.
        ResizeOptions po = new ResizeOptions(150, 150);
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(po).build();
        DraweeController controller =
                Fresco.newDraweeControllerBuilder().setImageRequest(request).setTapToRetryEnabled(
                        true).setOldController(view.getController()).build();
        view.setController(controller);
        view.setTag(url);
    }

    @Override
    public int getItemCount() {
        if (pictures != null && pictures.size() > 0) {
            return pictures.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 @SuppressLint(value = {"RecyclerView"}) int position) {
        if (holder instanceof ItemRecycleViewHolder) {
            ItemRecycleViewHolder h = (ItemRecycleViewHolder) holder;
            ((ItemRecycleViewHolder) holder).position = position;
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) ((ItemRecycleViewHolder) holder).ivPhoto.getLayoutParams();
            // Example at density 2: the selected cell is 128 by 128 px with a 4 px border, and
            // other cells are 120 by 120 px with no border. All cells use 24 px corners.
            if (position == selectedPosition) {
                layoutParams.width = DensityUtil.dip2px(64f);
                layoutParams.height = DensityUtil.dip2px(64f);
                layoutParams.gravity = Gravity.CENTER;
                bindAlbumImage(h.ivPhoto, pictures.get(position).getPicture(),
                        DensityUtil.dip2px(12f), DensityUtil.dip2px(2f),
                        UiUtils.getColor(R.color.text_theme));
            } else {
                layoutParams.width = DensityUtil.dip2px(60f);
                layoutParams.height = DensityUtil.dip2px(60f);
                layoutParams.gravity = Gravity.CENTER;
                bindAlbumImage(h.ivPhoto, pictures.get(position).getPicture(),
                        DensityUtil.dip2px(12f), 0, UiUtils.getColor(R.color.text_theme));
            }
            h.ivPhoto.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_profile_album, null);
        return new ItemRecycleViewHolder(view);
    }

    public class ItemRecycleViewHolder extends BaseViewHolder {
        public int position;
        @TransView
        private SimpleDraweeView ivPhoto;

        public ItemRecycleViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unused")
        @OnClickEvent(ids = {"ivPhoto"})
        public void onClickEvent(View view) {
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ivPhoto) {
                if (selectListener != null) {
                    // Nothing changes when no listener is set. The full rebind is needed because
                    // both the old and the new selected cells change size and border.
                    selectedPosition = position;
                    selectListener.onItemSelected(selectedPosition);
                    ProfileAlbumAdapter.this.notifyDataSetChanged();
                }
            }
        }
    }
}
