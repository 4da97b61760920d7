/*
 * Shows a two-column grid of browse results that are fetched from the server using the saved
 * search filter and a keyword. A FilterSaveEvent, received on the main thread, makes the fragment
 * reread the filter and reload. The title-bar sort picker writes its choice into the cached filter
 * and posts that same event, so sort changes and filter edits share one reload path. Requests go
 * through requestBrowseList, which builds its controller lazily and passes the response to
 * BrowseListCallback. A reload started by onRecycle also drops the keyword.
 */
package com.galnera.browse.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.UserPrefs;

import controller.BrowseFragmentController;
import org.greenrobot.eventbus.Subscribe;
import app.browse.BrowseListCallback;
import app.decor.GridSpacingItemDecoration;
import app.selection.OptionSelectListener;
import app.user.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import callback.LoadStateListener;
import router.Router;
import app.ui.CacheHelper;
import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import com.galnera.browse.R;
import com.galnera.browse.adapter.BrowseAdapter;
import com.galnera.browse.bean.BrowseListBean;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.FilterSaveEvent;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.fragment.XRecylerViewFragment;
import com.galnera.library.recylerview.WrapContentGridLayoutManager;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class BrowseFragment extends XRecylerViewFragment {

    /** 默认索引 */
    public final static int DEFAULT_INDEX = 0;

    @TransView
    private XRecyclerView mRecyclerView;

    @TransView
    private ProgressCombineView pc_root;

    public BrowseAdapter adapter;

    public BrowseFragmentController browseRequester;

    /**
     * The same instance is handed to BrowseAdapter in initData, so replacing this reference
     * afterwards would leave the adapter bound to the old list.
     */
    public ArrayList browseList = new ArrayList();

    public SearchFilterBean filterBean;

    public String keyword;

    /**
     * Built in the constructor and attached to the title bar's right icon in loadData.
     */
    public final View.OnClickListener rightClickListener;

    public BrowseFragment() {
        BouncedManager.getInstance();
        rightClickListener = v -> showSortPicker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AfterFilterSave(FilterSaveEvent filterSaveEvent) {
        // The filter is reread first, so the reload below sends the newly saved sort and filter
        // values.
        filterBean = UserPrefs.getSearchFilter();
        // An empty or null list gets the loading view and a full reload through onRecycle. A
        // populated list instead jumps to the top and lets the recycler view run its own refresh.
        if (browseList == null || browseList.isEmpty()) {
            pc_root.showLoading();
            onRecycle();
        }
        else {
            mRecyclerView.scrollToPosition(DEFAULT_INDEX);
            mRecyclerView.refresh();
        }
    }

    /**
     * The sort picker of the title bar: the chosen order is kept in the saved search filter, and
     * the list reloads through the filter-saved event.
     */
    public final void showSortPicker() {
        // The picker needs the host activity's fragment manager, so a detached fragment does
        // nothing.
        if (activity == null) {
            return;
        }
        BouncedManager.BouncedSortby sortby = BouncedManager.getInstance().getSortby();
        // A null sort order becomes an empty preselection, so the picker never receives null.
        sortby.selected = filterBean.getSortBy() == null ? "" : filterBean.getSortBy();
        sortby.showDataPickDialog(activity.getSupportFragmentManager(), R.string.label_sortBy, false, new OptionSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOptionSelected(String value, String option, int pos) {
                filterBean.setSortBy(value);
                // The filter is cached before the event is posted, so the write is done before
                // AfterFilterSave runs and rereads the filter.
                CacheHelper.get(App.appContext).put("acache_key_searchfilter_bean", filterBean);
                EventBus.getDefault().post(new FilterSaveEvent());
            }
        });
    }

    public final void requestBrowseList() {
        // hasPendingLoad is set by onRecycle, so reloads started there (retry, or a filter save on
        // an empty list) send an empty keyword. onClear keeps the keyword.
        if (hasPendingLoad) {
            keyword = "";
        }

        // The controller is created once and reused for every later request.
        if (browseRequester == null) {
            browseRequester = new BrowseFragmentController(this, this);
        }

        BrowseFragmentController requester = browseRequester;
        // The response is parsed as BrowseListBean and handled by BrowseListCallback, which wraps
        // the controller.
        HttpHelper.post2("https://api.service.example/server/app/browse",
                UserApi.buildSearchParams(keyword, filterBean, "browseRequest"),
                BrowseListBean.class, new BrowseListCallback(requester));
    }

    @Override
    public final void onClear() {
        requestBrowseList();
    }

    @Override
    public final void initData() {
        super.initData();
        filterBean = UserPrefs.getSearchFilter();
        adapter = new BrowseAdapter(context, browseList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void onRecycle() {
        hasPendingLoad = true;
        requestBrowseList();
    }

    @Override
    public final View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        return paramLayoutInflater.inflate(R.layout.fragment_browse, null);
    }

    /**
     * Static accessors that expose the private, annotation-injected views to code outside this
     * class.
     */
    public static XRecyclerView getRecyclerView(BrowseFragment paramBrowseFragment) {
        return paramBrowseFragment.mRecyclerView;
    }

    public static ProgressCombineView getPcRoot(BrowseFragment paramBrowseFragment) {
        return paramBrowseFragment.pc_root;
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public final void onRetry() {
                // Retry performs the same full reload as onRecycle, which clears the keyword.
                onRecycle();
            }

            @Override
            public final void onButtonClick() {
                // The state view's button opens the filter screen by route name.
                Router.getInstance().navigate(context, "FilterActivity", null, -1);
            }
        }, true);
    }

    @Override
    public final void loadData() {
        // The title, the sort icon and its listener are set only when the host is a TopActivity.
        // Any other host gets no sort button.
        if ((this.activity instanceof TopActivity)) {
            TopActivity tempTopActivity = (TopActivity) this.activity;

            tempTopActivity.setTitleText(R.string.label_browse);
            tempTopActivity.setRightIcon(R.drawable.icon_sortby);
            tempTopActivity.setRightClickListener(this.rightClickListener);
            ToastUtils.showBadge(this.context, tempTopActivity.rightToolImage, 0, 2);
        }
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
    public final void initLayoutManager() {
        // Both checks make this method safe to call repeatedly: the spacing decoration is added
        // only when none exists, and a layout manager is set only when none is present.
        if ((mRecyclerView != null) && (mRecyclerView.getItemDecorationCount() == 0)) {
            mRecyclerView.addDecoration(new GridSpacingItemDecoration(2, UiUtils.getDimensionPixelSize2(R.dimen.page_space), true));
        }
        if ((mRecyclerView != null) && (mRecyclerView.getLayoutManager() == null)) {
            mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(context));
        }
    }
}
