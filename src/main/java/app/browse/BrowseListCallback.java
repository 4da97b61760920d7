/*
 * Handles the response of a paged user-list request for the browse screen. Failure, error and
 * finish events go to the holder's pull-refresh callback, but only when one is set. A success
 * merges the returned users into the fragment's list. With a pending load, the list is replaced
 * and the screen switches between content and the no-data view. Otherwise the new users are
 * appended, and an empty page marks the list as having no more.
 */
package app.browse;

import app.callback.RequestCallback;

import com.galnera.browse.bean.BrowseListBean;
import com.galnera.browse.fragment.BrowseFragment;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.view.XRecyclerView;

import controller.BrowseFragmentController;

import java.io.Serializable;
import java.util.ArrayList;

public final class BrowseListCallback implements RequestCallback<BrowseListBean> {

    public final BrowseCallbackBase holder;

    /**
     * The controller is stored under its BrowseCallbackBase type, and onSuccess casts it back to
     * reach the fragment.
     */
    public BrowseListCallback(BrowseFragmentController browseFragment) {
        this.holder = browseFragment;
    }

    @Override
    public final void onFailure(BaseBean baseBean) {
        if (holder.callback != null) {
            holder.callback.onFailure(baseBean);
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (holder.callback != null) {
            holder.callback.onError();
        }
    }

    @Override
    public final void onFinished() {
        if (holder.callback != null) {
            holder.callback.onFinished();
        }
    }

    @Override
    public final void onSuccess(BrowseListBean browseListBean) {
        BrowseFragmentController browseFragmentController = (BrowseFragmentController) holder;
        // A fresh copy leaves the list the adapter holds untouched until the new one is handed
        // over.
        ArrayList users = new ArrayList(browseFragmentController.fragment.browseList);
        BrowseFragment browseFragment = browseFragmentController.fragment;
        // A pending load replaces the list. An empty result shows the no-data view and leaves
        // browseList as it was. Otherwise the old users are cleared, so with 20 shown and 10
        // returned, 10 remain.
        if (browseFragment.hasPendingLoad) {
            if (browseListBean.getUsers() == null || browseListBean.getUsers().size() <= 0) {
                BrowseFragment.getPcRoot(browseFragment).showNoData();
                return;
            }
            BrowseFragment.getPcRoot(browseFragment).showContent();
            users.clear();
        } else if (browseListBean.getUsers() == null || browseListBean.getUsers().size() <= 0) {
            BrowseFragment.getRecyclerView(browseFragment).setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
            return;
        }
        // The response index overwrites the fragment's keyword before the users are merged.
        browseFragment.keyword = browseListBean.getIndex();
        users.addAll(browseListBean.getUsers());
        // The adapter shows the new list; setLoadState below redraws it.
        browseFragment.adapter.users = users;
        // browseList becomes the same instance the adapter shows, which is why the next call
        // copies it first.
        browseFragment.browseList = users;
        BrowseFragment.getRecyclerView(browseFragment).setLoadState(XRecyclerView.LOAD_STATE_COMPLETE);
    }
}
