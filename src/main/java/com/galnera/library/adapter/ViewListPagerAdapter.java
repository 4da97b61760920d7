package com.galnera.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pager adapters whose pages are plain views made from the beans in items. A page
 * taken out of the pager goes to recycledViews, where instantiateItem can take it back instead of
 * inflating a new one. pageCount, when set (a looping pager sets it large), is the number of pages;
 * positions past the items then wrap around with position % items.size().
 */
public abstract class ViewListPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ArrayList items = new ArrayList();
    public final List<View> recycledViews = new ArrayList<>();
    /**
     * -1: one page per item.
     */
    public int pageCount = -1;

    public ViewListPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items.isEmpty()) {
            return 0;
        }
        return pageCount < 0 ? items.size() : pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }
}
