/*
 * Shows a paged list of users who visited the current user's profile. Each request posts pageNum
 * and a page size from resources to the visitor endpoint, and VisitorCallback handles the
 * ViewmeResultBean reply. For non-gold users an upgrade banner shows the new-visitor count, and
 * its button opens the payment screen. The banner is hidden for gold users, or when a
 * UserGoldServiceEvent reports gold. The adapter receives the new-visitor count and uses it to
 * style that many leading rows differently.
 */
package com.galnera.connection.activity;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import event.UserGoldServiceEvent;
import event.SwitchTabEvent;
import callback.LoadStateListener;
import router.Router;
import tab.BottomTab;
import app.ui.HttpHelper;
import app.ui.UiUtils;
import viewme.ViewMeRequester;
import visitor.VisitorCallback;

import com.galnera.connection.R;
import com.galnera.connection.adapter.ViewMeAdapter;
import com.galnera.connection.bean.ViewmeResultBean;
import com.galnera.library.activity.XRecylerViewActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.view.ContactUpgradeView;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

@TransLayout(layoutId = "fragment_view_me")
public class ViewMeActivity extends XRecylerViewActivity {
    /** 默认索引 */
    public final static int DEFAULT_INDEX = 0;

    @TransView
    private XRecyclerView mRecyclerView;

    @TransView
    private ProgressCombineView pc_root;

    @TransView
    private ContactUpgradeView cuv_viewMe;

    /**
     * Starts at 1. requestVisitors resets it to 1 whenever loadingMore is set, which onRecycle
     * always does.
     */
    public int pageNum = 1;

    public ViewMeRequester viewMeRequester;

    /**
     * Passed to ViewMeAdapter in initData, so this list is the one the adapter counts and binds.
     */
    public final ArrayList visitorList = new ArrayList();

    @Subscribe
    public void onUserGoldServiceEvent(UserGoldServiceEvent event) {
        // A non-gold event leaves the banner as it is; this handler only ever hides it.
        if (event.isGold) {
            // 8 is View.GONE.
            cuv_viewMe.setVisibility(8);
        }
    }

    @Override
    public final void initData() {
        // The adapter receives the new-visitor count before the gold branch below can reset it to
        // 0. A gold user with 3 new visitors still gets 3 specially styled rows, while the stored
        // count drops to 0.
        ViewMeAdapter localViewMeAdapter = new ViewMeAdapter(activityRef, visitorList, App.app.getNotice().getVisitorNewCount());
        mRecyclerView.setAdapter(localViewMeAdapter);
        // Gold status is the string "1"; any other value, including null, takes the non-gold
        // branch.
        if ("1".equals(App.getCurrentUser().getGold())) {
            App.app.getNotice().setVisitorNewCount(0);
            cuv_viewMe.setVisibility(8);
        }
        else {
            // 0 is View.VISIBLE; the label is filled with the new-visitor count, for example 5.
            cuv_viewMe.setVisibility(0);
            cuv_viewMe.setVisitCountStr(String.format(UiUtils.getString2(R.string.label_viewMe_number), new Object[]{Integer.valueOf(App.app.getNotice().getVisitorNewCount())}));
        }
    }

    public final void requestVisitors() {
        // onRecycle sets loadingMore before calling here, so a recycle or retry always asks for
        // page 1.
        if (loadingMore) {
            pageNum = 1;
        }

        if (viewMeRequester == null) {
            viewMeRequester = new ViewMeRequester(this);
        }

        ViewMeRequester requester = viewMeRequester;
        int i = pageNum;

        HashMap requestParams = new HashMap();
        // pageNum is sent as an integer, while pageSize is sent as a string.
        requestParams.put("pageNum", i);
        requestParams.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_redRot_list));
        HttpHelper.post2("https://api.service.example/server/app/user/visitor", requestParams,
                ViewmeResultBean.class, new VisitorCallback(requester, this));
    }

    @Override
    public final void onClear() {
        requestVisitors();
    }

    @Override
    public final void beforeViewInit() {
        setTitleText(R.string.label_view_me);
    }

    @OnClickEvent(ids = {"btnUpgrade"})
    public void OnClickEvent(View paramView) {
        // Ignores rapid repeated taps so the payment screen is not opened twice.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        if (paramView.getId() == R.id.btnUpgrade) {
            Router.getInstance().navigate(activityRef, "PaymentActivity", null, -1);
        }
    }

    @Override
    public final void onRecycle() {
        loadingMore = true;
        requestVisitors();
    }

    public static XRecyclerView getRecyclerView(ViewMeActivity paramViewMeActivity) {
        return paramViewMeActivity.mRecyclerView;
    }

    public static ProgressCombineView getPcRoot(ViewMeActivity paramViewMeActivity) {
        return paramViewMeActivity.pc_root;
    }

    @Override
    public final ProgressCombineView createProgressView() {
        return pc_root;
    }

    @Override
    public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public final void initListeners() {
        // The state view's button switches the bottom tab to SWIPE through an event, retry reloads
        // page 1, and false is passed as the listener flag.
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public final void onButtonClick() {
                EventBus.getDefault().post(new SwitchTabEvent(BottomTab.SWIPE));
            }

            @Override
            public final void onRetry() {
                onRecycle();
            }
        }, false);
    }
}
