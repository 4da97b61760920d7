/*
 * Shows the user's moment notifications, paged by a creation-time cursor rather than a page
 * number. initData gives the adapter the current count of new moment notifications, then sets that
 * count to 0. loadNotifications sends minCreateTime, left out while it is 0, together with the
 * page size. The results go through NotificationListCallback to the presenter.
 */
package com.galnera.moment.activity;

import com.galnera.library.activity.XRecylerViewActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.galnera.moment.R;
import com.galnera.moment.adapter.NotificationAdapter;
import com.galnera.moment.bean.MomentNotificationListBean;

import app.ui.HttpHelper;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import presenter.NotificationPresenter;

import moment.NotificationListCallback;

import callback.LoadStateListener;

@TransLayout(layoutId="activity_moment_notification")
public class NotificationActivity extends XRecylerViewActivity {

    @TransView
    private XRecyclerView mRecyclerView;
    @TransView
    private ProgressCombineView pc_root;

    /**
     * Backing list given to the adapter; this class never adds to it itself.
     */
    public final ArrayList notifications = new ArrayList();
    public NotificationPresenter presenter;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Cursor for the next page. 0 means no cursor, and it is then left out of the request; this
     * class only ever resets it, in loadNotifications.
     */
    public long minCreateTime = 0L;

    @Override
    public final ProgressCombineView createProgressView() {
        return pc_root;
    }

    @Override
    public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public final void beforeViewInit() {
        setTitleText(R.string.label_notification);
    }

    @Override
    public final void initData() {
        // The count is read before the reset below, so the adapter still receives the number of
        // unseen notifications.
        NotificationAdapter adapter = new NotificationAdapter(activityRef, notifications, App.app.getNotice().getMomentAllNewCount());
        mRecyclerView.setAdapter(adapter);
        // Clearing it here means the count is reset as soon as the screen is set up, before any
        // notifications load.
        App.app.getNotice().setMomentAllNewCount(0);
    }

    @Override
    public final void initListeners() {
        // The presenter is created once, here or in loadNotifications, whichever runs first.
        if (presenter == null)
            presenter = new NotificationPresenter(this);

        presenter.view = this;
        pc_root.setButtonListener(new LoadStateListener(){

            @Override
            public void onRetry() {
                // Retry from the error view does a full reload.
                onRecycle();
            }

            @Override
            public void onButtonClick() {

            }
        }, false);
    }

    @Override
    public final void onClear() {
        loadNotifications();
    }

    @Override
    public final void onRecycle() {
        loadingMore = true;
        loadNotifications();
    }

    public final void loadNotifications(){
        if (loadingMore) {
            // A full reload clears the cursor so that the first page is fetched again.
            minCreateTime = 0L;
        }
        if (presenter == null)
            presenter = new NotificationPresenter(this);
        HashMap<String, Object> map = new HashMap<>();
        if (minCreateTime != 0L) {
            map.put("minCreateTime", minCreateTime);
        }
        // Uses a different page-size resource from the likes and comments lists.
        map.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_redRot_list));
        HttpHelper.get2("https://api.example/server/app/moment/notification", map, MomentNotificationListBean.class,
                new NotificationListCallback(presenter));
    }
}
