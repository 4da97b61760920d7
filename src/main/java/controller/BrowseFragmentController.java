package controller;

import callback.PullRefreshCallback;

import com.galnera.browse.fragment.BrowseFragment;

import app.browse.BrowseCallbackBase;

/**
 * Loads browse pages for a BrowseFragment: BrowseListCallback puts the users into the fragment's
 * list, and failure and finish reach the fragment as a PullRefreshCallback.
 */
public final class BrowseFragmentController extends BrowseCallbackBase {

    public final BrowseFragment fragment;

    public BrowseFragmentController(BrowseFragment fragment, PullRefreshCallback callback) {
        super(callback);
        this.fragment = fragment;
    }
}
