package image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galnera.library.R;

import app.ui.UiUtils;

/**
 * Loads pictures and avatars into Fresco views. The view's tag keeps the loaded address, so a
 * rebind with the same address does not load it again.
 */
public final class ImageLoader {

    /** Shown behind a picture while it loads. */
    public static final ColorDrawable placeholderDrawable = new ColorDrawable(Color.parseColor("#EEEEEE"));

    /** Pictures are decoded at most this size, unless full size is asked for. */
    public static final int MAX_SIZE = 400;

    private ImageLoader() {
    }

    /**
     * Placeholder of an avatar by gender: "1" man, "2" woman, anything else neutral.
     */
    public static int getPlaceholderRes(String gender) {
        if ("1".equals(gender)) {
            return R.drawable.placeholder_avatar_male;
        }
        if ("2".equals(gender)) {
            return R.drawable.placeholder_avatar_female;
        }
        return R.drawable.placeholder_avatar;
    }

    /**
     * A picture on the grey placeholder, decoded at most 400x400.
     */
    public static void load(SimpleDraweeView view, String url) {
        show(view, url, placeholderDrawable, false);
    }

    public static void loadAvatar(SimpleDraweeView view, String url, String gender) {
        loadAvatar(view, url, gender, false);
    }

    /**
     * An avatar on the placeholder of the gender; with no address only the placeholder shows.
     * fullSize decodes the picture at its own size (large views), otherwise at most 400x400.
     */
    public static void loadAvatar(SimpleDraweeView view, String url, String gender, boolean fullSize) {
        show(view, url, UiUtils.getDrawable(getPlaceholderRes(gender)), fullSize);
    }

    private static void show(SimpleDraweeView view, String url, Drawable background, boolean fullSize) {
        if (view == null) {
            return;
        }
        String key = url == null ? "" : url;
        if (view.getTag() != null && view.getTag().equals(key) && view.getController() != null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(view.getResources()).setBackground(background).build();
        } else {
            hierarchy.setBackgroundImage(background);
        }
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.setHierarchy(hierarchy);
        if (TextUtils.isEmpty(url)) {
            view.setController(null);
        } else {
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (!fullSize) {
                request.setResizeOptions(new ResizeOptions(MAX_SIZE, MAX_SIZE));
            }
            view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request.build())
                    .setTapToRetryEnabled(true).setOldController(view.getController()).build());
        }
        view.setTag(key);
    }
}
