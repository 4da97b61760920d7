/*
 * Shows a set of pictures in a ViewPager, with an "n/total" indicator. The constructor inflates
 * the layout and injects the views. It then creates the adapter with a GalleryDismissTask and
 * registers a GalleryPageListener, each of which holds this dialog. The pictures only arrive
 * through showPictures, which must be called to give the pager any content. getIndicatorView
 * exposes the private indicator to code outside the class.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnera.library.R;
import com.galnera.library.adapter.PictureGalleryAdapter;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PictureBean;

import java.util.List;

import app.dialog.GalleryDismissTask;
import app.dialog.GalleryPageListener;

import app.ui.ViewInjector;

public class GalleryDialog extends Dialog {

    @TransView private ViewPager mViewPager;

    @TransView private TextView tvIndicator;

    /**
     * This field is assigned only in showPictures, and is kept alongside the adapter's own
     * reference to the same list.
     */
    public List<PictureBean> pictures;

    public PictureGalleryAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public GalleryDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_Gallery);

        View view = LayoutInflater.from(context).
                inflate(R.layout.dialog_images_gallery, null);
        setContentView(view);
        ViewInjector.getInstance().injectViews(this, view);

        // pictures has not been assigned yet, so the adapter starts without data until
        // showPictures supplies the list.
        adapter = new PictureGalleryAdapter(context, pictures, new GalleryDismissTask(this));
        // A limit of 1 keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        mViewPager.setPageMargin(0);
        mViewPager.addOnPageChangeListener(new GalleryPageListener(this));
    }

    // Show without focus first, then make the window focusable again
    @Override
    public final void show() {
        final Window window = this.getWindow();
        if (window != null) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * The adapter is refreshed before the page is selected, so the pager knows the new count. For
     * example, index 2 of a 5-item list selects the third page and shows "3/5".
     */
    public final void showPictures(int currentIndex, List pictures) {
        this.pictures = pictures;
        adapter.pictures = pictures;
        adapter.notifyDataSetChanged();

        mViewPager.setCurrentItem(currentIndex);
        tvIndicator.setText((currentIndex + 1) + "/" + pictures.size());
        tvIndicator.setVisibility(View.VISIBLE);
    }

    @OnClickEvent(ids = {"ll_close"})
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.ll_close) {
            dismiss();
        }
    }

    /**
     * This is static and takes the dialog as an argument, giving other classes read access to the
     * private indicator field.
     */
    public static TextView getIndicatorView(GalleryDialog dialog) {
        return dialog.tvIndicator;
    }
}
