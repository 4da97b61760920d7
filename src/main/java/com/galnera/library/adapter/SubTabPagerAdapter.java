/*
 * Drives an IndicatorViewPager from a list of SubTabBean. getViewForTab creates or reuses an
 * item_sub_tab view and sets its title from the bean at that position. getFragmentForPage returns
 * the fragment from the same bean. A null list means no tabs and no pages.
 */
package com.galnera.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galnera.library.R;
import com.galnera.library.bean.SubTabBean;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

/**
 * Sub tabs with their pages: each SubTabBean gives the title of a tab (item_sub_tab) and the
 * fragment of its page.
 */
public class SubTabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    public final Context context;
    public final ArrayList<SubTabBean> tabs;

    public SubTabPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<SubTabBean> tabs) {
        super(fragmentManager);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the view the indicator passes back, so only the title is set on later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_tab, container, false);
        }
        TextView title = convertView.findViewById(R.id.tvSubTab);
        title.setText(tabs.get(position).getTitle());
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // The page fragment comes from the bean; this adapter creates none itself.
        return tabs.get(position).getPageFragment();
    }
}
