/*
 * Shows a paged list from the my_like endpoint in a recycler view with a load-state view. initData
 * attaches a ConnectionAdapter over items with a count of 0. requestPage posts a page number and a
 * page size and passes the reply to MyLikeCallback with a MyLikePresenter created on first use.
 * Both onRecycle and onClear lead to requestPage. The state view's button posts a SwitchTabEvent
 * and, when the host is a ConnectionActivity, also closes that activity.
 */
package com.galnera.connection.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnera.connection.R;
import com.galnera.connection.activity.ConnectionActivity;
import com.galnera.connection.adapter.ConnectionAdapter;
import com.galnera.connection.bean.ConnectionResultBean;
import com.galnera.library.annotation.TransView;
import com.galnera.library.fragment.XRecylerViewFragment;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;

import callback.MyLikeCallback;

import event.SwitchTabEvent;

import org.greenrobot.eventbus.EventBus;

import callback.LoadStateListener;

import tab.BottomTab;

import presenter.MyLikePresenter;

import app.ui.HttpHelper;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyLikeFragment extends XRecylerViewFragment {
    @TransView
    private ProgressCombineView pc_root;
    @TransView
    private XRecyclerView mRecyclerView;
    /**
     * Created on the first requestPage call and kept for later calls.
     */
    public MyLikePresenter dataLoader;
    public static final int START_PAGE = 0;
    /**
     * Reset to 1 by requestPage when hasPendingLoad is set; otherwise sent as it is.
     */
    public int pageNum = 1;
    public final ArrayList items = new ArrayList();

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_my_like, null);
    }

    @Override
    public final void initData() {
        super.initData();
        // No counter is read for this tab, so the adapter gets 0. ConnectionFragment likewise puts
        // no badge on this tab.
        ConnectionAdapter adapter = new ConnectionAdapter(context, items, 0);
        mRecyclerView.setAdapter(adapter);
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
                // getActivity() returns null once the fragment is detached. Only a
                // ConnectionActivity host is finished, so any other host, such as a TopActivity
                // holding ConnectionFragment, stays open.
                if (getActivity() != null && getActivity() instanceof ConnectionActivity){
                    getActivity().finish();
                }
            }
        }, false);
    }

    @Override
    public final void onRecycle() {
        // Set before requestPage so that a retry or refresh sends page 1.
        hasPendingLoad = true;
        requestPage();
    }

    @Override
    public final void onClear() {
        // Leaves hasPendingLoad untouched, so the current pageNum may be sent.
        requestPage();
    }

    public final void requestPage() {
        // a refresh starts again from the first page
        if (hasPendingLoad) {
            pageNum = 1;
        }
        if (dataLoader == null) {
            dataLoader = new MyLikePresenter(this);
        }
        HashMap map = new HashMap<>();
        // Integer page number; the page size on the next line is sent as a String.
        map.put("pageNum", pageNum);
        map.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_redRot_list));
        // ConnectionResultBean is passed as the response type. MyLikeCallback receives the
        // presenter and this fragment.
        HttpHelper.post2("https://www.app.example/server/app/match/my_like", map, ConnectionResultBean.class,
                new MyLikeCallback(dataLoader, this));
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
     * These static accessors give other classes this instance's private views. They stay null
     * until injection has run.
     */
    public static XRecyclerView getRecyclerView(MyLikeFragment f) {
        return f.mRecyclerView;
    }

    public static ProgressCombineView getProgressRoot(MyLikeFragment f) {
        return f.pc_root;
    }

}
