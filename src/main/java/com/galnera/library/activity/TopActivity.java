/*
 * Wraps every content view in a shared top bar layout and exposes the bar's title, menu, icons and
 * three tabs to subclasses. All setContentView overloads pass through wrapWithTopBar, which
 * inflates the bar, adds the content after it and looks up the toolbar children. The setters and
 * click-listener methods rely on those lookups having happened. Tab clicks reach onTabSelected,
 * and back actions consult shouldFinishOnBack.
 */
package com.galnera.library.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnera.library.R;

import tab.BottomTab;
import app.ui.UiUtils;

public abstract class TopActivity extends BaseActivity {

    public LinearLayout topBarLayout;
    public RelativeLayout toolbar;
    public TextView titleView;
    public LinearLayout tabLayout;
    public TextView leftTab;
    public ImageView rightToolImage;
    public TextView menuText;
    public TextView middleTab;
    public TextView rightTab;
    public ImageView leftToolImage;
    public View leftMenuView;
    public View rightMenuView;
    public View dividerView;

    /**
     * Ignores quick repeat taps, passes the BottomTab stored under the toolbarTabTag tag to
     * onTabSelected, then marks only the clicked tab as selected.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (UiUtils.isDoubleClick()) return;

            BottomTab tabItem = (BottomTab) v.getTag(R.id.toolbarTabTag);
            onTabSelected(tabItem);

            leftTab.setSelected(false);
            middleTab.setSelected(false);
            rightTab.setSelected(false);
            v.setSelected(true);
        }
    };

    /**
     * Attached to the left icon and the left menu area in wrapWithTopBar, until
     * setLeftClickListener replaces it.
     */
    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (shouldFinishOnBack()) {
                finish();
            }
        }
    };

    /**
     * Requires that wrapWithTopBar found the toolbar, since titleView is only looked up then.
     */
    public final void setTitleText(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * -1 hides the menu text; any other value is treated as a string resource and shown.
     */
    public final void setMenuText(int resId) {
        if (resId != -1) {
            menuText.setText(resId);
            menuText.setVisibility(View.VISIBLE);
        } else {
            menuText.setVisibility(View.GONE);
        }
    }

    /**
     * -1 hides the right icon; any other value is shown as a drawable resource.
     */
    public final void setRightIcon(int resId) {
        if (resId != -1) {
            rightToolImage.setVisibility(View.VISIBLE);
            rightToolImage.setImageResource(resId);
        } else {
            rightToolImage.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses return false to keep the activity open on back; both the system back key and the
     * toolbar back views check it.
     */
    public boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden before the back decision, so it closes even when the activity
        // stays open.
        hideSoftKeyboard();
        if (shouldFinishOnBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // topBarLayout must already exist here, so one of the setContentView overloads has to run
        // during BaseActivity.onCreate.
        topBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setCenterTitleOnclick(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    @Override
    public final void setContentView(int layoutResId) {
        View content = LayoutInflater.from(this).inflate(layoutResId, null, false);
        super.setContentView(wrapWithTopBar(content));
    }

    public void onTabSelected(BottomTab bottomTab) {
    }

    /**
     * Replaces the back listener on both the left icon and, when present, the left menu area.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftToolImage.setOnClickListener(listener);
        View menuView = leftMenuView;
        if (menuView != null) {
            menuView.setOnClickListener(listener);
        }
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        menuText.setOnClickListener(listener);
    }

    /**
     * The content gets MATCH_PARENT width and height (-1) and is added after the bar layout's own
     * children.
     */
    public final ViewGroup wrapWithTopBar(View content) {
        topBarLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_top_bar, (ViewGroup) null, false);
        content.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        topBarLayout.addView(content);

        toolbar = topBarLayout.findViewById(R.id.toolbar);
        RelativeLayout toolbarView = toolbar;
        // Children are looked up only for a present, non-GONE toolbar; otherwise every toolbar
        // field stays null and the setters above have no views to work on.
        if (toolbarView != null && toolbarView.getVisibility() != View.GONE) {
            menuText = toolbarView.findViewById(R.id.tvMenu);
            titleView = toolbar.findViewById(R.id.tvTitleCenter);

            tabLayout = toolbar.findViewById(R.id.rgToolBarTab);
            leftTab = toolbar.findViewById(R.id.toolbarTabLeft);
            leftTab.setOnClickListener(tabClickListener);

            middleTab = toolbar.findViewById(R.id.toolbarTabMiddle);
            middleTab.setOnClickListener(tabClickListener);

            rightTab = toolbar.findViewById(R.id.toolbarTabRight);
            rightTab.setOnClickListener(tabClickListener);

            leftToolImage = toolbar.findViewById(R.id.tvLeftTool);
            leftToolImage.setOnClickListener(backClickListener);

            leftMenuView = toolbar.findViewById(R.id.flLeftMenu);
            View menuView = leftMenuView;
            if (menuView != null) {
                menuView.setOnClickListener(backClickListener);
            }

            rightMenuView = toolbar.findViewById(R.id.flRightMenu);
            // rightMenuView may be absent from the layout, which setRightClickListener checks
            // before using it.
            rightToolImage = toolbar.findViewById(R.id.ivRightTool);

            FrameLayout tabFrame = topBarLayout.findViewById(R.id.flTabLayout);
            dividerView = topBarLayout.findViewById(R.id.vToolBarDivider);
        }
        return topBarLayout;
    }

    /**
     * Like setLeftClickListener, sets the listener on both the right icon and the optional right
     * menu area.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightToolImage.setOnClickListener(listener);
        View menuView = rightMenuView;
        if (menuView != null) {
            menuView.setOnClickListener(listener);
        }
    }

    // Reads bar and frame sizes on every layout pass; the values are not used
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            int navHeightId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (navHeightId > 0) {
                getResources().getDimensionPixelSize(navHeightId);
            }
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                getResources().getDimensionPixelSize(statusBarHeightId);
            }

            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = topBarLayout.getRootView().getHeight();
            int displayFrameHeight = rect.height();
        }
    };

    @Override
    public void setContentView(View content) {
        // Each overload wraps first, so the window always receives topBarLayout rather than the
        // bare content.
        super.setContentView(wrapWithTopBar(content));
    }

    @Override
    public final void setContentView(View content, ViewGroup.LayoutParams params) {
        super.setContentView(wrapWithTopBar(content), params);
    }
}
