/*
 * Page-change listener that keeps a gallery dialog's indicator text in step with the selected
 * page; the two scroll callbacks do nothing.
 */
package app.dialog;

import androidx.viewpager.widget.ViewPager;

import com.galnera.library.dialog.GalleryDialog;

public final class GalleryPageListener implements ViewPager.OnPageChangeListener {
    public final GalleryDialog dialog;

    public GalleryPageListener(GalleryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        GalleryDialog d = dialog;
        // position is zero-based and the total is read from pictures at each selection, so page
        // index 2 of 5 pictures shows "3/5".
        GalleryDialog.getIndicatorView(d).setText((position + 1) + "/" + d.pictures.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
