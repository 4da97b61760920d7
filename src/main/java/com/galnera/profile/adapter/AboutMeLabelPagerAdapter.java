/*
 * Builds one ViewPager page per ItemAboutMeLabelBean. instantiateItem inflates a scrollable
 * FlowLayout and fills it with one tappable label for each entry of the bean's value map.
 * destroyItem removes that same root view, which isViewFromObject matches by identity. Every label
 * shares the single click listener passed in, which can read the entry's key, value and title back
 * from the view tags. For the height page a ScrollToBottomTask is posted so the page opens
 * scrolled down.
 */
package com.galnera.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galnera.library.view.FlowLayout;
import com.galnera.profile.R;
import com.galnera.profile.bean.ItemAboutMeLabelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AboutMeLabelPagerAdapter extends PagerAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public final List<ItemAboutMeLabelBean> labels;
    public final View.OnClickListener clickListener;

    public AboutMeLabelPagerAdapter(Context context, ArrayList labels,
                                    View.OnClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // labels may be null, in which case the pager shows no pages.
        if (labels != null) {
            return labels.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.item_about_me_complete_info, null);
        FlowLayout flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scParent);
        flowLayout.removeAllViews();
        //设置值
        ItemAboutMeLabelBean bean = labels.get(position);
        // Labels appear in the map's iteration order. A null map leaves the page empty, but the
        // page is still added to the container.
        Map<String, String> values = bean.getAboutMeValues();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                View childView =
                        LayoutInflater.from(context).inflate(R.layout.item_about_me_label, null);
                TextView valueView = (TextView) childView.findViewById(R.id.tvContent);
                valueView.setText(entry.getValue());
                // The three tags let the shared clickListener tell which entry, and under which
                // title, was tapped without holding the bean.
                childView.setTag(R.id.tagKey, entry.getKey());
                childView.setTag(R.id.tagValue, entry.getValue());
                childView.setTag(R.id.tagTitle, bean.getAboutMeTitle());
                childView.setOnClickListener(clickListener);
                flowLayout.addView(childView, null);
            }
        }
        // If it is the height page
        if (R.string.label_height == bean.getAboutMeTitle()) {
            scrollView.post(new ScrollToBottomTask(scrollView, flowLayout));
        }

        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
