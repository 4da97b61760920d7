/*
 * Shows a paged list from the like_me endpoint in a recycler view, together with a load-state view
 * and an upgrade prompt. initData attaches a ConnectionAdapter over items. If the current user's
 * gold value is "1", it clears the new-like counter and hides the prompt; otherwise it shows the
 * prompt with that count. onRecycle and onClear both go through requestPage, which posts a page
 * number and a page size and hands the reply to LikeMeCallback with a LikeMePresenter created on
 * first use. A UserGoldServiceEvent with isGold set hides the prompt.
 */
package com.galnera.connection.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnera.connection.R;
import com.galnera.connection.adapter.ConnectionAdapter;
import com.galnera.connection.bean.ConnectionResultBean;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.fragment.XRecylerViewFragment;
import com.galnera.library.view.ContactUpgradeView;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;

import callback.LikeMeCallback;

import event.SwitchTabEvent;
import event.UserGoldServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.LoadStateListener;

import tab.BottomTab;

import presenter.LikeMePresenter;

import router.Router;

import app.ui.HttpHelper;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LikeMeFragment extends XRecylerViewFragment {
    @TransView
    private ProgressCombineView pc_root;
    @TransView
    private XRecyclerView mRecyclerView;
    @TransView
    private ContactUpgradeView cuv_likeMe;
    /**
     * Created on the first requestPage call and reused for every later request.
     */
    public LikeMePresenter dataLoader;
    public static final int START_PAGE = 0;
    /**
     * requestPage resets this to 1 when hasPendingLoad is set and otherwise sends its current
     * value.
     */
    public int pageNum = 1;
    public final ArrayList items = new ArrayList();

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_like_me, null);
    }

    @Override
    public final void initData() {
        super.initData();
        // The new-like count is read here, before the gold branch below may set it to 0, so the
        // adapter still gets the old number.
        ConnectionAdapter adapter = new ConnectionAdapter(context, items, App.app.getNotice().getMatchLikeNewCount());
        mRecyclerView.setAdapter(adapter);
        // The value is compared as the string "1". A null or any other value takes the else branch
        // and shows the prompt.
        if ("1".equals(App.getCurrentUser().getGold())) {
            // Because the shared counter is now 0, ConnectionFragment shows 0 on the first tab's
            // badge the next time its loadData runs.
            App.app.getNotice().setMatchLikeNewCount(0);
            cuv_likeMe.setVisibility(View.GONE);
        } else {
            cuv_likeMe.setVisibility(View.VISIBLE);
            // The count is formatted into the label_likeMe_number string. For example, a count of
            // 5 fills the string's placeholder with 5.
            cuv_likeMe.setVisitCountStr(String.format(UiUtils.getString2(R.string.label_likeMe_number), App.app.getNotice().getMatchLikeNewCount()));
        }
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public void onRetry() {
                // Retrying goes through onRecycle, so the reload starts again from page 1.
                onRecycle();
            }

            @Override
            public void onButtonClick() {
                // Posts a SwitchTabEvent carrying BottomTab.SWIPE.
                EventBus.getDefault().post(new SwitchTabEvent(BottomTab.SWIPE));
            }
        }, false);
    }

    @Override
    public final void onRecycle() {
        // hasPendingLoad is set before requestPage reads it. Without this, a refresh would send
        // the old pageNum instead of 1.
        hasPendingLoad = true;
        requestPage();
    }

    @Override
    public final void onClear() {
        // Unlike onRecycle, this leaves the flag as it is, so the page sent depends on the flag
        // and pageNum that are already set.
        requestPage();
    }

    public final void requestPage() {
        // a refresh starts again from the first page
        if (hasPendingLoad) {
            pageNum = 1;
        }
        if (dataLoader == null) {
            dataLoader = new LikeMePresenter(this);
        }
        HashMap map = new HashMap<>();
        // The page number is sent as an Integer, while the page size below is sent as a String.
        map.put("pageNum", pageNum);
        map.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_redRot_list));
        // ConnectionResultBean is given as the response type. The callback receives both the
        // presenter and this fragment.
        HttpHelper.post2("https://www.app.example/server/app/match/like_me", map, ConnectionResultBean.class,
                new LikeMeCallback(dataLoader, this));
    }

    @OnClickEvent(ids = "btnUpgrade")
    public void OnClickEvent(View v) {
        // Repeated rapid taps are dropped before any navigation happens.
        if (UiUtils.isDoubleClick()) return;
        if (v.getId() == R.id.btnUpgrade) {
            Router.getInstance().navigate(context, "PaymentActivity", null, -1);
        }
    }

    @Override
    public final void loadData() {
    }

    /**
     * The base class gets its load-state view from this method, so pc_root must already be
     * injected when it is called.
     */
    @Override
    public final ProgressCombineView createProgressView() {
        return pc_root;
    }

    @Override
    public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Only hides the prompt. An event with isGold false leaves the prompt as it is.
     */
    @Subscribe
    public void onUserGoldServiceEvent(UserGoldServiceEvent event) {
        if (event.isGold) {
            cuv_likeMe.setVisibility(View.GONE);
        }
    }

    /**
     * These static accessors let code outside the class reach this instance's private injected
     * views. Before the views are injected, the fields are still null.
     */
    public static XRecyclerView getRecyclerView(LikeMeFragment f) {
        return f.mRecyclerView;
    }

    public static ProgressCombineView getProgressRoot(LikeMeFragment f) {
        return f.pc_root;
    }

}
