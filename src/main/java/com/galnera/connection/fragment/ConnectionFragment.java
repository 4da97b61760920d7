/*
 * Hosts LikeMeFragment, MyLikeFragment and MatchFragment as three tabs in a ViewPager, with a
 * ScrollIndicatorView linked to the pager through IndicatorViewPager. initData builds the tab list
 * and the adapter, then opens either the second tab or the first, depending on the string passed
 * to the constructor. loadData acts only when the host activity is a TopActivity. It hides that
 * activity's tab layout, sets its title and menu, and puts unread-count badges on the first and
 * third tabs. initData uses the @TransView fields directly, so they must already be filled when it
 * runs.
 */
package com.galnera.connection.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galnera.connection.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.adapter.SubTabPagerAdapter;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.SubTabBean;
import com.galnera.library.fragment.BaseFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import app.decor.TabTextSlideBar;
import util.TabPageChangeListener;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import java.util.ArrayList;

public class ConnectionFragment extends BaseFragment {
    @TransView
    private ScrollIndicatorView scIndicator;
    @TransView
    private ViewPager vpConnections;
    /**
     * Holds SubTabBean entries in tab order. Positions 0, 1 and 2 are also what setCurrentItem and
     * the badge lookups in loadData rely on.
     */
    public final ArrayList tabList = new ArrayList();
    public SubTabPagerAdapter pagerAdapter;
    public IndicatorViewPager indicatorHelper;
    public LikeMeFragment likeMeFragment;
    public MyLikeFragment myLikeFragment;
    public MatchFragment matchFragment;
    /**
     * This is null when the no-argument constructor is used. Any value other than the
     * label_my_like text opens the first tab.
     */
    public String initialTab;

    public ConnectionFragment() {
    }

    public ConnectionFragment(String tab) {
        initialTab = tab;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // With a null root, the layout parameters on the layout's root element are not applied
        // from a parent here.
        return inflater.inflate(R.layout.fragment_connection, null);
    }

    @Override
    public final void initData() {
        likeMeFragment = new LikeMeFragment();
        myLikeFragment = new MyLikeFragment();
        matchFragment = new MatchFragment();

        tabList.add(new SubTabBean(R.string.label_like_me, likeMeFragment));
        tabList.add(new SubTabBean(R.string.label_my_like, myLikeFragment));
        tabList.add(new SubTabBean(R.string.label_match, matchFragment));

        pagerAdapter = new SubTabPagerAdapter(context, getChildFragmentManager(), tabList);
        scIndicator.setScrollBar(new TabTextSlideBar(App.app, scIndicator, UiUtils.getColor(com.galnera.library.R.color.text_theme), UiUtils.getDimensionPixelSize2(com.galnera.library.R.dimen.tab_indicator_height)));
        indicatorHelper = new IndicatorViewPager(scIndicator, vpConnections);
        // The limit equals the tab count of 3, so once created, every page stays in memory when
        // the user swipes between tabs.
        vpConnections.setOffscreenPageLimit(tabList.size());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(new TabPageChangeListener(indicatorHelper));
        // open the "my like" tab when it was asked for, otherwise the first tab
        if (!TextUtils.isEmpty(initialTab) && UiUtils.getString2(R.string.label_my_like).equals(initialTab)) {
            // Position 1 is myLikeFragment, which was added second. The pager and the indicator
            // are both set so that they agree, and false skips the scroll animation.
            indicatorHelper.getViewPager().setCurrentItem(1, false);
            indicatorHelper.getIndicatorView().setCurrentItem(1, false);
        } else {
            // A null, empty or non-matching initialTab lands here and opens position 0.
            indicatorHelper.getViewPager().setCurrentItem(0, false);
            indicatorHelper.getIndicatorView().setCurrentItem(0, false);
        }

    }

    @Override
    public final void loadData() {
        FragmentActivity activity = this.activity;
        if (activity instanceof TopActivity){
            TopActivity topActivity=(TopActivity)activity;
            topActivity.tabLayout.setVisibility(View.GONE);
            topActivity.setTitleText(R.string.label_connection);
            topActivity.setMenuText(-1);
            // The badge goes on the first child of the tab's item view. The null checks skip the
            // badge when the item view or that child is absent. The cast expects each item view to
            // be a ViewGroup.
            if (scIndicator.getItemView(0)!=null&& ((ViewGroup) scIndicator.getItemView(0)).getChildAt(0)!=null){
                ToastUtils.showBadge(
                        this.context,
                        ((ViewGroup)scIndicator.getItemView(0)).getChildAt(0),
                        App.app.getNotice().getMatchLikeNewCount(), 2);
            }
            // Position 2 is matchFragment. Position 1 gets no badge.
            if (scIndicator.getItemView(2)!=null&&((ViewGroup)scIndicator.getItemView(2)).getChildAt(0)!=null) {
                ToastUtils.showBadge(
                        this.context,
                        ((ViewGroup) scIndicator.getItemView(2)).getChildAt(0),
                        App.app.getNotice().getMatchNewCount(), 2);
            }
        }
    }
}
