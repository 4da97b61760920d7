/*
 * Shows a paged list from the matched endpoint in a recycler view with a load-state view. initData
 * hands the current new-match count to a ConnectionAdapter over items, then sets that counter to
 * 0. onRecycle and onClear both go through requestPage, which posts a page number and a page size
 * and passes the reply to MatchCallback with a MatchPresenter created on first use. The state
 * view's retry reloads from page 1, and its button posts a SwitchTabEvent.
 */
package com.galnera.connection.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnera.connection.R;
import com.galnera.connection.adapter.ConnectionAdapter;
import com.galnera.connection.bean.ConnectionResultBean;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.fragment.XRecylerViewFragment;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;

import callback.MatchCallback;

import event.SwitchTabEvent;

import org.greenrobot.eventbus.EventBus;

import callback.LoadStateListener;

import tab.BottomTab;

import presenter.MatchPresenter;

import app.ui.HttpHelper;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchFragment extends XRecylerViewFragment {
    @TransView
    private ProgressCombineView pc_root;
    @TransView
    private XRecyclerView mRecyclerView;
    /**
     * Created on the first requestPage call and reused after that.
     */
    public MatchPresenter dataLoader;
    public static final int START_PAGE = 0;
    /**
     * requestPage resets this to 1 when hasPendingLoad is set and otherwise sends it unchanged.
     */
    public int pageNum = 1;
    public final ArrayList items = new ArrayList();

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_match, null);
    }

    @Override
    public final void initData() {
        super.initData();
        // The count must be read before the reset below. Reversing the two lines would always give
        // the adapter 0.
        ConnectionAdapter adapter = new ConnectionAdapter(context, items, App.app.getNotice().getMatchNewCount());
        mRecyclerView.setAdapter(adapter);

        // This reset always happens, unlike in LikeMeFragment. ConnectionFragment's third-tab
        // badge then shows 0 the next time its loadData runs.
        App.app.getNotice().setMatchNewCount(0);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public void onRetry() {
                onRecycle();
            }

            @Override
            public void onButtonClick() {
                EventBus.getDefault().post(new SwitchTabEvent(BottomTab.SWIPE));
            }
        }, false);
    }

    @Override
    public final void onRecycle() {
        // The flag is set first so that requestPage asks for page 1.
        hasPendingLoad = true;
        requestPage();
    }

    @Override
    public final void onClear() {
        // Keeps the current flag and pageNum instead of forcing page 1.
        requestPage();
    }

    public final void requestPage() {
        // a refresh starts again from the first page
        if (hasPendingLoad) {
            pageNum = 1;
        }
        if (dataLoader == null) {
            dataLoader = new MatchPresenter(this);
        }
        HashMap map = new HashMap<>();
        // The page number is sent as an Integer and the page size as a String.
        map.put("pageNum", pageNum);
        map.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_redRot_list));
        // ConnectionResultBean is passed as the response type, and both the presenter and this
        // fragment go to MatchCallback.
        HttpHelper.post2("https://www.app.example/server/app/match/matched", map, ConnectionResultBean.class,
                new MatchCallback(dataLoader, this));
    }

    @Override
    public final void loadData() {
    }


    @Override
    public final ProgressCombineView createProgressView() {
        return pc_root;
    }

    @Override
    public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }

    /**
     * These static accessors expose this instance's private injected views to other classes. They
     * return null before injection.
     */
    public static XRecyclerView getRecyclerView(MatchFragment f) {
        return f.mRecyclerView;
    }

    public static ProgressCombineView getProgressRoot(MatchFragment f) {
        return f.pc_root;
    }
}
