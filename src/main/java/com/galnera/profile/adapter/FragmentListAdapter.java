/*
 * Supplies a ViewPager with pages from a fixed list of fragments, one page per list entry. A null
 * or empty list gives zero pages.
 */
package com.galnera.profile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final int getCount() {
        // getItem relies on this count, since the pager only asks for positions below it, so a
        // null list is never indexed.
        if (fragments == null || fragments.size() <= 0) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

}
