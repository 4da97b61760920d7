/*
 * Builds a bottom navigation bar with five tabs, each made of an icon, a label and a row
 * container. The MenuView constructor inflates the layout and injects the annotated views.
 * onItemClick maps a tapped label or row to a BottomTab. setItemFocus then asks the MainActivity
 * listener to show that tab and moves the selected state to the tab's icon and label. updateBadges
 * copies the app's notice counts into the inherited count fields and draws three badges, while
 * setMessageBadge draws the message badge on its own.
 */
package com.galnera.basic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.basic.R;
import com.galnera.basic.main.activity.MainActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.NoticeBean;

import tab.MenuChangeListener;
import tab.BottomTab;
import app.ui.ToastUtils;
import app.ui.UiUtils;
import app.ui.ViewInjector;

public class BottomMenuView extends MenuView {
    /**
     * These fields are filled during the superclass constructor, before this class's field
     * initializers run, so giving any of them an initializer would overwrite the injected view.
     */
    @TransView
    protected ImageView ivBrowse;
    @TransView
    private TextView tvBrowse;
    @TransView
    private View rlBrowse;

    @TransView
    private View rlSpark;
    @TransView
    private TextView tvSpark;
    @TransView
    protected ImageView ivSpark;

    @TransView
    protected ImageView ivMessage;
    @TransView
    protected TextView tvMessage;
    @TransView
    protected TextView tvConnection;
    @TransView
    private View rlMessage;

    @TransView
    public ImageView ivMoments;
    @TransView
    private TextView tvMoment;
    @TransView
    private View rlMoment;

    @TransView
    protected ImageView ivProfile;
    @TransView
    private TextView tvProfile;
    @TransView
    private View rlProfile;

    //点击按钮位置
    public BottomTab lastFocusedItem; //上次有焦点的菜单项
    public BottomTab currentItem; //当前有焦点的菜单项

    public MenuChangeListener listener;

    public BottomMenuView(Context context) {
        super(context);
    }

    @Override
    public final void initView() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.custm_bottom_menu, this);
        ViewInjector.getInstance().inject(this, this);
    }

    @Override
    public final void initData() {
    }

    public final void setMessageBadge(long count) {
        // The long count is narrowed to int, so a value above Integer.MAX_VALUE would wrap around.
        ToastUtils.showBadge(context, ivMessage, (int) count, 2);
    }

    public final void updateBadges() {
        NoticeBean bean = App.app.getNotice();
        momentCount = bean.getMomentAllNewCount();
        // The swipe badge adds two notice counts, for example 3 new matches plus 2 new likes gives
        // a badge of 5.
        sparkCount = bean.getMatchNewCount() + bean.getMatchLikeNewCount();
        visitorCount = bean.getVisitorNewCount();
        ToastUtils.showBadge(context, ivSpark, sparkCount, 2);
        ToastUtils.showBadge(context, ivMoments, momentCount, 2);
        ToastUtils.showBadge(context, ivProfile, visitorCount, 2);
    }

    @OnClickEvent(ids = {"tvMoment", "rlMoment", "tvSpark", "rlSpark", "tvBrowse",
            "rlBrowse", "tvMessage", "rlMessage",
            "tvProfile", "rlProfile"})
    @SuppressWarnings("unused")
    public void onItemClick(View view) {
        if (UiUtils.isDoubleClick()) {
            return; // 防止高频点击
        }
        // A view id that matches no branch leaves currentItem unchanged, so the following focus
        // call repeats or skips the previous state.
        int id = view.getId();
        if (id == R.id.tvMoment || id == R.id.rlMoment) {
            currentItem = BottomTab.ACTIVITY;
        } else if (id == R.id.tvSpark || id == R.id.rlSpark) {
            currentItem = BottomTab.SWIPE;
        } else if (id == R.id.tvBrowse || id == R.id.rlBrowse) {
            currentItem = BottomTab.BROWSE;
        } else if (id == R.id.tvMessage || id == R.id.rlMessage) {
            currentItem = BottomTab.MESSAGE;
        } else if (id == R.id.tvProfile || id == R.id.rlProfile) {
            currentItem = BottomTab.PROFILE;
        }
        setItemFocus(currentItem);
    }

    public void setItemFocus(BottomTab tab) {
        // The guard compares currentItem, not the tab argument, so an outside caller must set
        // currentItem to the tab first, as onItemClick does.
        if (currentItem != lastFocusedItem) {
            if (listener != null) {
                ((MainActivity) listener).showFragment(tab);
            }
            // 取消所有按钮选中
            if (ivBrowse.isSelected()) ivBrowse.setSelected(false);
            if (tvBrowse.isSelected()) tvBrowse.setSelected(false);
            if (ivMessage.isSelected()) ivMessage.setSelected(false);
            if (tvMessage.isSelected()) tvMessage.setSelected(false);
            if (ivMoments.isSelected()) ivMoments.setSelected(false);
            if (tvMoment.isSelected()) tvMoment.setSelected(false);
            if (ivSpark.isSelected()) ivSpark.setSelected(false);
            if (tvSpark.isSelected()) tvSpark.setSelected(false);
            if (ivProfile.isSelected()) ivProfile.setSelected(false);
            if (tvProfile.isSelected()) tvProfile.setSelected(false);
            //显示选中的状态
            if (tab == BottomTab.BROWSE) {
                ivBrowse.setSelected(true);
                tvBrowse.setSelected(true);
            } else if (tab == BottomTab.ACTIVITY) {
                ivMoments.setSelected(true);
                tvMoment.setSelected(true);
            } else if (tab == BottomTab.MESSAGE) {
                ivMessage.setSelected(true);
                tvMessage.setSelected(true);
            } else if (tab == BottomTab.SWIPE) {
                ivSpark.setSelected(true);
                tvSpark.setSelected(true);
            } else if (tab == BottomTab.PROFILE) {
                ivProfile.setSelected(true);
                tvProfile.setSelected(true);
            }
            // Recording the tab here is what makes the next tap on the same tab a no-op.
            this.lastFocusedItem = this.currentItem;
        }
    }

    /**
     * Without a listener, taps still move the highlight but no fragment is shown.
     */
    public void setMainActivityMenuChangedListener(MenuChangeListener listener) {
        this.listener = listener;
    }
}
