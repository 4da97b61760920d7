package com.galnera.library.view.autobanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnera.library.adapter.ViewListPagerAdapter;

/**
 * Banner pager that turns to the next page by itself. setPageSize gives the number of pages its
 * adapter reports (a very large one makes the banners loop); startAutoPlay starts turning, finish
 * stops it. Turning pauses while the pager is off the screen.
 */
public class PaymentViewPager extends ViewPager {

    /** Time each banner stays before the next one slides in. */
    public static final long AUTO_PLAY_INTERVAL = 3000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int pageSize = -1;
    public boolean playing;

    public final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!playing || adapter == null) {
                return;
            }
            if (getCurrentItem() + 1 < adapter.getCount()) {
                setCurrentItem(getCurrentItem() + 1, true);
            } else {
                setCurrentItem(0, false);
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public PaymentViewPager(Context context) {
        super(context);
    }

    public PaymentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (getAdapter() instanceof ViewListPagerAdapter) {
            ((ViewListPagerAdapter) getAdapter()).pageCount = pageSize;
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof ViewListPagerAdapter) {
            ((ViewListPagerAdapter) adapter).pageCount = pageSize;
        }
        super.setAdapter(adapter);
    }

    public void startAutoPlay() {
        handler.removeCallbacks(nextPage);
        playing = true;
        handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
    }

    public void finish() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
